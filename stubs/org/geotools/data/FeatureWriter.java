package org.geotools.data;

import java.io.IOException;

/** Stand-in for GeoTools: next() hands out a new feature, write() keeps it. */
public interface FeatureWriter<T, F> {
    F next() throws IOException;

    void write() throws IOException;

    void close() throws IOException;
}
