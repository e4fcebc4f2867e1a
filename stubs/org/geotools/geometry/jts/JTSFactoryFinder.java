package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.GeometryFactory;

/** Stand-in for GeoTools: hands out a JTS geometry factory; the callers pass no hints. */
public class JTSFactoryFinder {
    public static GeometryFactory getGeometryFactory(Object hints) {
        return new GeometryFactory();
    }
}
