// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.map;

import java.util.ArrayList;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** The layers of a map and its CRS, which the first layer gives unless one is set. */
public class MapContext {
    private final List<SimpleFeatureSource> layers = new ArrayList<SimpleFeatureSource>();
    private CoordinateReferenceSystem crs;

    /** The style is not used: the stand-in draws no map. */
    public void addLayer(SimpleFeatureSource source, Object style) {
        if (layers.isEmpty() && crs == null) crs = source.getSchema().getCoordinateReferenceSystem();
        layers.add(source);
    }

    public void removeLayer(int index) {
        layers.remove(index);
    }

    /** The title is not shown: the stand-in draws no map. */
    public void setTitle(String title) {
    }

    public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return crs;
    }
}
