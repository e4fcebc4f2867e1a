// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data.simple;

import java.util.List;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/** The features read from one shapefile. */
public class SimpleFeatureSource {
    private final SimpleFeatureType schema;
    private final List<SimpleFeature> features;

    public SimpleFeatureSource(SimpleFeatureType schema, List<SimpleFeature> features) {
        this.schema = schema;
        this.features = features;
    }

    public SimpleFeatureType getSchema() {
        return schema;
    }

    public SimpleFeatureCollection getFeatures() {
        return new SimpleFeatureCollection(features);
    }

    /** The envelope of all the geometries. */
    public Envelope getBounds() {
        Envelope bounds = new Envelope();
        for (SimpleFeature feature : features) {
            bounds.expandToInclude(((Geometry) feature.getDefaultGeometry()).getEnvelopeInternal());
        }
        return bounds;
    }
}
