// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.data.shapefile;

import static java.nio.ByteOrder.BIG_ENDIAN;
import static java.nio.ByteOrder.LITTLE_ENDIAN;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import org.geotools.data.DefaultTransaction;
import org.geotools.data.FeatureWriter;
import org.geotools.data.FileDataStore;
import org.geotools.data.Transaction;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Reads and writes an ESRI shapefile (.shp, .shx, .dbf through javadbf and
 * .prj) of shape types 1 Point, 3 PolyLine, 5 Polygon and 8 MultiPoint.
 */
public class ShapefileDataStore implements FileDataStore {
    private static final GeometryFactory FACTORY = new GeometryFactory();
    private final File shp;
    private SimpleFeatureType schema;

    public ShapefileDataStore(File shp) {
        this.shp = shp;
    }

    /** The file beside the .shp with the same base name and another extension. */
    private File part(String extension) {
        return new File(shp.getPath().replaceFirst("\\.[^./\\\\]*$", "") + extension);
    }

    public SimpleFeatureSource getFeatureSource() throws IOException {
        CoordinateReferenceSystem crs = null;
        if (part(".prj").exists()) {
            try {
                crs = CRS.parseWKT(new String(Files.readAllBytes(part(".prj").toPath()), ISO_8859_1));
            } catch (FactoryException e) {
                throw new IOException(e.getMessage());
            }
        }
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(shp.toPath()));
        DBFReader dbf = new DBFReader(new FileInputStream(part(".dbf")));
        try {
            DBFField[] fields = new DBFField[dbf.getFieldCount()];
            for (int i = 0; i < fields.length; i++) fields[i] = dbf.getField(i);
            SimpleFeatureType type = new SimpleFeatureType(part("").getName(), crs, fields, data.order(LITTLE_ENDIAN).getInt(32));
            List<SimpleFeature> features = new ArrayList<SimpleFeature>();
            for (int at = 100; at < data.limit(); at += 8 + 2 * data.order(BIG_ENDIAN).getInt(at + 4)) {
                data.order(LITTLE_ENDIAN).position(at + 8);
                List<Object> values = new ArrayList<Object>();
                values.add(read(data));
                values.addAll(Arrays.asList(dbf.nextRecord()));
                features.add(new SimpleFeature(values));
            }
            return new SimpleFeatureSource(type, features);
        } finally {
            dbf.close();
        }
    }

    /** One record's shape; in a polygon a clockwise ring starts a polygon, an anticlockwise one is its hole. */
    private static Geometry read(ByteBuffer data) throws IOException {
        int type = data.getInt();
        if (type == 1) return FACTORY.createPoint(new Coordinate(data.getDouble(), data.getDouble()));
        // Only these four shape types are read. This stub throws IOException on the Z and M
        // variants, such as PolygonZ (15), which GeoTools reads.
        if (type != 3 && type != 5 && type != 8) throw new IOException("Tipo de shape no soportado: " + type);
        data.position(data.position() + 32);
        int parts = type == 8 ? 1 : data.getInt();
        int count = data.getInt();
        int[] start = new int[parts + 1];
        for (int i = 0; i < parts && type != 8; i++) start[i] = data.getInt();
        start[parts] = count;
        Coordinate[] points = new Coordinate[count];
        for (int i = 0; i < count; i++) points[i] = new Coordinate(data.getDouble(), data.getDouble());
        if (type == 8) return FACTORY.createMultiPoint(points);
        List<Geometry> lines = new ArrayList<Geometry>();
        List<LinearRing> rings = new ArrayList<LinearRing>();
        for (int i = 0; i < parts; i++) {
            Coordinate[] line = Arrays.copyOfRange(points, start[i], start[i + 1]);
            if (type == 3) {
                lines.add(FACTORY.createLineString(line));
                continue;
            }
            if (!rings.isEmpty() && !CGAlgorithms.isCCW(line)) {
                lines.add(polygon(rings));
                rings.clear();
            }
            rings.add(FACTORY.createLinearRing(line));
        }
        if (type == 3) return FACTORY.createMultiLineString(lines.toArray(new LineString[0]));
        lines.add(polygon(rings));
        return FACTORY.createMultiPolygon(lines.toArray(new Polygon[0]));
    }

    private static Polygon polygon(List<LinearRing> rings) {
        return FACTORY.createPolygon(rings.get(0), rings.subList(1, rings.size()).toArray(new LinearRing[0]));
    }

    /** Writes an empty shapefile with the type's fields, and its .prj when it has a CRS. */
    public void createSchema(SimpleFeatureType type) throws IOException {
        schema = type;
        write(new ArrayList<SimpleFeature>());
        if (type.getCoordinateReferenceSystem() != null) {
            Files.write(part(".prj").toPath(), type.getCoordinateReferenceSystem().toWKT().getBytes(ISO_8859_1));
        }
    }

    public FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriterAppend(String typeName, Transaction transaction) {
        Writer writer = new Writer();
        ((DefaultTransaction) transaction).add(writer);
        return writer;
    }

    /** Keeps the features written, and on commit writes them after those the file holds. */
    private class Writer implements FeatureWriter<SimpleFeatureType, SimpleFeature>, Flushable {
        private final List<SimpleFeature> kept = new ArrayList<SimpleFeature>();
        private SimpleFeature current;

        public SimpleFeature next() {
            return current = new SimpleFeature(schema);
        }

        public void write() {
            kept.add(current);
        }

        public void flush() throws IOException {
            List<SimpleFeature> features = new ArrayList<SimpleFeature>();
            for (SimpleFeatureIterator held = getFeatureSource().getFeatures().features(); held.hasNext();) {
                features.add(held.next());
            }
            features.addAll(kept);
            kept.clear();
            ShapefileDataStore.this.write(features);
        }

        public void close() {
        }
    }

    /** Each read and write opens and closes its files, so nothing is held open between calls. */
    public void dispose() {
    }

    /** Writes the .shp, .shx and .dbf of these features. */
    private void write(List<SimpleFeature> features) throws IOException {
        List<ByteBuffer> records = new ArrayList<ByteBuffer>();
        Envelope bounds = new Envelope();
        int length = 100;
        for (SimpleFeature feature : features) {
            Geometry geometry = (Geometry) feature.getDefaultGeometry();
            records.add(record(geometry));
            bounds.expandToInclude(geometry.getEnvelopeInternal());
            length += 8 + records.get(records.size() - 1).capacity();
        }
        ByteBuffer main = header(length, bounds);
        ByteBuffer index = header(100 + 8 * records.size(), bounds);
        for (int i = 0; i < records.size(); i++) {
            index.putInt(main.position() / 2).putInt(records.get(i).capacity() / 2);
            main.putInt(i + 1).putInt(records.get(i).capacity() / 2).put(records.get(i).array());
        }
        Files.write(shp.toPath(), main.array());
        Files.write(part(".shx").toPath(), index.array());
        DBFWriter dbf = new DBFWriter(new FileOutputStream(part(".dbf")));
        dbf.setFields(schema.getFields());
        for (SimpleFeature feature : features) {
            List<Object> values = feature.getAttributes();
            dbf.addRecord(values.subList(1, values.size()).toArray());
        }
        dbf.close();
    }

    /** A 100-byte header for a file of this length, left positioned for big-endian record headers. */
    private ByteBuffer header(int length, Envelope bounds) {
        ByteBuffer header = ByteBuffer.allocate(length);
        header.putInt(9994);
        header.position(24);
        header.putInt(length / 2).order(LITTLE_ENDIAN).putInt(1000).putInt(schema.getShapeType());
        header.putDouble(bounds.getMinX()).putDouble(bounds.getMinY()).putDouble(bounds.getMaxX()).putDouble(bounds.getMaxY());
        header.order(BIG_ENDIAN).position(100);
        return header;
    }

    /** A record's content: Point 1, LineString and MultiLineString 3, Polygon and MultiPolygon 5, MultiPoint 8. */
    private static ByteBuffer record(Geometry geometry) throws IOException {
        int type = geometry instanceof Point ? 1 : geometry instanceof MultiPoint ? 8
                : geometry instanceof LineString || geometry instanceof MultiLineString ? 3
                : geometry instanceof Polygon || geometry instanceof MultiPolygon ? 5 : 0;
        if (type == 0) throw new IOException("Tipo de geometria no soportado: " + geometry.getGeometryType());
        List<Geometry> parts = new ArrayList<Geometry>();
        for (int i = 0; i < geometry.getNumGeometries(); i++) {
            Geometry part = geometry.getGeometryN(i);
            if (part instanceof Polygon) {
                parts.add(((Polygon) part).getExteriorRing());
                for (int h = 0; h < ((Polygon) part).getNumInteriorRing(); h++) parts.add(((Polygon) part).getInteriorRingN(h));
            } else {
                parts.add(part);
            }
        }
        Coordinate[] points = geometry.getCoordinates();
        ByteBuffer record = ByteBuffer.allocate(type == 1 ? 20 : 36 + (type == 8 ? 4 : 8 + 4 * parts.size()) + 16 * points.length);
        record.order(LITTLE_ENDIAN).putInt(type);
        if (type != 1) {
            Envelope box = geometry.getEnvelopeInternal();
            record.putDouble(box.getMinX()).putDouble(box.getMinY()).putDouble(box.getMaxX()).putDouble(box.getMaxY());
            if (type != 8) record.putInt(parts.size());
            record.putInt(points.length);
            for (int i = 0, start = 0; type != 8 && i < parts.size(); start += parts.get(i++).getNumPoints()) record.putInt(start);
        }
        for (Coordinate point : points) record.putDouble(point.x).putDouble(point.y);
        return record;
    }
}
