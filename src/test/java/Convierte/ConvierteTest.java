/*
 * Checks ConvierteH's grid conversions against fixed expected values: UTM by zone or by central
 * meridian, TME by meridian, and back to geographic. It also checks ConvierteH's
 * degree-minute-second splitting, and dig's parsing and range checks of typed meridians, zones and
 * coordinates, answering dig's dialogs through Usuario.
 */
package Convierte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import if9208.Usuario;

import org.junit.Test;

/** ConvierteH's conversions on independent GRS80 values, and dig's checks of what a user types. */
public class ConvierteTest {
    /**
     * M is the tolerance in metres for eastings and northings. Dividing degrees by RAD gives
     * radians, so 99 / RAD is 99 degrees.
     */
    static final double M = 0.005, RAD = 180 / Math.PI;
    private final ConvierteH c = new ConvierteH();
    private final dig d = new dig();
    private final Usuario u = new Usuario();

    @Test
    public void convierteDeGeodesicasAUtmYTmeYDeRegreso() {
        // The point is 19°26' and 99°08', with the longitude passed as a positive number. At this
        // latitude 8' of longitude is about 14 km, so the point lies 500000 - 486003.4 = 13996.6 m
        // from the 99° meridian.
        double lat = (19 + 26 / 60.0) / RAD, lon = (99 + 8 / 60.0) / RAD;
        c.Geo2utm(lat, lon, 14, 1);
        assertEquals(2148781.3763, c.getNorte(), M);
        assertEquals(-486003.3971, c.getEste(), M);
        // With the meridian given directly, the easting comes out positive. It has the same
        // magnitude that the zone overload gives with a minus sign.
        c.Geo2utm(lat, lon, 99 / RAD);
        assertEquals(486003.3971, c.getEste(), M);
        // The zone is chosen from the longitude: 99°08' falls in zone 14.
        c.Geo2utmUTM2TME(lat, lon);
        assertEquals(14, c.getZona());
        assertEquals(-486003.3971, c.getEste(), M);
        // 22' from the 99°30' meridian is about 38.5 km, hence 538506.
        c.Geo2tme(lat, lon, 99.5 / RAD);
        assertEquals(2149676.8061, c.getNorte(), M);
        assertEquals(-538506.2393, c.getEste(), M);
        c.Utm2geo(2148781.3763, 486003.3971, 99 / RAD);
        assertEquals(19 + 26 / 60.0, c.getNumLatitud(), 5e-8);
        assertEquals(99 + 8 / 60.0, c.getNumLongitud(), 5e-8);
        assertTrue(c.getLatitud().startsWith("19 26 ") && c.getLongitud().startsWith("99 8 "));
    }

    /** 59.9999999" rolls into the minute and 60' into the degree; the sign stays on the first nonzero part. */
    @Test
    public void todmsRedondeaSesentaYToradGuardaElSigno() {
        c.todms((19 + 59 / 60.0 + 59.9999999 / 3600) / RAD, 0, RAD);
        assertEquals(20, c.IDG);
        assertEquals(0, c.MIN);
        assertEquals(0, c.SEC, 1e-6);
        c.todms(-0.5 / RAD, 0, RAD);
        assertEquals(0, c.IDG);
        assertEquals(-30, c.MIN);
        // When degrees are 0, torad reads the sign from the minutes and gives back -0.5 degrees.
        assertEquals(-0.5 / RAD, c.torad(0, -30, 0), 1e-15);
        assertEquals(19.5 / RAD, c.torad(19, 30, 0), 1e-15);
    }

    @Test
    public void digAceptaLaEntradaValida() throws Exception {
        assertEquals((19 + 26 / 60.0 + 30.5 / 3600) / RAD, d.ValidaGMS("19 26 30.5", 0, 1, RAD), 1e-15);
        assertEquals(99.5 / RAD, d.convierteMC("99  30", RAD), 1e-15);
        // A leading space and a minus sign are accepted, but the sign is dropped: -99 gives 99
        // degrees.
        assertEquals(99 / RAD, d.convierteMC(" -99", RAD), 1e-15);
        // Minutes add to the magnitude: -99 30 gives 99.5, not 98.5.
        assertEquals(99.5 / RAD, d.convierteMC("-99 30", RAD), 1e-15);
        assertEquals(99.333333 / RAD, d.convierteMC_TME(" -99.333333", RAD), 1e-15);
        assertTrue(d.ValidaMC("110 45") && d.ValidaMC("-110 45"));
        assertTrue(d.ValidaMCgeo("99 30", -99, -45, -99, -8));
        assertEquals(123.5, d.ValidaEsteNorte("-123.5", 1), 0);
        assertEquals(5, d.ValidaPuntoCardinal(-5.0, 3), 0);
        assertEquals(99 / RAD, d.ValidaZona("14", RAD), 1e-15);
        assertEquals(14, d.Convierte_a_Zona(99 / RAD, RAD));
        // The prompt offers 100 00. The answer 100 30 lies between 99 and 101, so it is returned
        // as typed.
        u.mensajes(() -> d.RecuperaMCgeo("MC", 99, 0, 101, 0, "100 00"), "100 30", "100 30");
    }

    @Test
    public void digRechazaConUnMensajeYPreguntaDeNuevo() throws Exception {
        assertTrue(u.mensajes(() -> d.ValidaMC("60 0"), false, "").contains("entre 85"));
        assertTrue(u.mensajes(() -> d.ValidaMC("100 75"), false, "").contains("minutos"));
        assertTrue(u.mensajes(() -> d.ValidaMC("100"), false, "").startsWith("Ingrese grados"));
        assertTrue(u.mensajes(() -> d.ValidaMCgeo("98 00", -99, -45, -99, -8), false, "").startsWith("El meridiano sale"));
        assertTrue(u.mensajes(() -> d.ValidaMCgeo("99 75", 99, 0, 101, 0), false, "").contains("minutos"));
        assertTrue(u.mensajes(() -> d.ValidaMCgeo("99", 99, 0, 101, 0), false, "").startsWith("Ingrese grados"));
        // The first answer, 60 0, is refused with a message. That message is dismissed and the
        // prompt comes back for 100 30.
        assertTrue(u.mensajes(() -> d.RecuperaMC("MC"), "100 30", "60 0", "", "100 30").contains("entre 85"));
        assertTrue(u.mensajes(() -> d.ValidaEsteNorte("abc", 2), 0.0, "").contains("valor invalido abc"));
        // Zones 17 and 10 are out of range, and their two results must sum to 0.
        assertEquals(0, d.ValidaZona("17", RAD) + d.ValidaZona("10", RAD), 0);
    }
}
