// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;

/** A store kept in one file, whose features can be read. */
public interface FileDataStore extends DataStore {
    SimpleFeatureSource getFeatureSource() throws IOException;
}
