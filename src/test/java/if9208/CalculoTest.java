/*
 * Runs Itrf922008's transformation forward and back on one point. It then writes Reporte_dat
 * reports into a temporary folder to check their header, projection line and per-vertex layout.
 */
package if9208;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Itrf922008's transformation and Reporte_dat's report files. */
public class CalculoTest {
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Folds degrees, minutes and seconds into decimal degrees: 19, 30, 45 gives 19 + 0.5 + 45/3600
     * = 19.5125.
     */
    static double latitud(Coordenada c) {
        return c.getLat_g() + c.getLat_m() / 60 + c.getLat_s() / 3600;
    }

    static double longitud(Coordenada c) {
        return c.getLon_g() + c.getLon_m() / 60 + c.getLon_s() / 3600;
    }

    /** Forward moves the point by centimetres; reverse brings it back within a millimetre. */
    @Test
    public void itrf922008IdaYVueltaRegresaAlPunto() {
        // conv_gms splits decimal degrees: 19.5125 becomes 19, 30, 45 and 99.25 becomes 99, 15, 0.
        // The height of 10 passes through unchanged.
        Coordenada itrf92 = Itrf922008.conv_gms(19.5125, 99.25, 10);
        assertEquals(asList(19.0, 30.0, 99.0, 15.0), asList(itrf92.getLat_g(), itrf92.getLat_m(), itrf92.getLon_g(), itrf92.getLon_m()));
        assertEquals(45, itrf92.getLat_s(), 1e-9);
        Itrf922008 itf = new Itrf922008();
        Coordenada itrf08 = itf.transforma(itrf92, false);
        double cambio = Math.hypot(latitud(itrf08) - 19.5125, longitud(itrf08) - 99.25);
        // The shift, in degrees, must be over 1e-7 (about 1 cm) and under 1e-5 (about 1 m).
        assertTrue(cambio > 1e-7 && cambio < 1e-5);
        // true selects the reverse direction. The 1e-8 degree tolerance below is about 1 mm.
        Coordenada regreso = itf.transforma(itrf08, true);
        assertEquals(19.5125, latitud(regreso), 1e-8);
        assertEquals(99.25, longitud(regreso), 1e-8);
        assertEquals(10, regreso.getAltura(), 0.001);
    }

    @Test
    public void reporteEscribeSuEncabezadoYUnaLineaPorVertice() throws Exception {
        Reporte_dat reporte = new Reporte_dat();
        // Code 8 gives a UTM header. The .dat is written beside the .shp under its base name,
        // which also names the project.
        assertTrue(reporte.CreaArchivo("p.dat", 8, new File(carpeta.getRoot(), "p.shp").getPath()));
        reporte.FormatoUTM(2148781.3763, 486003.3971, "14", 0, 0);
        reporte.FormatoTME(2149676.8061, 538506.2393, "99 30", 1, 1);
        reporte.FormatoGEO("19 26 0.0", "99 8 0.0", 2, 0);
        reporte.CerrarArchivo();
        List<String> lineas = Files.readAllLines(new File(carpeta.getRoot(), "p.dat").toPath());
        assertEquals(asList("Proyecto: p", "Proyeccion: UTM"), lineas.subList(0, 2));
        assertTrue(lineas.get(2).startsWith("Fecha Proceso: "));
        DecimalFormat decimales = new DecimalFormat("00.00000");
        // Vertex lines follow four header lines. UTM values get five decimals and the locale's
        // decimal separator from DecimalFormat.
        assertEquals(decimales.format(2148781.3763) + "   " + decimales.format(486003.3971) + "   14   0", lineas.get(4));
        assertEquals("2149676.8061 \t 538506.2393  99 30  1", lineas.get(5));
        assertEquals("19 26 0.0      99 8 0.0   2", lineas.get(6));
        // The report holds four header lines plus one line per vertex.
        assertEquals(7, lineas.size());
    }

    /** The output report's projection by conversion code, and that of the input report. */
    @Test
    public void reporteEncabezadoSegunElGrupoDeCodigos() throws Exception {
        // The leading space makes element 0 empty, so codes 1 to 8 index both arrays directly.
        String[] salida = " UTM TME GEO UTM TME GEO TME UTM".split(" "), entrada = " GEO GEO TME TME TME UTM UTM UTM".split(" ");
        String shp = new File(carpeta.getRoot(), "p.shp").getPath();
        for (int tipo = 1; tipo <= 8; tipo++) {
            Reporte_dat reporte = new Reporte_dat();
            reporte.CreaArchivo("p.dat", tipo, shp);
            reporte.CerrarArchivo();
            // The input report goes to the base name plus entrada.dat. It is written by the same
            // object once the first file is closed.
            reporte.CreaArchivoEntrada("p.dat", tipo, shp);
            reporte.CerrarArchivo();
            assertEquals("Proyeccion: " + salida[tipo], Files.readAllLines(new File(shp.replace(".shp", ".dat")).toPath()).get(1));
            assertEquals("Proyeccion: " + entrada[tipo], Files.readAllLines(new File(shp.replace(".shp", "entrada.dat")).toPath()).get(1));
        }
    }
}
