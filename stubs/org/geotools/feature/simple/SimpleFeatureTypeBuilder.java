// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.feature.simple;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** Copies a schema under another CRS. */
public class SimpleFeatureTypeBuilder {
    public static SimpleFeatureType retype(SimpleFeatureType type, CoordinateReferenceSystem crs) {
        return new SimpleFeatureType(type.getTypeName(), crs, type.getFields(), type.getShapeType());
    }
}
