/*
 * Opens a shapefile in a GeoTools map window, works out its datum and coordinate type from the CRS
 * WKT, and offers toolbar actions that write a converted copy as a new shapefile. AbrirDocumento
 * reads the file and sets the shared Datum, Zona, MC and longitude-bound fields, then adds the
 * export buttons that fit the source type. Each button calls exportToShapefile with a conversion
 * code from 0 to 8. exportToShapefile asks for any missing zone or central meridian, builds the
 * target CRS from fixed WKT text, and passes every feature's geometry to devuelveGeometria, which
 * converts it point by point with ConvierteH or Itrf922008 and writes report lines. All of these
 * parameters live in instance fields, so a file must be opened before any export, and
 * displayShapefile must run before AbrirDocumento because the help button is created only there.
 */
package if9208;

import Convierte.ConvierteH;
import Convierte.dig;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFactorySpi;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.FeatureWriter;
import org.geotools.data.FileDataStore;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.jts.Geometries;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.geotools.map.DefaultMapContext;
import org.geotools.map.MapContext;
import org.geotools.referencing.CRS;
import org.geotools.renderer.lite.StreamingRenderer;
import org.geotools.swing.JMapFrame;
import org.geotools.swing.action.SafeAction;
import org.geotools.swing.data.JFileDataStoreChooser;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * One instance serves the whole session. Each open and each export overwrites the same fields, so
 * the values a conversion reads are whatever the latest open or dialog left behind.
 */
public class ExportaITRF08 {
    
    /**
     * AbrirDocumento sets this to one of the literal constants "ITRF_1992", "ITRF_2008" or
     * "WGS84". The CRS builders compare it with ==, which matches because they use the same
     * literal strings. It stays null until a file with a recognized datum is opened; with null,
     * every CRS builder leaves its WKT text empty.
     */
    String Datum = null;
    /**
     * Report file name, taken from the chosen output name by replacing ".shp" with ".dat". For
     * example, "zona_UTM.shp" becomes "zona_UTM.dat".
     */
    String Nombre_dat;
    String Nombre_entrada_dat;
    /**
     * Meridian and zone text shared between the dialogs in exportToShapefile and the
     * per-coordinate conversion. MC is the source or chosen meridian, and MCI and MCF are the
     * initial and final meridians of a TME-to-TME run (MCF is also the final meridian of
     * UTM-to-TME). Zona is the source or chosen UTM zone, and ZonaI and ZonaF are the two zones of
     * a UTM-to-UTM run.
     */
    String MC,MCF,MCI,ZonaI,ZonaF,Zona;
    /**
     * Whole degrees and minutes that bound the source longitudes. convertirGM or convertirUTM2Geo
     * fill them when a file is opened, and every final-meridian prompt passes them to
     * RecuperaMCgeo. mc_promedio_g and mc_promedio_m hold the suggested average meridian.
     */
    int Lon1_g,Lon1_m,Lon2_g,Lon2_m,mc_promedio_g,mc_promedio_m;
    /**
     * lon1 and lat1 take the minimum corner of the opened layer's envelope, and lon2 and lat2 the
     * maximum, in source units.
     */
    Double zona,mc,lon1,lon2,lat1,lat2;
    /**
     * Source classification from ValidaTipo: 1 means UTM, 2 TME, 3 geographic and 4 unsupported.
     * It decides which export buttons AbrirDocumento adds.
     */
    int botones;
    
    
     /** Shapefile to be opened and exported with reprojection */
    private File sourceFile;

   /** Shapefile to export with reprojection*/
    private File projFile;

    /** Feature source for the input shapefile */
    private SimpleFeatureSource featureSource;

    /** The layers in the input  map */
    private MapContext map;

    /**
     * Display shapefile on screen with map frame and export the map
     * @throws Exception 
     */
    public static void main(String[] args) throws Exception {
        
        // Only the empty window is shown here; a file is loaded later through the open button.
        ExportaITRF08 lab = new ExportaITRF08();
        lab.displayShapefile();
    }
    
     /**
      * One validator and one report writer serve every export. The report writer needs a file
      * opened by CreaArchivo before devuelveGeometria writes to it.
      */
     dig validaEntrada = new dig();
     Reporte_dat reporte_dat = new Reporte_dat();
   /**
    * Each open replaces this with a new frame. The help dialog and the end of an export use
    * whichever frame is current.
    */
   JMapFrame mapFrame ;  
   JToolBar toolbar;
   /**
    * acercaD is created only in displayShapefile, and AbrirDocumento puts that same button on each
    * new frame's toolbar.
    */
   JButton abrir,acercaD;
   
    
    /**
     * Every field starts at its default, and displayShapefile creates the window.
     */
    public ExportaITRF08(){
       
    }

   private Panel panel1;
   private TextField textField1;

   /**
     * Display the shapefile in a window with classic GeoTools JMapFrame
     * @throws Exception 
     *
     */
    private void displayShapefile() throws Exception  {
       

      // panel1 and textField1 are built again by AbrirDocumento for each new frame.
      panel1 = new Panel();
      textField1 = new TextField();
      textField1.setText("Que jais");
     FlowLayout flowLayout1 = new FlowLayout();
     panel1.setLayout(flowLayout1);
    
     panel1.add(textField1, null, 0);
       
      // map is still null at this point, so the first frame starts with no layer.
      mapFrame = new JMapFrame(map);
      mapFrame.setTitle("TMCALC  2.0  - GEOLAB");
      mapFrame.enableToolBar(true);
      mapFrame.enableStatusBar(true);    
      mapFrame.getContentPane().add(new JLabel(" HEY!!!"));   //crea un label
      Container content = mapFrame.getContentPane();
      // Adding textField1 to the content pane takes it out of panel1, because an AWT component can
      // have only one parent.
      content.add(textField1);
      content.add(new JButton("Button 1"));
      
      toolbar = mapFrame.getToolBar();
      // Removes the default map tools, so this first window offers only the open and help buttons.
      // Frames built by AbrirDocumento keep their default tools and add their own buttons after
      // them.
      toolbar.removeAll();
      toolbar.addSeparator();
      
      //definicion de boton abrir con icono
      abrir = new JButton(new OpenfileAction());
      // Icons load from resources beside this class, so open.png, Help.png and tmcalc.png must be
      // packaged with it.
      ImageIcon icono = new ImageIcon(getClass().getResource("open.png"));
      abrir.setIcon(icono);   //comentar para usar el que tiene la aplicacion de default
      toolbar.add(abrir);
      
       //definicion de boton ayuda con icono
      acercaD= new JButton(new OpenAcercaDAction());  
      // Only this method creates the help button; AbrirDocumento reuses this instance.
      acercaD.setIcon(new ImageIcon(getClass().getResource("Help.png")));
      toolbar.add(acercaD);
      
 
      mapFrame.setIconImage(new ImageIcon(getClass().getResource("tmcalc.png") ).getImage());
      // The fixed size is applied before the frame is shown; AbrirDocumento repeats it for every
      // new frame.
      mapFrame.setSize(1000, 800);
      mapFrame.setVisible(true);
    }
    /**
     * Turns degrees, minutes and seconds into decimal degrees. For example, 19, 30, 36 gives 19 +
     * 0.5 + 0.01 = 19.51. Callers pass unsigned parts and restore the sign afterwards.
     */
    private double sex_dec(double g, double m, double s){
        return g + m/60 +s/3600;
    }
    
    /**
     * Builds a point from the first coordinate only and ignores any others. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private Geometry generaGeom(Coordinate [] coorddest){
        GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory( null );
        Point punto = geometryFactory.createPoint(coorddest[0]);
        return punto;
    }
    /** Function para cambiar el sistema de coordenadas 
     *
     * @param geometry
     * @param listaCoord
     * @return 
     * @throws java.lang.Exception 
     */
    private Geometry devuelveGeometria(Geometry geometry, ArrayList<String> listaCoord, int tipoConver) throws Exception  {
        // Converts each coordinate of one geometry on its own, then rebuilds a geometry of the
        // same kind from the results. The output keeps the order given by getCoordinates().
        Itrf922008 itf = new Itrf922008();
        // getCoordinates() returns every vertex of every part and ring in one flat array, so
        // multi-part and holed inputs are handled as a single sequence from here on.
        Coordinate[] coord = geometry.getCoordinates();
        // There is one output slot per input vertex, so the rebuilt geometry has exactly as many
        // points as the source.
        Coordinate[] coorddest = new Coordinate[coord.length];
        // One converter object is reused for all points. Each case overwrites its results before
        // they are read below the switch.
        ConvierteH coor1 = new ConvierteH();
        // v_Lat and v_Lon go into ValidaGMS and are replaced by its return value.
        double latitude=0.0,longitude=0.0,v_Lat=0,v_Lon=0;
        boolean Este=true,Norte=true;
        for(int i=0; i < coord.length;i++) {
            double x = coord[i].x;
            double y = coord[i].y;
             // The sign is split off here because the conversions work on magnitudes. For example,
             // x = -99.2 sets Este to false, x becomes 99.2, and the minus sign is put back after
             // conversion.
             if(x<0)
            Este=false;
            else
            Este=true;                   
            if(y<0)
               Norte=false;
            else
               Norte=true;
            
            x=Math.abs(x);
            y=Math.abs(y);
          

            Coordenada coordenada92;
            Coordenada coordenada08;
                        
            // This is computed for every point, but only cases 0, 1 and 2 read it. Those cases
            // take the input as geographic degrees, with y as latitude and x as longitude.
            coordenada92=Itrf922008.conv_gms(y,x,0);// convertir a grados sexagesimales                        
            
            switch (tipoConver) {
                case 0:
                    // Code 0 transforms the sexagesimal coordinate with Itrf922008.transforma and
                    // turns the result back into decimal degrees with sex_dec.
                    coordenada08 = itf.transforma(coordenada92, false);    // obtener objeto coordenada08
                    latitude = sex_dec(coordenada08.getLat_g(), coordenada08.getLat_m(), coordenada08.getLat_s());// conversion a  grados decimales
                    longitude = sex_dec(coordenada08.getLon_g(), coordenada08.getLon_m(), coordenada08.getLon_s());
                    break;
                case 1: {// geo a utm
                    // The sexagesimal parts are joined with spaces into the text that ValidaGMS
                    // parses. Its results, using coor1.RAD, feed the UTM projection.
                    String m_Norte = "" + coordenada92.getLat_g() + " " + coordenada92.getLat_m() + " " + coordenada92.getLat_s();
                    String m_Este = "" + coordenada92.getLon_g() + " " + coordenada92.getLon_m() + " " + coordenada92.getLon_s();
                    v_Lat = validaEntrada.ValidaGMS(m_Norte, v_Lat, 1, coor1.RAD);// validar cadena gms
                    v_Lon = validaEntrada.ValidaGMS(m_Este, v_Lon, 2, coor1.RAD);
                    // Zona must already hold the zone chosen in exportToShapefile; a null Zona
                    // throws NullPointerException in parseDouble.
                    double v_zona = Double.parseDouble(Zona);                           // zona
                    coor1.Geo2utm(v_Lat, v_Lon, v_zona, 1);
                }
                break;
                case 2: {// geo 2 tme
                    String m_Norte = "" + coordenada92.getLat_g() + " " + coordenada92.getLat_m() + " " + coordenada92.getLat_s();
                    String m_Este = "" + coordenada92.getLon_g() + " " + coordenada92.getLon_m() + " " + coordenada92.getLon_s();
                    v_Lat = validaEntrada.ValidaGMS(m_Norte, v_Lat, 1, coor1.RAD);// validar cadena gms
                    v_Lon = validaEntrada.ValidaGMS(m_Este, v_Lon, 2, coor1.RAD);
                    // MC here is the final meridian entered in the case 2 prompt of
                    // exportToShapefile.
                    double v_MCF = validaEntrada.convierteMC(MC, coor1.RAD);                     // meridiano central final
                    coor1.Geo2tme(v_Lat, v_Lon, v_MCF);
                }
                break;
                case 3: {// tme a geo
                    // Projected inputs use the unsigned y as northing and the unsigned x as
                    // easting.
                    double v_Norte = y;
                    double v_Este = x;
                    // MC is the source meridian read from the WKT by ObtenerMC. TME meridian text
                    // is converted with convierteMC_TME, and UTM or final meridians with
                    // convierteMC.
                    double v_MCI = validaEntrada.convierteMC_TME(MC, coor1.RAD);                   // meridiano central inicial

                    coor1.Tme2geo(v_Norte, v_Este, v_MCI);
                }
                break;
                case 4: {// tme a utm
                    double v_Norte = y;
                    double v_Este = x;
                    double v_zona = Double.parseDouble(Zona);                           // zona
                    double v_MCI = validaEntrada.convierteMC_TME(MC, coor1.RAD);                   // meridiano central inicial

                    coor1.Tme2utm(v_Norte, v_Este, v_MCI, v_zona);
                }
                break;
                case 5: {// tme a tme
                    double v_Norte = y;
                    double v_Este = x;
                    // The initial meridian comes from the source WKT (MCI) and the final one from
                    // the user prompt (MCF).
                    double v_MCI = validaEntrada.convierteMC_TME(MCI, coor1.RAD);                   // meridiano central inicial
                    double v_MCF = validaEntrada.convierteMC(MCF, coor1.RAD);                    // meridiano central final

                    coor1.Tme2tme(v_Norte, v_Este, v_MCI, v_MCF);
                }
                break;
                case 6: {// utm a geo
                    double v_Norte = y;
                    double v_Este = x;
                    double v_MCI = validaEntrada.convierteMC(MC, coor1.RAD);                   // meridiano central inicial
                    // The converted meridian reaches Utm2geo as a magnitude.
                    if(v_MCI<0){v_MCI=Math.abs(v_MCI);}
                    coor1.Utm2geo(v_Norte, v_Este, v_MCI);
                }
                break;
                case 7: {// utm a tme
                    double v_Norte = y;
                    double v_Este = x;
                    // The initial meridian comes from the zone text stored by ValidaTipo, not from
                    // MC.
                    double v_MCI = validaEntrada.ValidaZona(Zona, coor1.RAD);                           // zona
                    if(v_MCI<0){v_MCI=Math.abs(v_MCI);}                    
                    double v_MCF = validaEntrada.convierteMC(MCF, coor1.RAD);                    // meridiano central final
                    coor1.Utm2tme(v_Norte, v_Este, v_MCI, v_MCF);
                }
                break;
                case 8: {// utm a utm
                    double v_Norte = y;
                    double v_Este = x;
                    // ZonaF is the target zone picked by the user, and ZonaI is the source zone
                    // copied from Zona in exportToShapefile.
                    double v_MCF = validaEntrada.ValidaZona(ZonaF, coor1.RAD);                          // zona final
                    double v_MCI = validaEntrada.ValidaZona(ZonaI, coor1.RAD);                           // zona
                    coor1.Utm2utm(v_Norte, v_Este, v_MCI, v_MCF);
                }
                break;
                default:
                    break;
            }

           
            // The ITRF08 export (0) keeps the latitude and longitude computed in its case.
            // Conversions to geographic (3 and 6) read numeric latitude and longitude. All other
            // cases read northing and easting. In the rebuilt coordinate, longitude or easting
            // becomes x and latitude or northing becomes y.
            if (tipoConver == 0) {
            } else if (tipoConver != 3 && tipoConver != 6) {
                latitude = coor1.getNorte();
                longitude = coor1.getEste();
            } else {
                latitude = coor1.getNumLatitud();
                longitude = coor1.getNumLongitud();
            }
            
            // Restores the input signs taken off above, so a negative input x gives a negative
            // output x.
            if(Este==false)
                longitude=longitude*-1;
            if(Norte==false)
                latitude=latitude*-1;
            
            // For codes 3 to 7, x is negated a second time after the sign restore. A positive
            // input x with a converted value L ends as -L, and a negative input x ends as L.
            if(tipoConver==6 ||tipoConver==7||tipoConver==3||tipoConver==4||tipoConver==5){
                longitude=longitude*-1;
            }
            
            // UTM outputs (codes 1, 4 and 8) report unsigned northing and easting with the target
            // zone: ZonaF for code 8 and Zona for the other two.
            if (tipoConver == 1 || tipoConver == 4 || tipoConver == 8) {
                if (tipoConver == 8) {
                    reporte_dat.FormatoUTM(Math.abs(coor1.getNorte()), Math.abs(coor1.getEste()), ZonaF, i, 0);
                } else {
                    reporte_dat.FormatoUTM(Math.abs(coor1.getNorte()), Math.abs(coor1.getEste()), Zona, i, 0);
                }
            }
            // TME outputs report with the final meridian: MC for code 2, and MCF for codes 5 and
            // 7.
            if (tipoConver == 2 || tipoConver == 7 || tipoConver == 5) {
                if (tipoConver != 5 && tipoConver != 7) {
                    reporte_dat.FormatoTME(Math.abs(coor1.getNorte()), Math.abs(coor1.getEste()), MC, i, 0);
                } else {
                    reporte_dat.FormatoTME(Math.abs(coor1.getNorte()), Math.abs(coor1.getEste()), MCF, i, 0);
                }
            }
            
            // Geographic outputs report the latitude and longitude text from ConvierteH. Code 0
            // writes no report line. The index i restarts at 0 for each feature.
            if(tipoConver==3 ||tipoConver==6){
                String lat = coor1.getLatitud();
                String lon = coor1.getLongitud();
                // Both strings are cut to at most 14 characters for the report.
                reporte_dat.FormatoGEO(lat.substring(0, Math.min(14, lat.length())), lon.substring(0, Math.min(14, lon.length())), i, 0);
            }
                   // x takes the longitude or easting and y the latitude or northing, after all
                   // sign changes.
                   Coordinate  coordgeom = new Coordinate(longitude,latitude);
                   coorddest[i]=coordgeom;
    
         }
        
       // o stays null for geometry kinds not listed, such as a geometry collection, and the caller
       // then stores a null geometry.
       Geometry o = null;
       GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory( null );
       Geometries geomType = Geometries.get(geometry);
       switch (geomType) {
            case POLYGON: {
                // The whole flattened sequence becomes a single shell, so any hole vertices are
                // merged into it. createLinearRing needs a closed sequence of at least four
                // points.
                LinearRing lr = geometryFactory.createLinearRing(coorddest);
                o = geometryFactory.createPolygon(lr, null);
                break;
            }
            case POINT:
                o = geometryFactory.createPoint(coorddest[0]);
                break;
            case LINESTRING:
                o = geometryFactory.createLineString(coorddest);
                break;
            case MULTILINESTRING: {
                // Multi-part lines become one part built from the flattened coordinates. For
                // example, two lines of 3 points each become one line of 6 points.
                LineString[] lineas = new LineString[1];
                lineas[0] = geometryFactory.createLineString(coorddest);
                o = geometryFactory.createMultiLineString(lineas);
            }
            break;
            case MULTIPOLYGON:
                // Several polygons joined end to end usually do not form a valid closed ring, so
                // construction fails here. The catch shows a message and rethrows, which makes
                // exportToShapefile roll back the whole run.
                try {
                    Polygon[] polygons = new Polygon[1];
                    LinearRing lr = geometryFactory.createLinearRing(coorddest);
                    polygons[0] = geometryFactory.createPolygon(lr, null);
                    o = geometryFactory.createMultiPolygon(polygons);
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, "Error : El shape presenta multigeometria o autointerseccion (moños)");
                    throw new Exception("Error : multigeometria o autointerseccion");
                }
                break;
            case MULTIPOINT:
                // Multipoints keep every converted point, so they round-trip without merging.
                o = geometryFactory.createMultiPoint(coorddest);
                break;
            default:
                break;
        }

        return o;
    }

  
    /**
     * Runs one export. It collects the parameters the chosen code needs, asks for an output file,
     * builds the target CRS, then copies every feature inside one transaction with its geometry
     * converted. A cancelled dialog returns before any file is created. It needs featureSource,
     * sourceFile and map to have been set by AbrirDocumento.
     */
    private void exportToShapefile(int tipoConver) throws Exception  {
        
        SimpleFeatureType schema = featureSource.getSchema();
        //Definimos el sistema de coordenadas fuente
        CoordinateReferenceSystem crsFuente = schema.getCoordinateReferenceSystem();
        // ObtenerMC searches this WKT text for the source central meridian.
        String wkt = crsFuente.toWKT();//  obtenemos el crs en cadena

        // First pass: gathers the per-code parameters and a suggested output name. The suggestion
        // is a relative File that holds only the name.
        switch (tipoConver) {
            // Code 0 leaves projFile as it was, so the save dialog suggests the previous output,
            // or no name if there was none.
            case 0:
                break;
            case 1: {
                //Nombre del shp exportado exp_geo2utm//Obtencion de la zona UTM
                Object seleccionZona = JOptionPane.showInputDialog(null,
                        "Seleccione opcion", "Zona", JOptionPane.QUESTION_MESSAGE, null, // null para icono por defecto.
                        new Object[]{"11", "12", "13", "14", "15", "16"}, "11");
                // Closing the zone dialog returns null and cancels the export.
                if (seleccionZona == null) {
                    return;
                }
                Zona = seleccionZona.toString();
                String Nombre = sourceFile.getName();
                // replaceAll takes a regular expression whose dot matches any character. For
                // example, "zona.shp" becomes "zona_UTM.shp".
                Nombre = Nombre.replaceAll(".shp", "_UTM.shp");
                projFile = new File(Nombre);
                break;
            }
            case 2: {
                //Nombre del shp exportado tme
                // selecciona MC
                String sugerencia = CalculaMC_promedio(2);
                if (sugerencia.equals("00 00")) {
                    MC = validaEntrada.RecuperaMCgeo("Ingresa el Meridiano Central final:", Lon1_g, Lon1_m, Lon2_g, Lon2_m, sugerencia);
                } else {
                    MC = validaEntrada.RecuperaMCgeo("Ingresa el Meridiano Central final.\nPromedio de las longitudes geodésicas de\n los vértices perimetrales del polígono \n MC calculado: " + sugerencia + "", Lon1_g, Lon1_m, Lon2_g, Lon2_m, sugerencia);
                }
                // A cancelled prompt leaves MC null and ends the export.
                if (MC == null) {
                    return;
                }

                String Nombre = sourceFile.getName();
                Nombre = Nombre.replaceAll(".shp", "_TME.shp");
                projFile = new File(Nombre);
                break;
            }
            case 3: {   //Nombre del shp exportado tme2geo
                // determinar el mc
                ObtenerMC(wkt);
                if (MC == null) {
                    return;
                }
                String Nombre = sourceFile.getName();
                Nombre = Nombre.replaceAll(".shp", "_GEO.shp");
                projFile = new File(Nombre);
                break;
            }
            case 4: {  //Nombre del shp exportado tme a utm                
                Object sel = JOptionPane.showInputDialog(null,
                        "Seleccione opcion", "Zona", JOptionPane.QUESTION_MESSAGE, null, // null para icono por defecto.
                        new Object[]{"11", "12", "13", "14", "15", "16"}, "11");
                if (sel == null) {
                    return;
                }
                Zona = sel.toString();
                // TME-to-UTM needs both the target zone and the source meridian.
                ObtenerMC(wkt);
                if (MC == null) {
                    return;
                }
                String Nombre = sourceFile.getName();
                Nombre = Nombre.replaceAll(".shp", "_UTM.shp");
                projFile = new File(Nombre);
                break;
            }
            case 5: {
                // selecciona el MC inicial y MC final
                ObtenerMC(wkt);
                // MCI takes the source meridian before CalculaMC_promedio runs, and that method
                // converts the average point with MC.
                MCI = MC;
                if (MCI == null) {
                    return;
                }
               
                // For code 5 the average is a TME point, which is converted to geographic before
                // it is shown as a suggestion.
                String sugerencia = CalculaMC_promedio(5);
                if (sugerencia.equals("00 00")) {
                    MCF = validaEntrada.RecuperaMCgeo("Ingresa el Meridiano Central final:", Lon1_g, Lon1_m, Lon2_g, Lon2_m, sugerencia);
                } else {
                    MCF = validaEntrada.RecuperaMCgeo("Ingresa el Meridiano Central final.\nPromedio de las longitudes geodésicas de\n los vértices perimetrales del polígono \n MC calculado: " + sugerencia + "", Lon1_g, Lon1_m, Lon2_g, Lon2_m, sugerencia);
                }
                if (MCF == null) {
                    return;
                }
                //Nombre del shp exportado tme2 tme
                String Nombre = sourceFile.getName();
                Nombre = Nombre.replaceAll(".shp", "_TME.shp");
                projFile = new File(Nombre);
                break;
            }
            case 6: {
                //Nombre del shp exportado utm2geo
                // obtener el MC del shape 
                ObtenerMC(wkt);
                //validar el MC
                if (MC == null) {
                    return;
                }
                String Nombre = sourceFile.getName();
                Nombre = Nombre.replaceAll(".shp", "_GEO.shp");
                projFile = new File(Nombre);
                break;
            }
            case 7: {//Nombre del shp exportado utm2tme
                // selecciona el MC
                String sugerencia = CalculaMC_promedio(7);
                if (sugerencia.equals("00 00")) {
                    MCF = validaEntrada.RecuperaMCgeo("Ingresa el Meridiano Central final:", Lon1_g, Lon1_m, Lon2_g, Lon2_m, sugerencia);
                } else {
                    MCF = validaEntrada.RecuperaMCgeo("Ingresa el Meridiano Central final.\nPromedio de las longitudes geodésicas de\n los vértices perimetrales del polígono \n MC calculado: " + sugerencia + "", Lon1_g, Lon1_m, Lon2_g, Lon2_m, sugerencia);
                }
                if (MCF == null) {
                    return;
                }
                ObtenerMC(wkt);
                if (MC == null) {
                    return;
                }
                String Nombre = sourceFile.getName();
                Nombre = Nombre.replaceAll(".shp", "_TME.shp");
                projFile = new File(Nombre);
                break;
            }
            case 8: {//Nombre del shp exportado utm2utm
                // selecciona la zona destino                
                Object seleccionF = JOptionPane.showInputDialog(null,
                        "Seleccion de Zona final", "Zona", JOptionPane.QUESTION_MESSAGE, null, // null para icono por defecto.
                        new Object[]{"11", "12", "13", "14", "15", "16"}, "11");
                if (seleccionF == null) {
                    return;
                }
                // Only the target zone is asked for.
                ZonaF = seleccionF.toString();
                // The source zone is the one ValidaTipo stored when the file was opened.
                ZonaI = Zona;
                String Nombre = sourceFile.getName();                
                Nombre = Nombre.replaceAll(".shp", "_UTM.shp");                
                projFile = new File(Nombre);
                break;
            }
            default:
                break;
        }
        
        //Creamos el selector de archivos
        JFileDataStoreChooser chooser = new JFileDataStoreChooser("shp");                
        // The save dialog accepts shapefiles only and proposes the name built above.
        chooser.setDialogTitle("Guardar archivo proyectado");
        chooser.setSaveFile(projFile);        
        int returnVal = chooser.showSaveDialog( null );
        
        // Cancelling the dialog leaves no output or report file behind.
        if( returnVal != JFileDataStoreChooser.APPROVE_OPTION) {
            return;
        }
        
        File file = chooser.getSelectedFile();
        //validar que el archivo de salida no sea el sugerido ni el de entrada
        if( file.equals( projFile ) || file.equals( sourceFile )){
            JOptionPane.showMessageDialog(null,
                "No se Puede Reemplazar. " +file);
            return;
        }
        Nombre_dat = file.getName().replaceAll(".shp", ".dat");
        // A second ".dat" name is derived as well, with "entrada" before the extension.
        Nombre_entrada_dat = file.getName().replaceAll(".shp", "entrada.dat");
        // Asks GeoTools for its authority factory with longitude-first axis order.
        CRS.getAuthorityFactory(true); 
        // Second pass: sets the map CRS to the target built from the parameters gathered above.
        // Code 0 keeps whatever CRS the map already has.
        switch (tipoConver) {
            case 0:
                break;
            case 1: {//crear map context y las zonas UTM
                // UTM targets use the zone, TME targets the final meridian, and geographic targets
                // only Datum.
                CoordinateReferenceSystem crs = ObtenerCRS(Zona);
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 2: {//crear map context y las los mc tme
                CoordinateReferenceSystem crs = ObtenerCRStme(MC);
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 3: {//crear map context y las geográficas
                CoordinateReferenceSystem crs = ObtenerCRSgeo();
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 4: {//crear map context y las utm                
                CoordinateReferenceSystem crs = ObtenerCRS(Zona);
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 5: {//crear map context y con los mc tme de salida
                CoordinateReferenceSystem crs = ObtenerCRStme(MCF);
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 6: {//crear map context y las geograficas
                CoordinateReferenceSystem crs = ObtenerCRSgeo();
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 7: {//crear map context y las tme
                CoordinateReferenceSystem crs = ObtenerCRStme(MCF);
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            case 8: {//crear map context y las utm de salida
                CoordinateReferenceSystem crs = ObtenerCRS(ZonaF);
                map.setCoordinateReferenceSystem(crs);
                break;
            }
            default:
                break;
        }
        
        
        
        CoordinateReferenceSystem worldCRS = map.getCoordinateReferenceSystem();//sistema destino
        boolean lenient = true; // allow for some error due to different datums
        CRS.findMathTransform(crsFuente, worldCRS, lenient);
        // The coordinates themselves are converted by devuelveGeometria, not through a GeoTools
        // transform.
        SimpleFeatureCollection featureCollection = featureSource.getFeatures();
        //Definimos el factory
        DataStoreFactorySpi factory = new ShapefileDataStoreFactory();
        Map<String,Serializable> create = new HashMap<String, Serializable>();
        // The output location is given as a URL, and the factory is also asked to build a spatial
        // index.
        create.put("url", file.toURI().toURL());
        create.put("create spatial index", Boolean.TRUE);

        DataStore newDataStore = factory.createNewDataStore(create);
        // The output schema keeps every source attribute and only changes the CRS of its geometry.
        SimpleFeatureType featureType = SimpleFeatureTypeBuilder.retype(schema, worldCRS);
        newDataStore.createSchema(featureType);
        
        //Preparamos el objeto que sera el encargado de escribir los datos reproyectados al nuevo shape
        Transaction transaction = new DefaultTransaction("Reproject");    
        // The append writer goes through the transaction, so nothing is final until commit.
        FeatureWriter<SimpleFeatureType, SimpleFeature> writer = newDataStore.getFeatureWriterAppend( featureType.getTypeName(), transaction);

        SimpleFeatureIterator iterator = featureCollection.features();
        // The report file must be opened before the loop, because devuelveGeometria writes to it
        // for each coordinate.
        reporte_dat.CreaArchivo(Nombre_dat, tipoConver, file.toString()); 
        
        try {
            while( iterator.hasNext()){
                SimpleFeature feature = iterator.next();
                // writer.next() returns a blank feature appended at the end. The attributes are
                // copied first, and then the geometry is replaced with the converted one.
                SimpleFeature copy = writer.next();  
                copy.setAttributes(feature.getAttributes()); 
                Geometry geometry = (Geometry) feature.getDefaultGeometry();
                
                ArrayList<String> listaCoord = new ArrayList<String>();
                // An exception here, such as the multipolygon rebuild failing, stops the loop and
                // goes to the catch, so no feature from this run is kept.
                Geometry geometry2 = devuelveGeometria(geometry,listaCoord,tipoConver);
                copy.setDefaultGeometry(geometry2);
                writer.write();                         
            }
            
            // The commit happens only after every feature converted. The report file is closed
            // here on success and in the catch on failure.
            transaction.commit();
            reporte_dat.CerrarArchivo();
            JOptionPane.showMessageDialog(null,
                "Exportación de Archivo Completada");
            // The title switches to the output file name.
            mapFrame.setTitle("TMCALC  2.0  - GEOLAB         \t"+ file.getName()+"");  
            // Layer 0 is removed and the written file is added as a new layer, so the window shows
            // the output.
            mapFrame.getMapContext().removeLayer(0);
            mapFrame.getMapPane().setRenderer( new StreamingRenderer() );
            FileDataStore storedest = FileDataStoreFinder.getDataStore(file); 
            SimpleFeatureSource featureSourcedest = storedest.getFeatureSource();    
            map.addLayer(featureSourcedest, null);
            mapFrame.setIgnoreRepaint(true);
            
            
          
        } catch (Exception problem) {
                problem.printStackTrace();
                // Rollback discards everything written so far, and the report is still closed.
                transaction.rollback();
                reporte_dat.CerrarArchivo();
                JOptionPane.showMessageDialog(null,
                "Exportación de Archivo Fallo " + problem.getMessage());
                return;
        } finally {
            // Runs on both the success path and the failure path, including the return inside the
            // catch.
            writer.close();
            iterator.close();
            transaction.close();            
            newDataStore.dispose();
        }
        
    }
    
    /**
     * Turns the decimal longitude bounds into whole degrees and minutes, using floor for the lower
     * bound and ceil for the upper. For example, -99.26 gives -99 and floor(-15.6) = -16, and
     * -98.74 gives -98 and ceil(-44.4) = -44. The int cast truncates degrees toward zero.
     */
    private void convertirGM(double lon1,double lon2)
    {
        Lon1_g =(int)lon1;
        Lon1_m=(int)(Math.floor((lon1-Lon1_g)* 60));
        Lon2_g=(int)lon2;  
        Lon2_m=(int)(Math.ceil((lon2-Lon2_g)* 60));
    }
    
    /**
     * Converts one projected corner to geographic and keeps the degrees and minutes of its
     * longitude in the fields chosen by bandera: 1 sets Lon1, 2 sets Lon2 and 3 sets the average
     * meridian.
     */
    private void convertirUTM2Geo(double lat1, double lon1,String MC, int bandera, String tipoconver) {
        String sg="",sm="";
        
         int i=0;
        // The conversion works on magnitudes, with lat1 as northing and lon1 as easting.
        lon1=Math.abs(lon1);
        lat1=Math.abs(lat1);
        double v_Norte=lat1;
        double v_Este=lon1;
        ConvierteH coor = new ConvierteH();
        // Only the exact text "UTM" selects the UTM inverse; any other text is treated as TME.
        if (tipoconver.equals("UTM")) {
            double v_MCI = validaEntrada.convierteMC(MC, coor.RAD);
            coor.Utm2geo(v_Norte, v_Este, v_MCI);
        } else {
            double v_MCI = validaEntrada.convierteMC_TME(MC, coor.RAD);
            coor.Tme2geo(v_Norte, v_Este, v_MCI);
        }
        String Longitud=coor.getLongitud();
        // The longitude text is split on single spaces and empty pieces are skipped, so extra
        // spaces do not shift the tokens. For example, "99  15 30.2" gives degrees 99 and minutes
        // 15.
        String[] addressLong = Longitud.split(" ");
       
        for(String valor:addressLong)
        {
            if(!valor.isEmpty())
            {
               if(i==0)
                   sg=valor;
               if(i==1)
                   sm=valor;
               i++;
            }               
        }
            
        // If there are fewer than two tokens, sm stays empty and parseFloat throws
        // NumberFormatException.
        double fg = Float.parseFloat(sg);
        double fm = Float.parseFloat(sm);

        // The lower bound's minutes are raised by one. For example, 15 becomes 16.
        if(bandera==1)
        {
           Lon1_g=(int)fg;
           Lon1_m=(int)(fm+1);   
        }
        // The upper bound keeps its minutes as they are.
        if(bandera==2)
        {
          Lon2_g=(int)fg;
          Lon2_m=(int)(fm);
        }
        // Code 3 stores the suggested meridian that PromedioGeometria joins into "g m".
        if(bandera==3)
       {
          mc_promedio_g=(int)fg;
          mc_promedio_m=(int)(fm);
        }

    }
    
    /**
     * Code 1, geographic to UTM; the button is added only for sources classified as geographic.
     */
    class ExportShapefileActionGeo2UTM extends SafeAction {
        ExportShapefileActionGeo2UTM()
        {
            super("de Geodésicas a UTM");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(1);
        }
    }
    
    /**
     * Code 2, geographic to TME; the final meridian is asked for, with an average suggestion if
     * one can be computed.
     */
    class ExportShapefileActionGeo2TME extends SafeAction {
        ExportShapefileActionGeo2TME()
        {
            super("de Geodésicas a TME");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(2);
        }
    }
    
    /**
     * Code 3, TME to geographic; the button is added for TME sources.
     */
    class ExportShapefileActionTME2Geo extends SafeAction {
        ExportShapefileActionTME2Geo()
        {
            super("de TME a Geodésicas");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(3);
        }
    }
    
    /**
     * Code 4, TME to UTM; a target zone and the source meridian are both needed.
     */
    class ExportShapefileActionTME2UTM extends SafeAction {
        ExportShapefileActionTME2UTM()
        {
            super("de TME a UTM");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(4);
        }
    }
    
    /**
     * Code 6, UTM to geographic; the button is added for UTM sources.
     */
    class ExportShapefileActionUTM2Geo extends SafeAction {
        ExportShapefileActionUTM2Geo()
        {
            super("de UTM a Geodésicas");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(6);
        }
    }
    
    /**
     * Code 5, TME to TME; the source meridian comes from the WKT and the final one from a prompt.
     */
    class ExportShapefileActionTME2TME extends SafeAction {
        ExportShapefileActionTME2TME()
        {
            super("de TME a TME");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(5);
        }
    }
    
    /**
     * Code 7, UTM to TME; the source zone and a prompted final meridian are used.
     */
    class ExportShapefileActionUTM2TME extends SafeAction {
        ExportShapefileActionUTM2TME()
        {
            super("de UTM a TME");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(7);
        }
    }
   
    /**
     * Code 8, UTM to UTM; the source zone from opening and a prompted target zone are used.
     */
    class ExportShapefileActionUTM2UTM extends SafeAction {
        ExportShapefileActionUTM2UTM()
        {
            super("de UTM a UTM");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(8);
        }
    }
    
    /**
     * Code 0, conversion to ITRF08 through Itrf922008; the button is added for geographic sources.
     */
    class ExportShapefileAction extends SafeAction {
        ExportShapefileAction()
        {
            super("Exportar a ITRF08");
            putValue(SHORT_DESCRIPTION, "Exportar rasgos");
        }
          
        public void action( ActionEvent e ) throws Throwable{
            exportToShapefile(0);
        }
    }
    
    /**
     * Opens a new shapefile through AbrirDocumento; the button shows only its icon and tooltip.
     */
    class OpenfileAction extends SafeAction
    {
        OpenfileAction(){
            super("");
            putValue(SHORT_DESCRIPTION, "Open file");
        }
        
         public void action( ActionEvent e ) throws Throwable{
            AbrirDocumento();
        }
    }
       
        /**
         * Shows a fixed contact text in an information dialog over the current frame, with an
         * image loaded from the class resources.
         */
        class OpenAcercaDAction extends SafeAction
    {
       OpenAcercaDAction(){
            super("");
            putValue(SHORT_DESCRIPTION, "help");
        }
      public void action( ActionEvent e ) throws Throwable{
     String contenido = "Nacional sin costo \n01 800 555 01 00 \nInternacional \n(código internacional)+(52)+(555) 555 01 00 \nExt. 0100 \nAtención a usuarios \nhttp://buzon.example/sistemas/buzon/default.aspx";
     JOptionPane.showMessageDialog(mapFrame, contenido,"Ayuda", JOptionPane.INFORMATION_MESSAGE, //Tipo INFORMATION de mensage  
                        new ImageIcon(getClass().getResource("logo_inegi3.png")));  //Imagen agregada al mensage
      }
    }
    

    
    /**
     * Loads a shapefile, builds a fresh map and frame for it, classifies its CRS and adds the
     * matching export buttons. The previous frame is hidden, not reused. The fields it sets
     * (Datum, Zona, MC, longitude bounds and botones) are what later exports read.
     */
    private void AbrirDocumento() throws IOException {
        
       
        
        // Cancelling the chooser returns at once and leaves the current frame and state as they
        // were.
        sourceFile = JFileDataStoreChooser.showOpenFile("shp", mapFrame); 
        if (sourceFile == null) {
            return;
        }
        
        FileDataStore store = FileDataStoreFinder.getDataStore(sourceFile);
        featureSource = store.getFeatureSource();

        // Create a map content and add our shapefile to it

        SimpleFeatureType schema = featureSource.getSchema();
        // The old frame is hidden before a new one takes its place in mapFrame.
        mapFrame.setVisible(false);
        // Each open starts a new map context that holds only this file.
        map = new DefaultMapContext();                  
        map.addLayer(featureSource, null);
        map.setTitle( sourceFile.getName() );
        
        
        panel1 = new Panel();
        textField1 = new TextField();
        textField1.setText("Que jais");
        FlowLayout flowLayout1 = new FlowLayout();
        panel1.setLayout(flowLayout1);

        panel1.add(textField1, null, 0);
        
        mapFrame = new JMapFrame( map );     
        mapFrame.setTitle("TMCALC  2.0  - GEOLAB          \t"+sourceFile.getName()+"");
    
        mapFrame.enableToolBar(true);
        mapFrame.enableStatusBar(true);    
        mapFrame.getContentPane().add(new JLabel(" HEY!!!"));
    
   //tool bar para el mapaFrame
        toolbar = mapFrame.getToolBar();
        toolbar.addSeparator();     
       //definicion de boton abrir con icono
       
        abrir = new JButton(new OpenfileAction());
        abrir.setIcon(new ImageIcon(getClass().getResource("open.png")));
        // acercaD must already exist from displayShapefile. Adding it here moves it off the old,
        // hidden toolbar.
        acercaD.setIcon(new ImageIcon(getClass().getResource("Help.png")));
        toolbar.add(abrir);
        toolbar.add(acercaD);

    CoordinateReferenceSystem crsFuente = schema.getCoordinateReferenceSystem();
    String wkt = crsFuente.toWKT();
    
    String sTextoBuscado1 = "ITRF92";
    String sTextoBuscado2 = "ITRF_1992";
    String sTextoBuscado3 = "ITRF_2008";
    String sTextoBuscado4 = "ITRF2008";
    String sTextoBuscado5 = "WGS84";
    String sTextoBuscado6 = "WGS_1984";
    // indexOf <= -1 means "not found". If none of the six names is found, the source is
    // unsupported and this message appears, followed by a second one further down.
    if (wkt.indexOf(sTextoBuscado1) <= -1 && wkt.indexOf(sTextoBuscado2) <= -1
            && wkt.indexOf(sTextoBuscado3) <= -1 && wkt.indexOf(sTextoBuscado4) <= -1
            && wkt.indexOf(sTextoBuscado5) <= -1 && wkt.indexOf(sTextoBuscado6) <= -1) {  
            
           botones = 4 ; 
            JOptionPane.showMessageDialog(null,"Error se esperaba un shape ITRF 1992, ITRF 2008 O WGS84 ");
                
    } else {
        // The tests run in this order and later matches overwrite earlier ones. A WKT that names
        // both an ITRF datum and WGS84 ends with "WGS84".
        if (wkt.indexOf(sTextoBuscado1) >-1 || wkt.indexOf(sTextoBuscado2) >-1) {
            // Datum gets the constant itself, so the == tests in the CRS builders match it.
            Datum = sTextoBuscado2;
        } 
        if (wkt.indexOf(sTextoBuscado3) >-1 || wkt.indexOf(sTextoBuscado4) >-1) {
            Datum = sTextoBuscado3;
        } 
        if (wkt.indexOf(sTextoBuscado5) >-1 || wkt.indexOf(sTextoBuscado6) >-1) {
            Datum = sTextoBuscado5;
        }
    
        botones= ValidaTipo(wkt);
    }
        //validar tipo de sistemas de coordenadas
        
        if(botones == 1)
        {
            // For UTM sources the envelope corners are eastings and northings. They are converted
            // to longitudes that bound the meridian prompt.
            Envelope entorno = featureSource.getBounds();
            lon1 = entorno.getMinX();
            lat1 = entorno.getMinY();  
            lon2 = entorno.getMaxX();  
            lat2 = entorno.getMaxY(); 
            ObtenerMC(wkt);
            // If the WKT has no central meridian and none is left from an earlier file, this
            // returns before the new frame is made visible.
            if(MC==null){return;}
            // The minimum corner sets Lon1, with its minutes raised by one, and the maximum corner
            // sets Lon2.
            convertirUTM2Geo(lat1,lon1,MC,1,"UTM");
            convertirUTM2Geo(lat2,lon2,MC,2,"UTM");
            
            toolbar.add(new JButton(new ExportShapefileActionUTM2Geo()));
            toolbar.add(new JButton(new ExportShapefileActionUTM2TME()));
            toolbar.add(new JButton(new ExportShapefileActionUTM2UTM()));
            
        }
        
        if(botones == 2)         
        {
            Envelope entorno = featureSource.getBounds();
            lon1 = entorno.getMinX();
            lat1 = entorno.getMinY();  
            lon2 = entorno.getMaxX();  
            lat2 = entorno.getMaxY(); 
            ObtenerMC(wkt);
            if(MC==null){return;}
            // Same as the UTM branch, but the corners go through the TME inverse.
            convertirUTM2Geo(lat1,lon1,MC,1,"TME");
            convertirUTM2Geo(lat2,lon2,MC,2,"TME");
            toolbar.add(new JButton(new ExportShapefileActionTME2Geo()));
            toolbar.add(new JButton(new ExportShapefileActionTME2UTM()));
            toolbar.add(new JButton(new ExportShapefileActionTME2TME()));                     
        }
         
        if(botones == 3)         
        {
            // For geographic sources the envelope x values are already degrees, so no projection
            // is needed.
            Envelope entorno = featureSource.getBounds();
            lon1 = entorno.getMinX();           
            lon2 = entorno.getMaxX();
            convertirGM(lon1, lon2);
            toolbar.add(new JButton(new ExportShapefileActionGeo2UTM()));
            toolbar.add(new JButton(new ExportShapefileActionGeo2TME()));
            toolbar.add(new JButton(new ExportShapefileAction()));
        }
        
        if(botones == 4)        
        {
            // This repeats the unsupported-source message shown during the datum check.
            JOptionPane.showMessageDialog(null,"Error: sistema de referencia no soportado");
        }    
        // The new frame gets the application icon and the fixed size before it is shown.
        this.mapFrame.setIconImage( new ImageIcon(getClass().getResource("tmcalc.png")).getImage());
        mapFrame.setSize(1000, 800);      
        mapFrame.setVisible(true);
        
    }
    /**
     * Reads the central meridian from the source WKT into MC. The WKT is split into lines at CRLF
     * or LF, and the match is case-sensitive on the lowercase "central_meridian". If no line
     * matches, MC keeps its previous value, which is null before any file has been read. Example:
     * the line `PARAMETER["central_meridian", -99.0],` has ']' turned into ',' and is split on ','.
     * Element 1 is " -99.0", so MC keeps the leading space and the sign.
     */
    public void ObtenerMC(String wkt)
 {
      String[] wktLineas = wkt.split("\r?\n");
      // determinar el meridiano central
            for (int i = 0; i < wktLineas.length; i++) {                
                if (wktLineas[i].contains("PARAMETER[\"central_meridian\",")) {
                    String[] wktPalabras = wktLineas[i].replace(']', ',').split(",");
                    MC = wktPalabras[1];
                }
            }
 }
    
   /**
    * Returns a geographic CRS parsed from fixed WKT for the current Datum. With Datum null or
    * unmatched, the text stays empty and is passed to parseWKT as an empty string.
    */
   public CoordinateReferenceSystem ObtenerCRSgeo() throws FactoryException{
    
      String crs = "";
    if(Datum == "ITRF_1992") {
        crs = "GEOGCS[\"MEXICO_ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]]"
         + ",PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433],AUTHORITY[\"INEGI\",200000]]";
    }
    if(Datum == "ITRF_2008") {
        crs = "GEOGCS[\"MEXICO_ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433],AUTHORITY[\"INEGI\",200008]]";
    }
     if(Datum == "WGS84") {
        crs = "GEOGCS[\"WGS84\",DATUM[\"WGS84\", SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
        + " PRIMEM[\"Greenwich\", 0.0], UNIT[\"degree\", 0.017453292519943295],"
        + " AXIS[\"Longitude\", EAST], AXIS[\"Latitude\", NORTH]]";
    }
    CoordinateReferenceSystem crsGeo = CRS.parseWKT(crs);
    return crsGeo;
 }
   
     /**
      * Builds a Transverse Mercator CRS with scale 1 and false easting 500000 for the current
      * Datum. The meridian is taken from text of the form "degrees minutes".
      */
     public CoordinateReferenceSystem ObtenerCRStme(String MCtme) throws FactoryException{

        // The first two non-empty, space-separated tokens become degrees and minutes.
        int i = 0;
        String sg = null;
        String sm = null;
        // se obtienen los grados y minutos del MC
        for (String valor : MCtme.split(" ")) {
            if (!valor.isEmpty()) {
                if (i == 0) {
                    sg = valor;
                }
                if (i == 1) {
                    sm = valor;
                }
                i++;
            }
        }
      // These run outside the try. A missing minutes token (sm null) or a decimal token throws
      // NumberFormatException to the caller.
      int g = Integer.parseInt(sg);
      int m = Integer.parseInt(sm);
      double angulo;
      // For example, "99 30" gives 99.5. "-99 30" also gives 99.5, because both parts are taken as
      // absolute values.
      angulo = (Math.abs(g) + (Math.abs(m) / 60.0));
      // Rounds to six decimals, so 99 + 20/60 = 99.3333333… becomes 99.333333.
      angulo = Math.rint(angulo * 1000000) / 1000000;
      
      String crs ="";
      CoordinateReferenceSystem crstme=null;
      
      try{
    if(Datum == "ITRF_1992") {
         // The meridian is written with a fixed minus sign, so it always lies at or west of
         // Greenwich.
         crs = "PROJCS[\"MEXICO_ITRF_1992_TME\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
         + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
         + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-" + angulo+ "],"
         + "PARAMETER[\"Scale_Factor\",1],PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1]]"; 
    }
         
    if(Datum == "ITRF_2008") {
         crs = "PROJCS[\"MEXICO_ITRF_2008_TME\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
         + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
         + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-" + angulo+ "],"
         + "PARAMETER[\"Scale_Factor\",1],PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1]]"; 
    }
         if(Datum == "WGS84") {
         crs = "PROJCS[\"MEXICO_WGS84_TME\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
         + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\",AUTHORITY[\"EPSG\",\"9807\"]],"
        + "PARAMETER[\"Central_Meridian\",-" + angulo+ "],PARAMETER[\"Latitude_Of_Origin\",0],PARAMETER[\"False_Easting\",500000],"
         + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Scale_Factor\",1],UNIT[\"Meter\",1,AUTHORITY[\"EPSG\",\"9001\"]]]"; 
    }
      
    // A parse failure is caught and shown, and null is returned, which the export then passes to
    // map.setCoordinateReferenceSystem.
    crstme = CRS.parseWKT(crs);
      }
      catch(Exception problem){
          problem.printStackTrace();
         JOptionPane.showMessageDialog(null,
                 "Definicion de crs fallo  " + problem.getMessage());
            }
    return crstme;
    }
     
     /**
      * Returns the UTM CRS for the current Datum and a zone text from "11" to "16". If there is no
      * match on either, an empty string goes to parseWKT.
      */
     public CoordinateReferenceSystem ObtenerCRS(String ZONA) throws FactoryException{
        String crs = "";
        if(Datum == "ITRF_2008") {
            // Zone 11 uses central meridian -117, and each later zone is 6 degrees further east,
            // up to zone 16 at -87. All use scale 0.9996.
            if (ZONA.equals("11")) {
                crs = "PROJCS[\"MEXICO_ITRF_2008_UTM_Zone_11N\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
                    + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
                    + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-117],PARAMETER[\"Scale_Factor\",0.9996],"
                    + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200009]]";
            }
            if (ZONA.equals("12")) {
                crs = "PROJCS[\"MEXICO_ITRF_2008_UTM_Zone_12N\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
                    + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
                    + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-111],PARAMETER[\"Scale_Factor\",0.9996],"
                    + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200010]]";
            }
            if (ZONA.equals("13")) {
                crs = "PROJCS[\"MEXICO_ITRF_2008_UTM_Zone_13N\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
                    + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
                    + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-105],PARAMETER[\"Scale_Factor\",0.9996],"
                    + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200011]]";
            }
            if (ZONA.equals("14")) {
                crs = "PROJCS[\"MEXICO_ITRF_2008_UTM_Zone_14N\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
                    + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
                    + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-99],PARAMETER[\"Scale_Factor\",0.9996],"
                    + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200012]]";
            }
            if (ZONA.equals("15")) {
                crs = "PROJCS[\"MEXICO_ITRF_2008_UTM_Zone_15N\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
                    + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
                    + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-93],PARAMETER[\"Scale_Factor\",0.9996],"
                    + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200013]]";
            }
            if (ZONA.equals("16")) {
                crs = "PROJCS[\"MEXICO_ITRF_2008_UTM_Zone_16N\",GEOGCS[\"ITRF_2008\",DATUM[\"D_ITRF_2008\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
                    + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
                    + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-87],PARAMETER[\"Scale_Factor\",0.9996],"
                    + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200014]]";
            }
        }
        //ITRF92
        if(Datum == "ITRF_1992") {
            
            if(ZONA.equals("11"))
            {
            crs = "PROJCS[\"MEXICO_ITRF_1992_UTM_Zone_11N\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
            + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-117],PARAMETER[\"Scale_Factor\",0.9996],"
            + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200001]]";
            }
            if(ZONA.equals("12"))      
            {
            crs = "PROJCS[\"MEXICO_ITRF_1992_UTM_Zone_12N\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
            + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-111],PARAMETER[\"Scale_Factor\",0.9996],"
            + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200002]]";
            }      
            if(ZONA.equals("13"))
            {
                crs = "PROJCS[\"MEXICO_ITRF_1992_UTM_Zone_13N\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
            + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-105],PARAMETER[\"Scale_Factor\",0.9996],"
            + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200003]]";
            }
            if(ZONA.equals("14"))
                {
                    crs = "PROJCS[\"MEXICO_ITRF_1992_UTM_Zone_14N\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
            + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-99],PARAMETER[\"Scale_Factor\",0.9996],"
            + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200004]]";
            }
            if(ZONA.equals("15"))
                {   
                    crs = "PROJCS[\"MEXICO_ITRF_1992_UTM_Zone_15N\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
            + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-93],PARAMETER[\"Scale_Factor\",0.9996],"
            + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200005]]";
            }
            if(ZONA.equals("16"))
                {
                       crs = "PROJCS[\"MEXICO_ITRF_1992_UTM_Zone_16N\",GEOGCS[\"ITRF_1992\",DATUM[\"D_ITRF_1992\",SPHEROID[\"GRS_1980\",6378137.0,298.257222101]],"
            + "PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000],"
            + "PARAMETER[\"False_Northing\",0],PARAMETER[\"Central_Meridian\",-87],PARAMETER[\"Scale_Factor\",0.9996],"
            + "PARAMETER[\"Latitude_Of_Origin\",0],UNIT[\"Meter\",1],AUTHORITY[\"INEGI\",200006]]";
            }
        }
        if(Datum == "WGS84") {
            if (ZONA.equals("11")) {
            crs = "PROJCS[\"MEXICO_WGS84_UTM_Zone_11N\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
                    + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
                    + "PROJECTION[\"Transverse_Mercator\"],"
                    + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-117],"
                    + "PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
                    + "UNIT[\"Meter\",1.0]]";
            }
            if (ZONA.equals("12")) {
            crs = "PROJCS[\"MEXICO_WGS84_UTM_Zone_12N\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
                    + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
                    + "PROJECTION[\"Transverse_Mercator\"],"
                    + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-111],"
                    + "PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
                    + "UNIT[\"Meter\",1.0]]";
            }
            if (ZONA.equals("13")) {
            crs = "PROJCS[\"MEXICO_WGS84_UTM_Zone_13N\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
                    + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
                    + "PROJECTION[\"Transverse_Mercator\"],"
                    + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-105],"
                    + "PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
                    + "UNIT[\"Meter\",1.0]]";
            }
            if (ZONA.equals("14")) {
            crs = "PROJCS[\"MEXICO_WGS84_UTM_Zone_14N\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
                    + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
                    + "PROJECTION[\"Transverse_Mercator\"],"
                    + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-99],"
                    + "PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
                    + "UNIT[\"Meter\",1.0]]";
            }
            if (ZONA.equals("15")) {
           crs = "PROJCS[\"MEXICO_WGS84_UTM_Zone_15N\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
                    + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
                    + "PROJECTION[\"Transverse_Mercator\"],"
                    + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-93],"
                    + "PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
                    + "UNIT[\"Meter\",1.0]]";
            }
            if (ZONA.equals("16")) {
            crs = "PROJCS[\"MEXICO_WGS84_UTM_Zone_16N\",GEOGCS[\"WGS84\",DATUM[\"WGS84\",SPHEROID[\"WGS84\", 6378137.0, 298.257223563]],"
                    + "PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
                    + "PROJECTION[\"Transverse_Mercator\"],"
                    + "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\",-87],"
                    + "PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],"
                    + "UNIT[\"Meter\",1.0]]";
            }
        }
         // Unlike the TME builder, a parse failure here is not caught and goes to the caller.
         CoordinateReferenceSystem crsUTM = CRS.parseWKT(crs);
    return crsUTM;
 } 
     
    /**
     * Classifies the CRS from the first WKT line only. This assumes the WKT is split across lines,
     * so that line holds just the outer element and its name.
     */
    public int ValidaTipo(String wkt){
      String[] wktLineas = wkt.split("\r?\n");
            if(wktLineas[0].contains("UTM_Zone_")){  
                // The six zone tests do not overlap. For example, "UTM_Zone_16" does not contain
                // "UTM_Zone_11". A UTM name outside 11 to 16 still returns 1 but leaves Zona
                // unchanged.
                if(wktLineas[0].contains("UTM_Zone_11"))
                {
                    Zona="11";
                }
                if(wktLineas[0].contains("UTM_Zone_12"))
                {
                    Zona="12";
                }
                if(wktLineas[0].contains("UTM_Zone_13"))
                {
                    Zona="13";
                }
                if(wktLineas[0].contains("UTM_Zone_14"))
                {
                    Zona="14";
                }
                if(wktLineas[0].contains("UTM_Zone_15"))
                {
                    Zona="15";
                }
                if(wktLineas[0].contains("UTM_Zone_16"))
                {
                    Zona="16";
                }
                    
                return 1;
                }
            else
            if(wktLineas[0].contains("TME"))
                {
                    // TME is tested only after UTM_Zone_, so a name containing both is classed as
                    // UTM.
                    return 2;
                }
            else  
            if(wktLineas[0].contains("GEOGCS"))
                {
                    // Only a geographic CRS begins with GEOGCS; projected WKT begins with PROJCS.
                    return 3;
                }
            else
                return 4;
        
       
        }

        /**
         * Suggests a final meridian as "g m" text. "00 00" is the sentinel the prompts in
         * exportToShapefile check for when no suggestion applies.
         */
        private String CalculaMC_promedio(int tipoConver) throws Exception {
            // sólo se calcula para multipolígonos; si es tme el calculo es distinto a si es utm
        SimpleFeatureCollection featureCollection = featureSource.getFeatures();
        SimpleFeatureIterator iterator = featureCollection.features();
        // The count of features decides whether any average is attempted.
        int n_poligonos = featureCollection.size();
        String mc_promedio ="00 00";
        // Only a layer with exactly one feature is examined.
        if (n_poligonos == 1) {
            try {
                while (iterator.hasNext()) {
                    SimpleFeature feature = iterator.next();
                    Geometry geometry = (Geometry) feature.getDefaultGeometry();
                    Geometries geomType = Geometries.get(geometry);
                    switch (geomType) {

                        // A single polygon keeps "00 00", so the caller shows the plain prompt.
                        case POLYGON:
                            break;
                        case MULTIPOLYGON:

                            // A single multipolygon is averaged by PromedioGeometria.
                            mc_promedio = PromedioGeometria(geometry, tipoConver);
                            break;
                        default:
                            mc_promedio="00 00";
                            break;
                    }

                }
            } catch (Exception problem) {
                // A failure while reading shows a message and still returns the current value,
                // which is "00 00" unless the average was already computed.
                problem.printStackTrace();
                JOptionPane.showMessageDialog(null,
                        "Sugerencia de MC Fallo " + problem.getMessage());
            } finally {
                iterator.close();
            }
        } else iterator.close();
             return mc_promedio;    
    }
    /**
     * Averages all vertices of the geometry and turns the average into a meridian suggestion. It
     * also updates mc_promedio_g and mc_promedio_m as a side effect.
     */
    private String PromedioGeometria(Geometry geometry, int tipoConver) throws Exception  {           
        String mc_promedio = "";
        Coordinate[] coord = geometry.getCoordinates();
        double suma_x = 0, suma_y = 0;              
            for(int i=0; i < coord.length;i++) {
                
            double x = coord[i].x;
            double y = coord[i].y;
       
            // Only x is made unsigned before summing. For example, x values -99.2 and -99.8
            // average to 99.5.
            x=Math.abs(x);
            suma_x = suma_x + x;
            suma_y = suma_y + y;
      }            
        // The closing vertex of each ring repeats the first one, so that point counts twice in the
        // average.
        double promedio_x = suma_x/coord.length;
        double promedio_y = suma_y/coord.length;
        Coordenada coordenada92;
        coordenada92=Itrf922008.conv_gms(promedio_y,promedio_x,0);// convertir a grados sexagesimales
        switch (tipoConver) {
            // Code 2 has geographic input, so the average longitude is split directly into degrees
            // and minutes.
            case 2:
                mc_promedio_g = (int) coordenada92.getLon_g();
                mc_promedio_m = (int) coordenada92.getLon_m();
                mc_promedio = mc_promedio_g + " " + mc_promedio_m;
                break;
            case 5:
                // Codes 5 and 7 have projected input. The average northing and easting are
                // converted to geographic with the source MC, which sets the mc_promedio fields
                // read on the next line.
                convertirUTM2Geo(promedio_y, promedio_x,MC,3,"TME");
                mc_promedio = mc_promedio_g + " " + mc_promedio_m;
                break;
            case 7:// calcular MC promedio a partir de UTM
                convertirUTM2Geo(promedio_y, promedio_x,MC,3,"UTM");
                mc_promedio = mc_promedio_g + " " + mc_promedio_m;
                break;
            default:
                break;
        }
       
         return mc_promedio;
}
}
