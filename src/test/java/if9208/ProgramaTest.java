/*
 * Drives the running program through Usuario: it opens shapefiles, presses conversion buttons and
 * answers prompts and file choosers. It then reads back the written shapefile and its .dat report.
 * exporta leaves the converted file open in the shared window field, so later calls in the same
 * test act on it. comprueba checks vertices against fixed values, attributes against the source,
 * the report's length and the buttons offered when the output is reopened. Every frame is disposed
 * after each test, because Usuario finds windows by scanning all showing frames.
 */
package if9208;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;

import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.referencing.CRS;
import org.geotools.swing.JMapFrame;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opengis.feature.simple.SimpleFeature;

/**
 * The program's exports driven as a user does. Expected vertices come from an independent GRS80
 * implementation; the test files hold the same points.
 */
public class ProgramaTest {
    /**
     * M is 5 mm for projected metres and G is 5e-8 degrees, about 5 mm, for geographic output. X1
     * and Y1 are the first vertex, x = -99.1333 and y = 19.4333.
     */
    static final double M = 0.005, G = 5e-8, X1 = -99 - 8 / 60.0, Y1 = 19 + 26 / 60.0;
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();
    private final Usuario u = new Usuario();
    /**
     * Stays null until the first open. exporta reuses it, so a second export in one test converts
     * whatever the window shows, normally the previous output.
     */
    private JMapFrame ventana;

    @After
    public void cierra() {
        // Without this, a window from an earlier test could still be showing and be picked up by
        // Usuario's search for the newest showing frame.
        for (Frame f : Frame.getFrames()) f.dispose();
    }

    private File dato(String nombre) throws Exception {
        // Test shapefiles are class-path resources beside this class, and toURI needs them as
        // plain files.
        return new File(getClass().getResource(nombre + ".shp").toURI());
    }

    /** A copy of the geographic test file, .prj included, at this path. */
    private File copia(File shp) throws Exception {
        // Copies all four parts, so the copy opens with geo92's CRS and attributes and changes to
        // it leave the resource untouched.
        for (String parte : new String[] {".shp", ".shx", ".dbf", ".prj"}) {
            Files.copy(new File(dato("geo92").getPath().replace(".shp", parte)).toPath(), new File(shp.getPath().replace(".shp", parte)).toPath());
        }
        return shp;
    }

    private static List<SimpleFeature> lee(File shp) throws Exception {
        List<SimpleFeature> rasgos = new ArrayList<SimpleFeature>();
        // Loads every feature into memory so callers can index them by position.
        for (SimpleFeatureIterator i = FileDataStoreFinder.getDataStore(shp).getFeatureSource().getFeatures().features(); i.hasNext();) {
            rasgos.add(i.next());
        }
        return rasgos;
    }

    /**
     * Opens the test file unless open, presses the export button (null: none), answers the prompts
     * and saves; the title names the output, which is returned.
     */
    private File exporta(String fuente, String boton, Object... respuestas) throws Exception {
        // Only the first call in a test opens the source file.
        if (ventana == null) ventana = u.abre(u.inicia(), dato(fuente));
        if (boton != null) u.pulsa(ventana, boton);
        for (Object respuesta : respuestas) u.contesta(respuesta);
        // The name counts the entries already in the temporary folder, so each export in a test
        // gets a new name. For example, the first export from an empty folder is geo920.shp.
        File salida = new File(carpeta.getRoot(), fuente + carpeta.getRoot().list().length + ".shp");
        u.contesta(salida);
        // Answering with an empty string presses OK on the completion message.
        assertEquals("Exportación de Archivo Completada", u.contesta("").getMessage());
        u.sinDialogos();
        // After saving, the program reopens the output, so the window title ends with its name.
        assertTrue(ventana.getTitle().endsWith(salida.getName()));
        return salida;
    }

    /**
     * Checks the output's vertices, that its attributes are the source's, its .dat report (header
     * of this projection, a line a vertex; none for null), and that it opens again as its new type.
     */
    private void comprueba(File salida, String fuente, String proyeccion, String boton, double tolerancia, double... esperado)
            throws Exception {
        List<SimpleFeature> rasgos = lee(salida), originales = lee(dato(fuente));
        assertEquals(originales.size(), rasgos.size());
        int n = 0;
        for (int i = 0; i < rasgos.size(); i++) {
            List<Object> valores = rasgos.get(i).getAttributes(), antes = originales.get(i).getAttributes();
            // Element 0 is the geometry, and the remaining values must equal the source's in
            // order.
            assertEquals(antes.subList(1, antes.size()), valores.subList(1, valores.size()));
            for (Coordinate c : ((Geometry) rasgos.get(i).getDefaultGeometry()).getCoordinates()) {
                // Expected values are x, y pairs for every vertex of every feature, in file order.
                assertEquals(esperado[n++], c.x, tolerancia);
                assertEquals(esperado[n++], c.y, tolerancia);
            }
        }
        // Fails if expected values are left over once all vertices are read.
        assertEquals(esperado.length, n);
        if (proyeccion != null) {
            List<String> reporte = Files.readAllLines(new File(salida.getPath().replace(".shp", ".dat")).toPath());
            assertEquals("Proyeccion: " + proyeccion, reporte.get(1));
            // The report holds four header lines plus one line per vertex, with n counting two
            // values per vertex.
            assertEquals(4 + n / 2, reporte.size());
        }
        // The reopened output must offer a button of its new type, which shows it was recognised.
        assertTrue(Usuario.botones(u.abre(ventana, salida)).contains(boton));
    }

    /** The vertices of the geographic test file moved by Itrf922008 by centimetres, west kept. */
    private double[] enItrf08() throws Exception {
        List<SimpleFeature> rasgos = lee(dato("geo92"));
        double[] esperado = new double[2 * rasgos.size()];
        for (int i = 0; i < rasgos.size(); i++) {
            Coordinate a = ((Geometry) rasgos.get(i).getDefaultGeometry()).getCoordinate();
            // conv_gms takes the longitude as a positive number, so x is negated going in and the
            // result is negated coming out.
            Coordenada c = new Itrf922008().transforma(Itrf922008.conv_gms(a.y, -a.x, 0), false);
            esperado[2 * i] = -CalculoTest.longitud(c);
            esperado[2 * i + 1] = CalculoTest.latitud(c);
            double cambio = Math.hypot(esperado[2 * i] - a.x, esperado[2 * i + 1] - a.y);
            // Each vertex must move by between 1e-8 and 1e-5 degrees, so an export that copied
            // vertices unchanged would fail.
            assertTrue(cambio > 1e-8 && cambio < 1e-5);
        }
        return esperado;
    }

    @Test
    public void iniciaConLaBarraDeAbrirYAyuda() throws Exception {
        JMapFrame inicial = u.inicia();
        assertFalse(inicial.getTitle().isEmpty());
        // Before any file is open, only these two buttons exist.
        assertEquals(asList("Open file", "help"), Usuario.botones(inicial));
        for (Component c : inicial.getToolBar().getComponents()) {
            if (c instanceof JButton) assertNotNull(((JButton) c).getIcon());
        }
    }

    @Test
    public void ayudaMuestraElContactoConElLogo() throws Exception {
        u.pulsa(u.inicia(), "help");
        javax.swing.JOptionPane ayuda = u.contesta("");
        assertTrue(ayuda.getMessage().toString().contains("Atención a usuarios"));
        assertNotNull(ayuda.getIcon());
    }

    @Test
    public void abrirReconoceUtmTmeYGeodesicas() throws Exception {
        JMapFrame inicial = u.inicia();
        JMapFrame utm = u.abre(inicial, dato("utm14"));
        // Each opened window keeps the initial title as a prefix and adds the file name.
        assertTrue(utm.getTitle().startsWith(inicial.getTitle()));
        assertEquals(asList("Open file", "help", "de UTM a Geodésicas", "de UTM a TME", "de UTM a UTM"), Usuario.botones(utm));
        JMapFrame tme = u.abre(utm, dato("tme"));
        assertEquals(asList("Open file", "help", "de TME a Geodésicas", "de TME a UTM", "de TME a TME"), Usuario.botones(tme));
        JMapFrame geo = u.abre(tme, dato("geo92"));
        assertEquals(asList("Open file", "help", "de Geodésicas a UTM", "de Geodésicas a TME", "Exportar a ITRF08"), Usuario.botones(geo));
        // Opening a file replaces the window rather than adding one.
        assertFalse(utm.isShowing() || tme.isShowing());
    }

    @Test
    public void abrirRechazaOtroDatumYCancelarNoCambiaNada() throws Exception {
        JMapFrame inicial = u.inicia();
        u.pulsa(inicial, "Open file");
        // Cancelling the chooser leaves the initial window showing, with no dialog left open.
        u.contesta(null);
        u.sinDialogos();
        assertTrue(inicial.isShowing());
        u.pulsa(inicial, "Open file");
        u.contesta(dato("nad27"));
        // A file in another datum gives two messages in a row, and its window is left with only
        // the base buttons.
        assertTrue(u.contesta("").getMessage().toString().startsWith("Error se esperaba un shape ITRF 1992"));
        assertEquals("Error: sistema de referencia no soportado", u.contesta("").getMessage());
        assertEquals(asList("Open file", "help"), Usuario.botones(u.ventana(inicial, "nad27.shp")));
    }

    @Test
    public void deGeodesicasAUtm() throws Exception {
        // Exports three vertices, and the first matches ConvierteTest's zone 14 values for 19°26',
        // 99°08'.
        comprueba(exporta("geo92", "de Geodésicas a UTM", "14"), "geo92", "UTM", "de UTM a TME", M,
                486003.3971, 2148781.3763, 421179.4417, 2128659.8623, 510486.6955, 2167221.3674);
    }

    /** A meridian outside the file's longitudes is refused and asked again. */
    @Test
    public void deGeodesicasATmeRechazaUnMeridianoFueraDelArchivo() throws Exception {
        ventana = u.abre(u.inicia(), dato("geo92"));
        u.pulsa(ventana, "de Geodésicas a TME");
        u.contesta("98 00");
        assertTrue(u.contesta("").getMessage().toString().startsWith("El meridiano sale del poligono"));
        // The button is null because the refused prompt is already asking again; 99 30 is then
        // accepted.
        comprueba(exporta("geo92", null, "99 30"), "geo92", "TME", "de TME a TME", M,
                538506.2393, 2149676.8061, 473716.4927, 2129360.4166, 562946.2242, 2168196.0946);
    }

    /** A file of one multipolygon gets the meridian of its vertices' average as a suggestion. */
    @Test
    public void unSoloMultipoligonoSugiereElMeridianoPromedio() throws Exception {
        ventana = u.abre(u.inicia(), dato("tme1"));
        u.pulsa(ventana, "de TME a TME");
        // The prompt must appear with 99 20 already filled in; the value passed here only answers
        // it.
        assertEquals("99 20", u.contesta("99 20").getInitialSelectionValue());
        // Cancels the next dialog, so nothing is exported.
        u.contesta(null);
    }

    @Test
    public void deTmeAGeodesicas() throws Exception {
        // Eight vertices in two closed rings of four, each ring ending on its first point.
        comprueba(exporta("tme", "de TME a Geodésicas"), "tme", "GEO", "de Geodésicas a UTM", G,
                X1, Y1, -99.75, 19.25, -99 - 20 / 60.0, 19.5, X1, Y1,
                -99 - 40 / 60.0, 19, -99.5, 19 + 5 / 60.0, -99 - 25 / 60.0, 18 + 55 / 60.0, -99 - 40 / 60.0, 19);
    }

    @Test
    public void deTmeAUtm() throws Exception {
        comprueba(exporta("tme", "de TME a UTM", "14"), "tme", "UTM", "de UTM a UTM", M,
                486003.3971, 2148781.3763, 421179.4417, 2128659.8623, 465022.6655, 2156186.8164, 486003.3971, 2148781.3763,
                429832.1491, 2100960.3594, 447400.7778, 2110123.1799, 456123.7862, 2091658.5655, 429832.1491, 2100960.3594);
    }

    @Test
    public void deTmeATme() throws Exception {
        // The vertex at 99°20' lies on the chosen meridian, so its easting is exactly the 500000
        // false easting.
        comprueba(exporta("tme", "de TME a TME", "99 20"), "tme", "TME", "de TME a UTM", M,
                521003.3243, 2149648.0086, 456193.9598, 2129394.0263, 500000.0000, 2157015.6593, 521003.3243, 2149648.0086,
                464902.5066, 2101701.3580, 482460.0666, 2110900.8403, 491221.3048, 2092445.8909, 464902.5066, 2101701.3580);
    }

    @Test
    public void deUtmAGeodesicas() throws Exception {
        File salida = exporta("utm14", "de UTM a Geodésicas");
        comprueba(salida, "utm14", "GEO", "de Geodésicas a TME", G,
                X1, Y1, -98.5, 19 + 20 / 60.0, -96.2, 19, -97, 19 + 10 / 60.0);
        // The first vertex lies on whole minutes: its report line reads 0 seconds, not a cut exponent.
        String[] vertice = Files.readAllLines(new File(salida.getPath().replace(".shp", ".dat")).toPath()).get(4).trim().split(" +");
        // Split on runs of spaces, the line reads degrees, minutes and seconds of latitude, then
        // of longitude.
        assertEquals("19 26 99 8", vertice[0] + " " + vertice[1] + " " + vertice[3] + " " + vertice[4]);
        assertEquals(0, Double.parseDouble(vertice[2]), 1e-4);
        assertEquals(0, Double.parseDouble(vertice[5]), 1e-4);
    }

    @Test
    public void deUtmATme() throws Exception {
        // 99°08' lies 1°08' from the 98° meridian, about 119 km, hence an easting of 380975.
        comprueba(exporta("utm14", "de UTM a TME", "98 00"), "utm14", "TME", "de TME a Geodésicas", M,
                380975.2670, 2150027.5069, 447459.1880, 2138642.0415, 689550.3544, 2102637.7073, 605190.9534, 2120418.3688);
    }

    /** The source zone is the file's own: to zone 15 the numbers change, to zone 14 they come back. */
    @Test
    public void deUtmAUtmDesdeLaZonaDelArchivo() throws Exception {
        // Converts the zone 14 file to zone 15, and the window then shows this output.
        File zona15 = exporta("utm14", "de UTM a UTM", "15");
        List<SimpleFeature> rasgos = lee(zona15);
        Coordinate[] linea = ((Geometry) rasgos.get(1).getDefaultGeometry()).getCoordinates();
        // Zone 15's meridian is 6 degrees away from zone 14's, so these points fall far from its
        // 500000 false easting.
        assertEquals(163061.3610, linea[0].x, M);
        assertEquals(2103893.0080, linea[0].y, M);
        assertEquals(79151.3435, linea[1].x, M);
        assertEquals(2124097.5608, linea[1].y, M);
        // The third vertex's report line carries the new zone.
        assertTrue(Files.readAllLines(new File(zona15.getPath().replace(".shp", ".dat")).toPath()).get(6).contains(" 15 "));
        // Converts the open zone 15 output back to zone 14, which must return the original values.
        comprueba(exporta("utm14", "de UTM a UTM", "14"), "utm14", "UTM", "de UTM a UTM", M,
                486003.3971, 2148781.3763, 552519.7957, 2137786.5847, 794792.7965, 2103173.8868, 710323.0555, 2120474.4590);
    }

    @Test
    public void aItrf08MueveLosVerticesConItrf922008() throws Exception {
        // No report is checked. The 1e-12 degree tolerance requires the same arithmetic as the
        // Itrf922008 run in enItrf08.
        comprueba(exporta("geo92", "Exportar a ITRF08"), "geo92", null, "Exportar a ITRF08", 1e-12, enItrf08());
    }

    @Test
    public void cancelarEnCualquierPreguntaNoEscribeNada() throws Exception {
        ventana = u.abre(u.inicia(), dato("geo92"));
        u.pulsa(ventana, "de Geodésicas a UTM");
        // The first two answers cancel the zone and meridian prompts. The third export gets zone
        // 14 and is then cancelled at the file chooser.
        u.contesta(null);
        u.pulsa(ventana, "de Geodésicas a TME");
        u.contesta(null);
        u.pulsa(ventana, "de Geodésicas a UTM");
        u.contesta("14");
        u.contesta(null);
        u.sinDialogos();
        // These names are checked relative to the working directory.
        assertFalse(new File("geo92_UTM.shp").exists() || new File("geo92_UTM.dat").exists());
    }

    /** The open file itself is refused as the output, and stays as it was. */
    @Test
    public void noReemplazaElArchivoAbierto() throws Exception {
        // Works on a copy, so the output chooser can be pointed at the open file without touching
        // the resource.
        File shp = copia(new File(carpeta.getRoot(), "geo92.shp"));
        byte[] antes = Files.readAllBytes(shp.toPath());
        u.pulsa(u.abre(u.inicia(), shp), "de Geodésicas a UTM");
        u.contesta("14");
        u.contesta(shp);
        assertEquals("No se Puede Reemplazar. " + shp, u.contesta("").getMessage());
        u.sinDialogos();
        // The bytes must be identical, so not even the header was rewritten.
        assertArrayEquals(antes, Files.readAllBytes(shp.toPath()));
        assertFalse(new File(carpeta.getRoot(), "geo92.dat").exists());
    }

    /** WGS84 comes before ITRF_2008, which comes before ITRF_1992, when the .prj names several. */
    @Test
    public void elDatumDeMasPrecedenciaNombraLaSalida() throws Exception {
        String[][] casos = {{"ITRF92 ITRF2008", "ITRF_2008"}, {"ITRF_1992 ITRF_2008 WGS_1984", "WGS84"}};
        for (String[] caso : casos) {
            // A new folder per case keeps the two copies apart.
            File shp = copia(new File(carpeta.newFolder(), "d.shp"));
            // The .prj is rewritten so that its GEOGCS name lists the datum names of the case.
            Files.write(new File(shp.getPath().replace(".shp", ".prj")).toPath(), ("GEOGCS[\"" + caso[0]
                    + "\",DATUM[\"D\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]]").getBytes());
            // The second case opens its file from the window left by the first export.
            ventana = u.abre(ventana == null ? u.inicia() : ventana, shp);
            File prj = new File(exporta("d", "de Geodésicas a UTM", "14").getPath().replace(".shp", ".prj"));
            // Only the highest-precedence datum appears in the projected CRS name.
            assertEquals("PROJCS[\"MEXICO_" + caso[1] + "_UTM_Zone_14N\", ", Files.readAllLines(prj.toPath()).get(0));
        }
    }

    /**
     * ValidaTipo reads only the first line; ObtenerMC finds the meridian in the WKT as written, with
     * CRLF or LF line ends. A west meridian typed with a sign keeps its minutes.
     */
    @Test
    public void validaTipoYObtenerMcLeenElWktEscrito() throws Exception {
        ExportaITRF08 programa = new ExportaITRF08();
        programa.Datum = "ITRF_2008";
        // The type codes are 1 for UTM, 2 for TME, 3 for geographic and 4 for anything else.
        // ObtenerCRS also records the zone.
        assertEquals(1, programa.ValidaTipo(programa.ObtenerCRS("16").toWKT()));
        assertEquals("16", programa.Zona);
        assertEquals(2, programa.ValidaTipo(programa.ObtenerCRStme("99 20").toWKT()));
        assertEquals(3, programa.ValidaTipo(programa.ObtenerCRSgeo().toWKT()));
        String lambert = CRS.parseWKT("PROJCS[\"Lambert\",GEOGCS[\"ITRF_2008\"]]").toWKT();
        // A CRS named Lambert falls into code 4.
        assertEquals(4, programa.ValidaTipo(lambert));
        programa.ObtenerMC(programa.ObtenerCRStme("99 20").toWKT());
        // 99 20 becomes -99.333333, that is 20/60 of a degree to six decimals, with a leading
        // space.
        assertEquals(" -99.333333", programa.MC);
        assertEquals(4, programa.ValidaTipo(lambert.replace("\r\n", "\n")));
        programa.ObtenerMC(programa.ObtenerCRStme("-99 40").toWKT().replace("\r\n", "\n"));
        // -99 40 gives -99.666667, so the typed minus applies to the minutes too.
        assertEquals(" -99.666667", programa.MC);
    }
}
