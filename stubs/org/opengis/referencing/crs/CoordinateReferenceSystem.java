// Stand-in for GeoTools 2.x (its GeoAPI, org.opengis), which no registry here serves: only the members this program calls (see README).
package org.opengis.referencing.crs;

import java.util.List;

/**
 * A coordinate reference system held as its parsed WKT element
 * (keyword first, then its values as written and its nested elements).
 */
public class CoordinateReferenceSystem {
    private final List<Object> element;

    public CoordinateReferenceSystem(List<Object> element) {
        this.element = element;
    }

    /**
     * One element a line, ended by CRLF and indented by depth; values stay on their element's
     * line, e.g. {@code PARAMETER["central_meridian", -99]}.
     */
    public String toWKT() {
        return write(element, "");
    }

    private static String write(List<?> element, String indent) {
        StringBuilder wkt = new StringBuilder().append(element.get(0)).append('[');
        for (int i = 1; i < element.size(); i++) {
            if (i > 1) wkt.append(", ");
            Object item = element.get(i);
            if (item instanceof List) {
                wkt.append("\r\n").append(indent).append("  ").append(write((List<?>) item, indent + "  "));
            } else {
                wkt.append(item);
            }
        }
        return wkt.append(']').toString();
    }
}
