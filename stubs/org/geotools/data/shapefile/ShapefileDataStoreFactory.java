// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data.shapefile;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFactorySpi;

/** The store of the .shp at "url"; a spatial index is not written. */
public class ShapefileDataStoreFactory implements DataStoreFactorySpi {
    public DataStore createNewDataStore(Map<String, Serializable> params) throws IOException {
        try {
            return new ShapefileDataStore(new File(((URL) params.get("url")).toURI()));
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
