// Stand-in for GeoTools 2.x, which no registry here serves: only the members this program calls (see README).
package org.geotools.referencing;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** Parses WKT 1; it computes no transform, as the project converts itself. */
public class CRS {

    public static CoordinateReferenceSystem parseWKT(String wkt) throws FactoryException {
        StreamTokenizer tokens = new StreamTokenizer(new StringReader(wkt));
        tokens.resetSyntax();
        tokens.wordChars('!', '~');
        tokens.whitespaceChars(0, ' ');
        for (char c : "[](),".toCharArray()) tokens.ordinaryChar(c);
        tokens.quoteChar('"');
        try {
            if (tokens.nextToken() != StreamTokenizer.TT_WORD) throw new FactoryException("WKT vacio: " + wkt);
            String keyword = tokens.sval;
            int open = tokens.nextToken();
            if (open != '[' && open != '(') throw new FactoryException("WKT mal formado: " + wkt);
            List<Object> element = element(keyword, tokens);
            if (tokens.nextToken() != StreamTokenizer.TT_EOF) throw new FactoryException("WKT mal formado: " + wkt);
            return new CoordinateReferenceSystem(element);
        } catch (IOException e) {
            throw new FactoryException(e.getMessage());
        }
    }

    /** Reads the values and nested elements of one element, whose opening bracket is read. */
    private static List<Object> element(String keyword, StreamTokenizer tokens) throws IOException, FactoryException {
        List<Object> element = new ArrayList<Object>();
        element.add(keyword);
        int token;
        do {
            token = tokens.nextToken();
            if (token == '"') {
                String name = element.size() == 1 && keyword.equals("PARAMETER") ? tokens.sval.toLowerCase() : tokens.sval;
                element.add('"' + name + '"');
                token = tokens.nextToken();
            } else if (token == StreamTokenizer.TT_WORD) {
                String word = tokens.sval;
                token = tokens.nextToken();
                if (token == '[' || token == '(') {
                    element.add(element(word, tokens));
                    token = tokens.nextToken();
                } else {
                    element.add(word);
                }
            } else {
                throw new FactoryException("WKT mal formado en " + keyword);
            }
        } while (token == ',');
        if (token != ']' && token != ')') throw new FactoryException("WKT mal formado en " + keyword);
        return element;
    }

    /** The project asks for the factory only for its side effect in GeoTools; nothing is returned. */
    public static void getAuthorityFactory(boolean longitudeFirst) {
    }

    /** Refuses a missing CRS, which aborts an export; the transform itself is never used. */
    public static void findMathTransform(CoordinateReferenceSystem source, CoordinateReferenceSystem target, boolean lenient)
            throws FactoryException {
        if (source == null || target == null) throw new FactoryException("Falta el sistema de referencia");
    }
}
