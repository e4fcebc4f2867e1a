// Stand-in for GeoTools 2.x (its GeoAPI, org.opengis), which no registry here serves: only the members this program calls (see README).
package org.opengis.referencing;

/** A coordinate reference system could not be built. */
public class FactoryException extends Exception {
    public FactoryException(String message) {
        super(message);
    }
}
