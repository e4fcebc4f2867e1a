// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.GeometryFactory;

/** Hands out a JTS geometry factory; the callers pass no hints. */
public class JTSFactoryFinder {
    public static GeometryFactory getGeometryFactory(Object hints) {
        return new GeometryFactory();
    }
}
