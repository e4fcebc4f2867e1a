package org.geotools.data.simple;

import java.util.Iterator;

import org.opengis.feature.simple.SimpleFeature;

/** Stand-in for GeoTools: walks a feature collection; close() has nothing to release. */
public class SimpleFeatureIterator {
    private final Iterator<SimpleFeature> features;

    public SimpleFeatureIterator(Iterator<SimpleFeature> features) {
        this.features = features;
    }

    public boolean hasNext() {
        return features.hasNext();
    }

    public SimpleFeature next() {
        return features.next();
    }

    public void close() {
    }
}
