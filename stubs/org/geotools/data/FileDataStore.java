package org.geotools.data;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;

/** Stand-in for GeoTools: a store kept in one file, whose features can be read. */
public interface FileDataStore extends DataStore {
    SimpleFeatureSource getFeatureSource() throws IOException;
}
