/*
 * Reads and checks user input for the converter through Swing dialogs. Degree-minute-second and
 * meridian strings become radians, northing and easting values become magnitudes, and UTM zones
 * map to central meridians and back. Parsers split on spaces and truncate degrees and minutes to
 * integers. On bad input a message dialog appears, after which some methods return false or 0.0,
 * while ValidaGMS still returns a computed value. RecuperaMC and RecuperaMCgeo prompt again by
 * recursion until ValidaMC or ValidaMCgeo accepts the text or the user cancels.
 */
package Convierte;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class dig {

 /**
  * Reads "g m s" split on single spaces and ignores tokens after the third; missing seconds count
  * as 0. The warnings do not stop the conversion, and the LatLon argument is always replaced by
  * the result.
  */
 public double ValidaGMS (String cadena,double LatLon, int latolon,double RAD){
        String clatolon,sg="",sm="",ss="0";
        int i=0;
        if (latolon==1) clatolon="Latitud";else clatolon="Longitud";
        int pos= cadena.split(" ").length;
        if (pos<3) JOptionPane.showMessageDialog(null,"La "+clatolon+"  debe incluir grados, minutos y segundos");
        for (String valor:cadena.split(" ")){
            if (i== 0)  sg=valor;
            if (i==1)   sm=valor;
            if (i==2)   ss=valor;
            i++;
        }
        // Degrees and minutes are parsed as float and truncated, so "19.9" counts as 19; only the
        // degree term carries a sign, so "-19 30 0" gives -18.5 degrees. A non-numeric token
        // throws NumberFormatException out of the method.
        double fg=Float.parseFloat(sg);
        double fm=Float.parseFloat(sm);
        int g=(int)fg;
        int m=(int)fm;
        double s=Double.parseDouble(ss);
       if (m>59) JOptionPane.showMessageDialog(null,"Los minutos de la "+clatolon+" deben ser menores a 60");
       if (s>=60) JOptionPane.showMessageDialog(null,"Los segundos de la "+clatolon+" deben ser menores a 60.0 el valor es "+s);
       LatLon=(g+m/60.0+s/3600.0)/RAD;
        return LatLon;
 }


 /**
  * Central meridian "g m" to radians; empty tokens from repeated spaces are skipped, and absolute
  * values are used, so "99 30" and "-99 30" both give 99.5/RAD.
  */
 public double convierteMC(String cadena,double RAD){
        String sg="",sm="";
        double MC,fg,fm;
        int i=0;
        for (String valor:cadena.split(" ")){
            if(!valor.isEmpty()){
            if (i== 0)  sg=valor;
            if (i==1)   sm=valor;
            i++;}
        }
        fg=Float.parseFloat(sg);
        // sm still holds its initial literal when no second token was found, so missing minutes
        // count as 0.
        if (sm=="") {sm="00";fm=Float.parseFloat(sm);}else fm=Float.parseFloat(sm);
         int g=(int)fg;
         int m=(int)fm;
         MC=(Math.abs(g)+Math.abs(m)/60.0)/RAD;
         return MC;
 }

 /**
  * Takes decimal degrees and returns absolute radians.
  */
 public double convierteMC_TME(String cadena,double RAD){
        double MC;

         double cadena_mc=Double.parseDouble(cadena);
         MC=cadena_mc/RAD;
         MC = Math.abs(MC);
         return MC;
 }

 /**
  * Returns the accepted text, or null if the dialog is cancelled; each rejected entry adds one
  * more recursive call.
  */
 public String RecuperaMC(String indicacion){
        String MC;
        MC=JOptionPane.showInputDialog(null,indicacion,"Parametro de entrada",JOptionPane.QUESTION_MESSAGE);
        if (MC==null) return null;
        if (ValidaMC(MC)) return MC;
        MC=RecuperaMC(indicacion);
        return MC;
     }

  /**
   * Needs exactly two whitespace-separated tokens, degrees in 85..120 or -120..-85, and minutes up
   * to 59. Any failure, parse errors included, shows its message and returns false.
   */
  public boolean ValidaMC(String MC){

    String sg="",sm="";
    int i=0;
        try {
            StringTokenizer st= new StringTokenizer (MC);
            if (st.countTokens()!=2){
                throw new Exception ("Ingrese grados[espacio]minutos ej:110 45"+st.countTokens());
            }
            for (String valor:MC.split(" ")){
            if (i== 0)  sg=valor;
            if (i==1)   sm=valor;
        i++;
            }
        double fg=Float.parseFloat(sg);
        double fm=Float.parseFloat(sm);

        int g=(int)fg;
        int m=(int)fm;

      // Throws only when g lies outside both ranges: 100 and -100 pass, while 0 and 130 fail.
      if ((g>120||g<85)&&(g<-120||g>-85))throw new Exception("Los grados del meridiano central deben estar entre 85"+'\u00B0'+" y 120"+'\u00B0'+g);

      if (m>59) throw new Exception ("Los minutos del meridiano central deben ser menores a 60");

       return true;

        } 
        catch(Exception ex){
       JOptionPane.showMessageDialog(null,ex.getMessage(),"Meridiano central",JOptionPane.INFORMATION_MESSAGE);
       return false;
       }
    }

   /**
    * Returns the absolute value; a string that fails to parse shows a dialog and yields 0.0.
    */
   public double ValidaEsteNorte(String cadena,int eon){
   double EN=0.0;
   String ceon;
    if (eon==1) ceon="Norte"; else ceon="Este";

   try{
   EN=Math.abs(Double.parseDouble(cadena));
   } catch(Exception ex){
    JOptionPane.showMessageDialog(null,"El "+ceon+"no se obtuvo correctamente, valor invalido "+cadena);
    
    }
    return EN;
    }

   /**
    * eon picks the label: 1 Norte, 2 Sur, 3 Este, any other value Oeste. A null valor fails when
    * unboxed, so the dialog shows and 0.0 is returned.
    */
   public double ValidaPuntoCardinal(Double valor,int eon){
   double EN=0.0;
   String ceon;
    if (eon==1) ceon="Norte"; 
    else if (eon==2) ceon="Sur"; 
    else if (eon==3) ceon="Este"; else ceon="Oeste";

   try{
   EN=Math.abs(valor);
   } catch(Exception ex){
    JOptionPane.showMessageDialog(null,"El "+ceon+"no se obtuvo correctamente, valor invalido "+valor);
  
    }
    return EN;
    }

   /**
    * Only zones 11 to 16 give a meridian, e.g. 14 gives 99 degrees in radians, and any other zone
    * returns 0.0. A non-integer string throws NumberFormatException.
    */
   public double ValidaZona(String cadena,double RAD){

   double MC=0.0;
   int zona=Integer.parseInt(cadena);
   if(zona!=0)
        if(zona>10 && zona<17)
        {
            MC=(183.0-6.0*zona)/RAD;
        }

    return MC;
    }

    /**
     * Inverse of the zone formula: with RAD*MC exactly 99, -(99-183) = 84, and 84/6 = 14.
     */
    public int Convierte_a_Zona(double MC,double RAD){
    // se trunca antes de la division entera entre 6
    int zona=(int) -((RAD*MC)-183.0)/6;
    return zona;
    }

/**
 * A suggestion of "00 00" opens an empty prompt, while any other text is shown prefilled; invalid
 * input prompts again with the same bounds.
 */
public String RecuperaMCgeo(String indicacion,int XminG,int XminM,int XmaxG,int XmaxM,String sugerencia){
       String MC;
       if (!sugerencia.equals("00 00"))    MC=(String)JOptionPane.showInputDialog(null, indicacion, "Parametro de entrada",JOptionPane.QUESTION_MESSAGE, null, null, sugerencia);
       else   MC=JOptionPane.showInputDialog(null, indicacion, "Parametro de entrada",JOptionPane.QUESTION_MESSAGE);
       if (MC==null) return null;// el usuario cancelo el dialogo
       if (ValidaMCgeo(MC,XminG,XminM,XmaxG,XmaxM)) return MC;
       MC=RecuperaMCgeo(indicacion,XminG,XminM,XmaxG,XmaxM,sugerencia);
        return MC;
        }

  /**
   * Like ValidaMC, but the angle g+m/60 must also lie between the two bound angles taken as
   * magnitudes, in either order; bounds 99 0 and 101 30 accept "100 15", which is 100.25. Degrees
   * are made absolute here, so only the 85..120 range can pass.
   */
  public boolean ValidaMCgeo(String MC,int XminG,int XminM,int XmaxG,int XmaxM){
    String sg="",sm="";
    int i=0;
        try {
            StringTokenizer st= new StringTokenizer (MC);
            if (st.countTokens()!=2){
                throw new Exception ("Ingrese grados[espacio]minutos ej:110 45"+st.countTokens());
            }
            for (String valor:MC.split(" ")){
            if (i== 0)  sg=valor;
            if (i==1)   sm=valor;
        i++;
            }
        double fg=Float.parseFloat(sg);
        double fm=Float.parseFloat(sm);

        int g=(int)Math.abs(fg);
        int m=(int)Math.abs(fm);
        double angulo=(g+m/60.0);
        double anguloMax=(XmaxG+XmaxM/60.0);
        double anguloMin=(XminG+XminM/60.0);
       if(Math.abs(anguloMin)<Math.abs(anguloMax)){
                if (!((Math.abs(anguloMin)<=angulo)&&(angulo<=Math.abs(anguloMax))))
                     throw new Exception("El meridiano sale del poligono debe estar entre "+Math.abs(XminG)+" "+Math.abs(XminM)+"  Y  "+Math.abs(XmaxG)+" "+Math.abs(XmaxM));
           } else{if (!((Math.abs(anguloMax)<=angulo)&&(angulo<=Math.abs(anguloMin))))
                     throw new Exception("El meridiano sale del poligono debe estar entre "+Math.abs(XmaxG)+" "+Math.abs(XmaxM)+"  Y  "+Math.abs(XminG)+" "+Math.abs(XminM));
           }                
      if ((g>120||g<85)&&(g<-120||g>-85))throw new Exception("Los grados del meridiano central deben estar entre 85"+'\u00B0'+" y 120"+'\u00B0'+g);
      if (m>59) throw new Exception ("Los minutos del meridiano central deben ser menores a 60");
      return true;

        }
        catch(Exception ex){
       JOptionPane.showMessageDialog(null,ex.getMessage(),"Meridiano central",JOptionPane.INFORMATION_MESSAGE);
       return false;
       }
    }





}
