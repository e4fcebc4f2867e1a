package org.geotools.data;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/** Stand-in for GeoTools: makes a new store from its parameters. */
public interface DataStoreFactorySpi {
    DataStore createNewDataStore(Map<String, Serializable> params) throws IOException;
}
