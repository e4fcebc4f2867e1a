// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.IOException;

/** Next() hands out a new feature, write() keeps it. */
public interface FeatureWriter<T, F> {
    F next() throws IOException;

    void write() throws IOException;

    void close() throws IOException;
}
