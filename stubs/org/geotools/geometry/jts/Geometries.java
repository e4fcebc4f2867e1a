// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

/** The kind of a JTS geometry, by its class. */
public enum Geometries {
    POINT(Point.class), LINESTRING(LineString.class), POLYGON(Polygon.class),
    MULTIPOINT(MultiPoint.class), MULTILINESTRING(MultiLineString.class), MULTIPOLYGON(MultiPolygon.class);

    private final Class<? extends Geometry> type;

    Geometries(Class<? extends Geometry> type) {
        this.type = type;
    }

    /** The kind of the geometry, or null for a kind not listed. */
    public static Geometries get(Geometry geometry) {
        for (Geometries kind : values()) {
            if (kind.type.isInstance(geometry)) return kind;
        }
        return null;
    }
}
