/*
 * Moves a geographic point between two reference frames in three steps. The degree/minute/second
 * input is turned into earth-centred x, y, z. Those coordinates are shifted by three sets of small
 * translation, scale and rotation terms plus a plate-motion rotation. The result is turned back
 * into latitude, longitude and height. transforma runs plh_xyz, tranitrf2 and xyz_geo in that
 * order, and these pass values only through instance fields (lat, lon, h, x, y, z, then x2, y2,
 * z2, then lat2, lon2, h2), so each step needs the previous one to have run.
 */
package if9208;

public class Itrf922008 {
    
    /**
     * Ellipsoid semi-major (a) and semi-minor (b) axes; ini_var derives the flattening f and e2
     * from them.
     */
    private double a = 6378137;
    private double b = 6356752.3141;
    private double f;
    /**
     * Degrees per radian (180/pi): dividing degrees by it gives radians, and multiplying radians
     * by it gives degrees.
     */
    private double conv_radian = 57.295779513082195;
    private double lat;
    private double lon;
    private double h;
    private double e2;
    private double W;
    private double N;
    private double x;
    private double y;
    private double z;
    private double lat2;
    private double lon2;
    private double h2;
    private double x2;
    private double y2;
    private double z2;
    private double epocafuente;
    private double epocadestino;
    /**
     * INP is the caller's point for the current transforma call, and it is only read; OUT is the
     * record being filled for that call.
     */
    Coordenada INP;
    Coordenada OUT;
    private double dx3, dy3, dz3;
    
    
    /**
     * Splits lat2 and lon2, in decimal degrees, into OUT's parts by truncating toward zero. For
     * example, 19.4326 gives 19; then 0.4326*60 = 25.956 gives 25; then 0.956*60 = 57.36 seconds.
     * Negative values keep the sign in every part, e.g. -12.5 gives -12, -30, 0.
     */
    private void conv_gms(){
        OUT.setLat_g((int) lat2);
        OUT.setLat_m((int) ((lat2 - OUT.getLat_g()) * 60));
        OUT.setLat_s((((lat2 - OUT.getLat_g()) * 60) - OUT.getLat_m()) * 60);
        OUT.setLon_g((int) lon2);
        OUT.setLon_m((int) ((lon2 - OUT.getLon_g()) * 60));
        OUT.setLon_s((((lon2 - OUT.getLon_g()) * 60) - OUT.getLon_m()) * 60);
    }
    
    /**
     * Same split as the private form, but into a fresh Coordenada that also carries the height.
     * id_lon and id_lat are always "W" and "N", whatever the signs of lat and lon.
     */
    public static Coordenada conv_gms(double lat, double lon, double alt){
        Coordenada OUT = new Coordenada();
        OUT.setLat_g((int) lat);
        OUT.setLat_m((int) ((lat - OUT.getLat_g()) * 60));
        OUT.setLat_s((((lat - OUT.getLat_g()) * 60) - OUT.getLat_m()) * 60);
        
        OUT.setLon_g((int) lon);
        OUT.setLon_m((int) ((lon - OUT.getLon_g()) * 60));
        OUT.setLon_s((((lon - OUT.getLon_g()) * 60) - OUT.getLon_m()) * 60);
        
        OUT.setAltura(alt);
        
        OUT.setId_lon("W");
        OUT.setId_lat("N");
        return OUT;
    }
    
    /**
     * Recovers latitude by iterating on its tangent from x2, y2, z2. It starts at (z/p)/(1-e2),
     * and each pass computes z/(p - a*e2/sqrt(1+(1-e2)t^2)). It stops when two passes differ by at
     * most 1e-14, after at most ten passes. Only a converged pass writes OUT, so without
     * convergence the returned OUT holds just default values.
     */
    private Coordenada xyz_geo(){
        double MAXINT=10;
        double TOL=1.e-14;
        int icount = 0;
        double tgla, tglax, AE2, p, sla, w, n;
        
        p = Math.sqrt((x2*x2)+(y2*y2));
        tgla = (z2/p)/(1-e2);
        AE2 = a*e2;
        while(icount < MAXINT){
            tglax = tgla;
            tgla = (z2/(p - (AE2/Math.sqrt(1+(1-e2)*(tgla*tgla)))));
            icount++;
            if(Math.abs(tgla-tglax) <= TOL){
                lat2 = Math.atan(tgla);
                sla = Math.sin(lat2);
                lon2 = Math.atan2(y2, x2);
                w = Math.sqrt(1-e2*sla*sla);
                n = a/w;
                // Below 0.7854 rad (about 45 degrees) the height comes from p/cos(lat); nearer the
                // poles cos(lat) shrinks, so the z/sin(lat) form is used instead.
                if(Math.abs(lat2) < .7854){
                    h2 = p/Math.cos(lat2) - n;
                }else{
                    h2 = z2/sla - n + e2*n;
                }                
                lat2 = lat2 * conv_radian;
                lon2 = lon2 * conv_radian; 
                //Longitudes Occidentales
                if (INP.getId_lon().equals("W") || (INP.getId_lon().equals("O"))) lon2 = -1 * lon2;
                // Western input had y negated in plh_xyz, so the line above turns the negative
                // atan2 result back positive. For "E", both lon2 and the input lon are negated, so
                // the Cy difference below compares values of the same sign.
                if (INP.getId_lon().equals("E")) {
                    lon2 = -1 * lon2;
                    lon = -1 * lon;
                }
                conv_gms();
                OUT.setAltura(h2);
                // Cx is the latitude change in arc seconds times 30; e.g. a shift of 0.0001
                // degrees is 0.36 arc seconds, giving 10.8.
                OUT.setCx(((lat2 - (lat * conv_radian)) * 3600) * 30);
                // Cy is written only when its magnitude is below 1; otherwise OUT keeps 0.0 there.
                if (Math.abs(((lon2 - (lon * conv_radian)) * 3600) * 30)<1)
                    OUT.setCy(((lon2 - (lon * conv_radian)) * 3600) * 30);
                OUT.setCz(h2 - h);
                // "O" and "E" inputs both come out as "W"; id_lat is never set on this path and
                // stays null.
                OUT.setId_lon(INP.getId_lon());
                if (INP.getId_lon().equals("O")) OUT.setId_lon("W");
                if (INP.getId_lon().equals("E")) OUT.setId_lon("W");
                break;
            }
        }
        return OUT;
    }
    
    /**
     * Joins the parts into decimal degrees; e.g. 19, 25, 57.36 gives 19 + 0.41667 + 0.01593 =
     * 19.4326.
     */
    private double sex_dec(double g, double m, double s){
        return g + (m/60) + (s/3600);
    }
    
    /**
     * Needs lat already set in radians, because W = sqrt(1 - e2*sin^2 lat) and N = a/W are taken
     * at that latitude; this is why plh_xyz calls it only after computing lat.
     */
    private void ini_var(){
        f = (a - b) / a;
        e2 = 2*f - (f*f);
        W = Math.sqrt(1-(e2*((Math.sin(lat)*Math.sin(lat)))));
        N = a/W;
    }
    
    /**
     * Builds three offset vectors of the form T + (s*I + R)X. Before use, each translation,
     * rotation and scale term gets its rate added times a fixed count: 12 for the first set, 5 for
     * the other two. A plate-motion term, the epoch span times the cross product of the plate
     * rates with X, is then applied. reverse=false adds the three offsets and subtracts the plate
     * term; reverse=true flips every one of those signs.
     */
    private void tranitrf2(boolean reverse){
        double tx = 0.0147;
        double ty = 0.0135; 
        double tz =-0.0139;
        double rx = 0;
        double ry = 0;
        // rz and vrz are divided by conv_radian, which turns their values from degrees into
        // radians before they multiply coordinates.
        double rz = -5.0000000000000004e-08 / conv_radian;
        double escala = 7.5e-10;
        double vtx = 0;
        double vty = -0.0006;
        double vtz = -0.0014;
        double vrx = 0;
        double vry = 0;
        double vrz = 5.555555555555556e-09 / conv_radian;
        double vescala = 1e-11;
        double dx,dy,dz;
        
        tx = tx + (vtx * 12); ty = ty + (vty * 12); 
        tz = tz + (vtz * 12); rx = rx + (vrx * 12);
        ry = ry + (vry * 12); rz = rz + (vrz * 12);
        escala = escala + (vescala * 12);
        dx =tx + escala * x + -rz * y + ry * z;
        dy =ty + rz * x + escala * y + -rx * z;
        dz =tz + -ry * x + rx * y + escala * z;
        
        double tx2 = 0.0001;
        double ty2= -0.0008;
        double tz2=-0.0058;
        double rx2 = 0;
        double ry2 = 0;
        double rz2 = 0;
        double escala2 = 4e-10;
        double vtx2 = -0.0002;
        double vty2 = 0.0001;
        double vtz2=-0.0018;
        double vrx2 = 0;
        double vry2 = 0;
        double vrz2 = 0;
        double vescala2= 8e-11;
        double dx2,dy2,dz2;
        
        tx2 = tx2 + (vtx2 * 5); ty2 = ty2 + (vty2 * 5); 
        tz2 = tz2 + (vtz2 * 5); rx2 = rx2 + (vrx2 * 5);
        ry2 = ry2 + (vry2 * 5); rz2 = rz2 + (vrz2 * 5);
        escala2 = escala2 + (vescala2 * 5);
        
        dx2 =tx2 + escala2 * x + -rz2 * y + ry2 * z;
        dy2 =ty2 + rz2 * x + escala2 * y + -rx2 * z;
        dz2 =tz2 + -ry2 * x + rx2 * y + escala2 * z;
        
        double tx3 = -0.0005;
        double ty3= -0.0009;
        double tz3= -0.0047;
        double rx3 = 0;
        double ry3 = 0;
        double rz3 = 0;
        double escala3 = 9.4e-10;
        double vtx3 = 0.0003;
        double vty3 = 0;
        double vtz3=0;
        double vrx3 = 0;
        double vry3 = 0;
        double vrz3 = 0;
        double vescala3= 0;
        
        tx3 = tx3 + (vtx3 * 5); ty3 = ty3 + (vty3 * 5); 
        tz3 = tz3 + (vtz3 * 5); rx3 = rx3 + (vrx3 * 5);
        ry3 = ry3 + (vry3 * 5); rz3 = rz3 + (vrz3 * 5);
        escala3 = escala3 + (vescala3 * 5);
        
        dx3 =tx3 + escala3 * x + -rz3 * y + ry3 * z;
        dy3 =ty3 + rz3 * x + escala3 * y + -rx3 * z;
        dz3 =tz3 + -ry3 * x + rx3 * y + escala3 * z;
        
        
        double placarx = 1.52e-10;
        double placary = -3.338e-09;
        double placarz = -2.51e-10;
        
        
        // plate motion correction between source and target epochs
        double dx4, dy4, dz4;
        // With epochs 1988 and 2010 set by transforma the span is 22, so e.g. dx4 = 22 *
        // (placary*z - placarz*y).
        dx4 = (getEpocadestino() - getEpocafuente()) * (0 * x + -placarz * y + placary * z);
        dy4 = (getEpocadestino() - getEpocafuente()) * (placarz * x + 0 * y + -placarx * z);
        dz4 = (getEpocadestino() - getEpocafuente()) * (-placary * x + placarx * y + 0 * z);
        
        
        if(reverse==false){
            x2 = x + dx + dx2 + dx3 - dx4;
            y2 = y + dy + dy2 + dy3 - dy4;
            z2 = z + dz + dz2 + dz3 - dz4;
        }else{
            x2 = x - dx - dx2 - dx3 + dx4;
            y2 = y - dy - dy2 - dy3 + dy4;
            z2 = z - dz - dz2 - dz3 + dz4;
        }
        
    }
    
    /**
     * Reads INP, so transforma must set it first, and INP's id_lon must be non-null because equals
     * is called on it. z uses N(1-e2) rather than N, which is what places the point on the
     * flattened ellipsoid.
     */
    private void plh_xyz(){
        lat = sex_dec(INP.getLat_g(), INP.getLat_m(), INP.getLat_s());
        lon = sex_dec(INP.getLon_g(), INP.getLon_m(), INP.getLon_s());
        lat = lat / conv_radian;
        lon = lon / conv_radian;
        h = INP.getAltura();
        ini_var();
        x = (N + h) * Math.cos(lat) * Math.cos(lon);
        y = (N + h) * Math.cos(lat) * Math.sin(lon);
        //Longitudes Occidentales
        if (INP.getId_lon().equals("W") || (INP.getId_lon().equals("O"))) y = -1 * y;
        z = ((N * (1-e2)) + h) * Math.sin(lat);
    }
    
    /**
     * Both epochs are reset to 1988 and 2010 on every call, so any values given to the setters
     * beforehand are overwritten. A new OUT is created for each call.
     */
    public Coordenada transforma (Coordenada INP, boolean reverse){
        this.INP = INP;
        OUT = new Coordenada();
        setEpocafuente(1988.00);
        setEpocadestino(2010);
        plh_xyz();
        tranitrf2(reverse);
        OUT = xyz_geo();
        return OUT;
    }
    public double getEpocafuente() {
        return epocafuente;
    }

    public void setEpocafuente(double epocafuente) {
        this.epocafuente = epocafuente;
    }
    
    public double getEpocadestino() {
        return epocadestino;
    }

    public void setEpocadestino(double epocadestino) {
        this.epocadestino = epocadestino;
    }
}
