package org.opengis.referencing;

/** Stand-in for GeoTools' GeoAPI: a coordinate reference system could not be built. */
public class FactoryException extends Exception {
    public FactoryException(String message) {
        super(message);
    }
}
