// Stand-in for GeoTools 2.x (its GeoAPI, org.opengis), which no registry here serves: only the members this program calls (see README).
package org.opengis.feature.simple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One shapefile record, its geometry first, then its .dbf values. */
public class SimpleFeature {
    private List<Object> attributes;

    public SimpleFeature(List<Object> attributes) {
        this.attributes = attributes;
    }

    /** A new feature of the type with every attribute empty. */
    public SimpleFeature(SimpleFeatureType type) {
        this(Arrays.asList(new Object[type.getFields().length + 1]));
    }

    public List<Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Object> values) {
        attributes = new ArrayList<Object>(values);
    }

    public Object getDefaultGeometry() {
        return attributes.get(0);
    }

    public void setDefaultGeometry(Object geometry) {
        attributes.set(0, geometry);
    }
}
