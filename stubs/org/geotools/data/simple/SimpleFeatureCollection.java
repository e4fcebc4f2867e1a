// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data.simple;

import java.util.List;

import org.opengis.feature.simple.SimpleFeature;

/** The features of a source. */
public class SimpleFeatureCollection {
    private final List<SimpleFeature> features;

    public SimpleFeatureCollection(List<SimpleFeature> features) {
        this.features = features;
    }

    public int size() {
        return features.size();
    }

    public SimpleFeatureIterator features() {
        return new SimpleFeatureIterator(features.iterator());
    }
}
