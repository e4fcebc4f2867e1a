package org.geotools.feature.simple;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** Stand-in for GeoTools: copies a schema under another CRS. */
public class SimpleFeatureTypeBuilder {
    public static SimpleFeatureType retype(SimpleFeatureType type, CoordinateReferenceSystem crs) {
        return new SimpleFeatureType(type.getTypeName(), crs, type.getFields(), type.getShapeType());
    }
}
