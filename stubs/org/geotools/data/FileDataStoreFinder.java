// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data;

import java.io.File;

import org.geotools.data.shapefile.ShapefileDataStore;

/** The store of a .shp file. */
public class FileDataStoreFinder {
    public static FileDataStore getDataStore(File file) {
        return new ShapefileDataStore(file);
    }
}
