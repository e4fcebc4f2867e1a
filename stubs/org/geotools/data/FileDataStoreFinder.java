package org.geotools.data;

import java.io.File;

import org.geotools.data.shapefile.ShapefileDataStore;

/** Stand-in for GeoTools: the store of a .shp file. */
public class FileDataStoreFinder {
    public static FileDataStore getDataStore(File file) {
        return new ShapefileDataStore(file);
    }
}
