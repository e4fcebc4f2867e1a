// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/** A store that a schema and features are written to. */
public interface DataStore {
    void createSchema(SimpleFeatureType type) throws IOException;

    FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriterAppend(String typeName, Transaction transaction)
            throws IOException;

    /** Releases what the store holds open. */
    void dispose();
}
