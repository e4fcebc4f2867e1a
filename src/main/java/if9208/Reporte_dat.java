/*
 * Writes plain-text station reports. One of the Crea methods deletes any old file, opens a
 * buffered writer in the shared output field, and writes three header lines plus a column line
 * chosen by tipo. The Formato methods then append one line per station through Escribe, and
 * CerrarArchivo closes the writer. Calls must follow that order, because every write goes through
 * output, which stays null until a Crea call opens it. The two Crea methods map tipo to UTM, TME
 * or GEO headers differently and derive different file names.
 */
package if9208;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Reporte_dat {
    /**
     * Writer shared by every method; each Crea call sets it, and only CerrarArchivo closes it, so
     * buffered lines reach the disk only once it is closed.
     */
    BufferedWriter output;
    public boolean CreaArchivo(String file_name, int tipo, String ruta){
        // Every ".shp" becomes ".dat", e.g. "c:/p/red.shp" gives "c:/p/red.dat". A ruta without
        // ".shp" is used unchanged, so any file at that exact path is deleted below.
        ruta = ruta.replace(".shp",".dat");
        File archivo = new File(ruta);
        if (archivo.exists())
            archivo.delete();
        
        try {
            // Opening the file is the only step here that can throw. Escribe catches its own
            // errors, so a header line that fails to write still leaves the method returning true.
            output = new BufferedWriter(new FileWriter(archivo, true));
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = sdf.format(date);
            // The project name shown in the header is file_name with every ".dat" removed.
            String nom_proyecto = file_name.replace(".dat", "");
            //UTM normal
            if(tipo==1 || tipo==4 || tipo==8){
                Escribe("Proyecto: "+nom_proyecto);
                Escribe("Proyeccion: UTM");
                Escribe("Fecha Proceso: "+strDate);
                Escribe("h     Norte         Este    Zona   Nombre_de_la_Estacion");
            }
            //TME normal
            if (tipo==2 || tipo==7 || tipo==5){
                Escribe("Proyecto: "+nom_proyecto);
                Escribe("Proyeccion: TME");
                Escribe("Fecha Proceso: "+strDate);
                Escribe("h     Norte         Este     MCg MCm      Nombre_de_la_Estacion");
            }
            //GEO normal
            if (tipo==3 || tipo==6){
                Escribe("Proyecto: "+nom_proyecto);
                Escribe("Proyeccion: GEO");
                Escribe("Fecha Proceso: "+strDate);
                Escribe("h Lag Lam Las    Log Lom Los          Nombre_de_la_Estacion");
            }            
        } catch (IOException ex) {
            if (archivo.exists())
                archivo.delete();
            return false;
        }
        return true;
    }
    
    public boolean CreaArchivoEntrada(String file_name, int tipo, String ruta){
        // Here ".shp" becomes "entrada.dat" with no separator, e.g. "red.shp" gives
        // "redentrada.dat", so this file sits beside the one CreaArchivo makes.
        ruta = ruta.replace(".shp","entrada.dat");
        File archivo = new File(ruta);
        if (archivo.exists())
            archivo.delete();
        
        try {
            output = new BufferedWriter(new FileWriter(archivo, true));
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String strDate = sdf.format(date);
            String nom_proyecto = file_name.replace(".dat", "");
            //UTM para entrada Geo
            if(tipo==6 || tipo==7 || tipo==8){
                Escribe("Proyecto: "+nom_proyecto);
                Escribe("Proyeccion: UTM");
                Escribe("Fecha Proceso: "+strDate);
                Escribe("h     Norte          Este           Nombre_de_la_Estacion");
            }
            //TME para entrada Geo
            if (tipo==3 ||tipo==4 || tipo==5){
                Escribe("Proyecto: "+nom_proyecto);
                Escribe("Proyeccion: TME");
                Escribe("Fecha Proceso: "+strDate);
                Escribe("h      Norte          Este          Nombre_de_la_Estacion");
            }
            //GEO para entrada Geo
            if (tipo==1 || tipo==2){
                Escribe("Proyecto: "+nom_proyecto);
                Escribe("Proyeccion: GEO");
                Escribe("Fecha Proceso: "+strDate);
                Escribe("h Lag Lam Las    Log Lom Los          Nombre_de_la_Estacion");
            }
            
        } catch (IOException ex) {
            if (archivo.exists())
                archivo.delete();
            return false;
        }
        return true;
    }
    
    public void CerrarArchivo() throws IOException{
        output.close();
    }

    /**
     * Appends the text followed by the platform line separator, and returns false instead of
     * throwing on an IOException. It throws NullPointerException if no Crea call has opened
     * output.
     */
    public boolean Escribe(String linea){
        try {
            output.append(linea);
            output.newLine();
        } catch (IOException e) {
            return false;
        }
        return true;
    }
    
    /**
     * ent_sal 1 writes the plain double text with a tab after norte. Any other value formats both
     * numbers with at least two integer digits and exactly five decimals, using the default
     * locale's decimal separator; e.g. 5.1 gives "05.10000".
     */
    public void FormatoTME(double norte, double este, String MC, int indice, int ent_sal){
        String salida = "";
        if(ent_sal==1){
            salida = norte + " \t " + este + "  " + MC + "  " + indice;
            Escribe(salida);
        }else{
            DecimalFormat decimales = new DecimalFormat("00.00000");
            String tmpNorte = decimales.format(norte);
            String tmpEste = decimales.format(este);
            salida = tmpNorte + " " + tmpEste + "  " + MC + "  " + indice;
            Escribe(salida);
        }
        
    }
    
    /**
     * Same two layouts as FormatoTME, but the raw form uses one space after norte, and the
     * formatted form puts three spaces between fields.
     */
    public void FormatoUTM(double norte, double este, String zona, int indice, int ent_sal){
        String salida = "";
        if(ent_sal==1){
            salida = norte + " " + este + "  " + zona + "  " + indice;
            Escribe(salida);
        }else{
            DecimalFormat decimales = new DecimalFormat("00.00000");
            String tmpNorte = decimales.format(norte);
            String tmpEste = decimales.format(este);
            salida = tmpNorte + "   " + tmpEste + "   " + zona + "   " + indice;
            Escribe(salida);
        }    
    }
    //para ambos
    public void FormatoGEO(String lat, String lon, int indice, int ent_sal){
        String salida = "";
        if(ent_sal==1){
            salida = lat + " \t " + lon + "   " + indice;
        }else{
            salida = lat + "      " + lon + "   " + indice;
        }
        Escribe(salida);        
    }
}
