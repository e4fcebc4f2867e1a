// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/** Makes a new store from its parameters. */
public interface DataStoreFactorySpi {
    DataStore createNewDataStore(Map<String, Serializable> params) throws IOException;
}
