// Stand-in for GeoTools 2.x (its GeoAPI, org.opengis), which no registry here serves: only the members this program calls (see README).
package org.opengis.feature.simple;

import com.linuxense.javadbf.DBFField;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * The schema of a shapefile, its name, CRS (null without a .prj),
 * .dbf fields and shape type.
 */
public class SimpleFeatureType {
    private final String typeName;
    private final CoordinateReferenceSystem crs;
    private final DBFField[] fields;
    private final int shapeType;

    public SimpleFeatureType(String typeName, CoordinateReferenceSystem crs, DBFField[] fields, int shapeType) {
        this.typeName = typeName;
        this.crs = crs;
        this.fields = fields;
        this.shapeType = shapeType;
    }

    public String getTypeName() {
        return typeName;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return crs;
    }

    public DBFField[] getFields() {
        return fields;
    }

    public int getShapeType() {
        return shapeType;
    }
}
