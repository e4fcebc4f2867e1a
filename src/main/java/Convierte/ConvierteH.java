/*
 * Converts coordinates between geographic latitude and longitude and Transverse Mercator grid
 * values on one ellipsoid, whose series coefficients the constructor builds once. There are two
 * grid variants: TME with scale 1 and UTM with scale 0.9996, both with a 500000 false easting.
 * Forward conversions take the arc at origin OR from tconst, run the tmgrid series, then scale and
 * offset NORTH and EAST. Inverse conversions strip the scale and offsets, take the arc from tconpc
 * and run tmgeod, leaving LAT and LON in radians; ToGrados then turns those into
 * degree-minute-second strings and decimal degrees. All results live in public fields shared
 * between calls, so each chained step reads what the previous one wrote, and the getters return
 * whatever the last call left.
 */
package Convierte;

public class ConvierteH {
    /**
     * Ellipsoid quantities set by the constructor: F is the flattening, ESQ and EPS the first and
     * second eccentricity squared, and EN the third flattening n with its powers. AA–DD and C2–C8
     * are series coefficients in n, which U0–U6 and V0–V6 recast as polynomials in cos² for the
     * forward arc and the footpoint latitude; R is the rectifying radius that turns these angles
     * into arc length.
     */
    public  double F,ESQ,EPS,EN,EN2,EN3,EN4,AA,BB,CC,DD,U0,U2,U4,U6,C2,C4,C6,C8,V0,V2,V4,V6,R;
    public double ER = 0.6378137E7;
    public double RF = 298.2572221008827;
    public double FE = 500000.0;
    public double FN =  0.0;
    public double SFTME = 1.0;
    public double SFUTM = .999600;
    public double PI = Math.PI;
    /**
     * Shared working state: OR is the origin latitude, 0 from the constructor; LAT and LON hold
     * radians written by tmgeod and read by ToGrados; NORTH and EAST hold the latest grid result;
     * IDG, MIN and SEC hold the split made by todms.
     */
    public double OR,LAT,LON,NORTH,EAST,SEC,ZONA;
    public int IDG,MIN;
    public String Latitud, Longitud;
    /**
     * Degrees per radian, about 57.2958, so dividing degrees by RAD gives radians.
     */
    public double RAD = 180.0 / PI;
    public double anguloLatitud, anguloLongitud;
    /**
     * Order matters here, because each coefficient reuses the ones computed above it, so changing
     * RF means running the whole chain again.
     */
    public ConvierteH(){
    F=1.0/RF;
    ESQ = (F + F - F * F);
    EPS =((F + F - F * F) / Math.pow((1.0 - F), 2.0));
    EN = (F / (2.0 - F));
    EN2 = EN * EN;
    EN3 = EN * EN * EN;
    EN4 = EN2 * EN2;
    AA = -1.5 * EN + .5625 * EN3;
    BB = .9375 * EN2 - 15.0 * EN4 / 32.0;
    CC = -35.0 * EN3 / 48.0;
    DD = 315.0 * EN4 / 512;
    U0 = 2.0 * (AA - 2.0 * BB + 3.0 * CC - 4.0 * DD);
    U2 = 8.0 * (BB - 4.0 * CC + 10.0 * DD);
    U4 = 32.0 * (CC - 6.0 * DD);
    U6 = 128.0 * DD;
    C2 = 1.5 * EN - .84375 * EN3;
    C4 = 1.3125 * EN2 - 1.71875 * EN4;
    C6 = 151 * EN3 / 96.0;
    C8 = 1097 * EN4 / 512.0;
    V0 = 2 * (C2 - 2 * C4 + 3 * C6 - 4 * C8);
    V2 = 8 * (C4 - 4 * C6 + 10 * C8);
    V4 = 32 * (C6 - 6 * C8);
    V6 = 128 * C8;
    R = ER * (1.0 - EN) * (1.0 - EN * EN) * (1.0 + 2.25 * EN * EN + 3.515625 * EN4);
    OR = 0.0;
    }
     /**
      * Arc length from the equator to latitude OR, as R times a series in sin 2OR, sin 4OR and sin
      * 6OR; with OR at 0 every sine is 0 and SO is 0.
      */
     double tconst(double OR,double R,double A,double B,double C){
    double OMO = OR + A * Math.sin(2.0 * OR) + B * Math.sin(4.0 * OR) + C * Math.sin(6.0 * OR);
    double SO = R * OMO;
    return SO;
    }
    /**
     * Same arc as tconst, written as OR + sinOR·cosOR·(polynomial in cos²OR) with the U
     * coefficients; the inverse methods use this form, and for OR=0 it also returns 0.
     */
    double tconpc(double OR,double R,double U0, double U2,double U4,double U6){
    double COSOR = Math.cos(OR);
    double OMO = OR + Math.sin(OR) * COSOR * (U0 + U2 * COSOR * COSOR + U4 * Math.pow(COSOR, 4.0) + U6 * Math.pow(COSOR, 6.0));
    double SO = R * OMO;
    return SO;
    }
    /**
     * Inverse series that turns the unscaled northing N and easting E into the LAT and LON fields,
     * in radians. OM=(N+SO)/R is the rectifying angle, and FOOT is the footpoint latitude whose
     * meridian arc equals N. LAT subtracts from FOOT a series in Q=E/RN, and LON is CM minus
     * L/cos(FOOT), so a positive easting gives a longitude below CM.
     */
    void tmgeod(double N,double E,double EPS,double CM,double SO,double R,double V0,double V2,double V4,double V6,double ER,double ESQ){
    double OM = (N + SO) / R;
    double COSOM = Math.cos(OM);
    double FOOT = OM + Math.sin(OM)*COSOM*(V0+V2*COSOM*COSOM+V4*Math.pow(COSOM,4.0)+V6*Math.pow(COSOM,6.0));
    double  SINF = Math.sin(FOOT);
    double  COSF = Math.cos(FOOT);
    double  TN = SINF / COSF;
    double  TS = TN * TN;
    double  T4 = TS * TS;
    double  ETS = EPS * COSF * COSF;
    double  ET4 = ETS * ETS;
    // Radius of curvature in the prime vertical at the footpoint latitude.
    double  RN = ER / Math.sqrt(1.0 - ESQ*SINF*SINF);
    double  Q = E / RN;
    double  QS = Q * Q;
    double  B2 = -TN * (1.0 + ETS) / 2.0;
    double  B4 = -(5.0 + 3.0 * TS + ETS * (1.0 - 9.0 * TS) - 4.0 * ET4) / 12.0;
    double  B6 = (61.0 + 45.0 * TS * (2.0 + TS) + ETS * (46.0 - 252.0 * TS - 90.0 * T4) + ET4 * (100.0 * ETS - 66.0 * TS + 88.0 * ET4 + 225.0 * T4 + 84.0 * TS * ETS -  192.0 * TS * ET4 - 3.0)) / 360.0;
    double  B8 = -(1385.0 + TS * (3633.0 + TS * (4095.0 + 1575 * TS))) / 20160.0 ;
    double  B1 = 1.0 ;
    double  B3 = -(1.0 + 2.0 * TS + ETS) / 6.0;
    double  B5 = (5.0 + TS * (28.0 + 24.0 * TS) + ETS * (6.0 + 8.0 * TS) + ET4 * (4.0 * TS + 24.0 * TS * ETS - 3.0 + 4.0 * ETS)) / 120.0;
    double  B7 = -(61.0 + 662.0 * TS + 1320.0 * T4 + 720.0 * Math.pow(TS, 3.0) - TS * (234.0 * ET4 + 772.0 * Math.pow(ETS, 3.0) + 2392.0 * ET4 * ET4 + 1632.0 * Math.pow(ETS, 5.0)) + ET4 * (336.0 * ETS - 192.0 * ET4 + 408.0 * Math.pow(ETS,3.0) + 1536.0 * Math.pow(ET4, 2.0) + 1920.0 * Math.pow(ETS, 5.0)) + Math.pow(ET4, 2.0) * (188.0 + 88.0 * ETS)) / 5040.0;
    LAT = FOOT + B2 * QS * (1.0 + QS * (B4 + QS * (B6 + B8 * QS)));
    double  L = B1 * Q * (1.0 + QS * (B3 + QS * (B5 + B7 * QS)));
    LON = -L / COSF + CM;
    }
    /**
     * Forward series from latitude FI and longitude dl (radians) about CM, writing unscaled NORTH
     * and EAST. NORTH is the meridian arc S less SO, plus an even series in L=(dl-CM)cosFI; EAST
     * is -RN·L times an odd series, so a longitude larger than CM gives a negative EAST. At FI=0
     * and dl=CM, L=0 and S=0, so NORTH=-SO and EAST=0.
     */
    void tmgrid(double FI, double dl,double ER, double ESQ,double EPS,double CM,double SO, double R,double U0,double U2,double U4,double U6){
       double SINFI=Math.sin(FI);
       double COSFI=Math.cos(FI);
       double OM=FI+SINFI*COSFI*(U0+U2*COSFI*COSFI+U4*Math.pow(COSFI,4.0)+U6*Math.pow(COSFI,6.0));
       double S=R*OM; //{circunferencial}
       double TN=SINFI/COSFI;
       double TS=TN*TN; //{tangente al cuadrado}
       double T4=TS*TS; //                {tangente a la cuarta}
       double ETS=EPS*COSFI*COSFI;
       double ET4=ETS*ETS;
       double L=(dl-CM)*COSFI;
       double LS=L*L;
       double RN=ER/Math.sqrt(1.0-ESQ*Math.pow(SINFI,2.0));
       double A2=RN*TN/2;
       double A4=(5.0-TS+ETS*(9.0+4*ETS))/12.0;
       double A6=(61.0+TS*(TS-58)+ETS*(270-330*TS)+ET4*(445-680*TS+324*ETS-600*TS*ETS+88*ET4-192*TS*ET4))/360.0;
       double A8=(1385+TS*(-3111+TS*(543-TS))+ETS*(10899-32802*TS+9219*T4)+ET4*(34419-129087*TS+49644*T4)+Math.pow(ETS,3.0)*(56385-252084*TS + 121800*T4)+ Math.pow(ET4,2.0)*(50856-263088*ETS+151872*T4))/20160.0;
       double A1=-RN;
       double A3=(1-TS+ETS)/6.0;
       double A5=(5.0+TS*(TS-18)+ETS*(14-58*TS+13*ETS-64*TS*ETS+4*ET4-24*TS*ET4))/120.0;
       double A7=(61-479*TS+179*Math.pow(TS,2.0)-Math.pow(TS,3.0)+ETS*(331-328*TS+1771*T4)+ET4*(715-8655*TS+6080*T4)+Math.pow(ETS,3.0)*(769-10964*TS+9480*T4)+Math.pow(ET4,2.0)*(412-6760*TS+6912*T4))/5040.0;
       NORTH=S-SO+A2*LS*(1+LS*(A4+LS*(A6+A8*LS)));
       EAST=A1*L*(1+LS*(A3+LS*(A5+A7*LS)));

    }

    /**
     * Fortran-style sign transfer: returns |w| with the sign of valor, where 0 counts as positive,
     * e.g. DSIGN(60, -0.3) = -60.
     */
    double DSIGN(double w,double valor){
        if (valor<0.0) w=Math.abs(w)*-1.0; else w=Math.abs(w) ;return w;
    }
    int ISIGN(int w,int valor){
        if (valor<0) w=Math.abs(w)*-1; else w=Math.abs(w) ;return w;
    }
    /**
     * Adds 0.5 and truncates toward zero, so 2.5 gives 3 and -1.7 gives -1.
     */
    int anint(double valor){
    int new_val= (int) (valor+.5);
    return new_val;
    }
    /**
     * Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
     */
    int nint(double valor){
    int  new_val=(int) valor;
    return new_val;
    }

    /**
     * Splits an angle in radians into the IDG, MIN and SEC fields; 19.5 degrees gives SEC=70200,
     * IDG=19, then SEC=1800, MIN=30, SEC=0. Seconds within 5e-6 of 60 roll into the next minute,
     * and 60 minutes roll into a degree. For a negative input, the sign goes on MIN when IDG is 0,
     * and on SEC when both IDG and MIN are 0.
     */
    void todms(double latlon,int val,double RAD){
    double RHOSEC  = RAD * 3600.0;
    SEC  = latlon * RHOSEC ;
    IDG = (int)(SEC / 3600.0);
    SEC  = SEC  - (IDG) * 3600.0;
    MIN = (int) (SEC  / 60.0);
    SEC  = SEC  - (MIN) * 60.0;
    if (((60.0 - Math.abs(SEC)) <= 5.0e-06)) {
      SEC  = SEC  - DSIGN(60.0, SEC );
      MIN = MIN + ISIGN(1, MIN);
    }
    if (Math.abs(MIN) >= 60) {
      MIN = MIN - ISIGN(60, MIN);
      IDG = IDG + ISIGN(1, IDG);
    }
    MIN = Math.abs(MIN);
   SEC=Math.abs(SEC);
   if (latlon<0.0) {
    if (IDG==0) MIN=-MIN;
    if(IDG==0 && MIN==0) SEC=-SEC;}
        }

    /**
     * Degrees, minutes and seconds to radians; a negative in any part makes the whole result
     * negative, e.g. (0, -30, 0) gives -0.5/RAD.
     */
    double torad(int d, int m, double s) {
    double rad = 1.0;
    if (d<0||m<0||s<0) rad=-rad;
    d = Math.abs(d);
    m = Math.abs(m);
    s = Math.abs(s);
    rad = (d  + m /60.0  + s /3600.0) / RAD  * rad;
    return rad;
  }

  /**
   * Overwrites LAT and LON with their absolute values, so any later call that reads them sees only
   * magnitudes.
   */
  void ToGrados() {
    char[] tmp = new char[50];
    String mrd,hem,Tmp;
        hem = (LAT < 0.0)?"S":"N";
        mrd = (LON < 0.0)?"E":"W";
    LAT = Math.abs(LAT);
    LON = Math.abs(LON);
    todms(LAT,30,RAD);
    // BigDecimal.toPlainString keeps the seconds out of exponent notation, e.g. 1.0E-5 prints as
    // 0.000010.
    Tmp=String.valueOf(IDG)+" "+String.valueOf(MIN)+" "+java.math.BigDecimal.valueOf(SEC).toPlainString();
    anguloLatitud=IDG + MIN / 60.0  + SEC / 3600.0;
    Latitud=Tmp;
    todms(LON,40,RAD);
    Tmp=String.valueOf(IDG)+" "+String.valueOf(MIN)+" "+java.math.BigDecimal.valueOf(SEC).toPlainString();
    anguloLongitud=  IDG + MIN / 60.0  + SEC /3600.0;
    Longitud=Tmp;
    }

/**
 * Input angles and mc are in radians; scale 1 and FE are applied, and the sum is then negated.
 */
public void Geo2tme(double sla, double slo, double mc){

    double SO=tconst (OR,R,AA,BB,CC);

    tmgrid( sla,slo,ER,ESQ,EPS, mc,SO, R,U0,U2,U4,U6 );
    NORTH=NORTH*SFTME+FN;
    EAST=(EAST*SFTME+FE)*-1.0;
    }

public void Geo2utm(double sla, double slo, double Zona, int bandera){
    ZONA=Zona;
    // Zone number to central meridian: zone 14 gives 183-84 = 99 degrees.
    double mc=(183.0-6.0*ZONA)/RAD; // {calculo del meridiano central}
    double SO=tconst (OR,R,AA,BB,CC);

    tmgrid( sla,slo,ER,ESQ,EPS,mc,SO, R,U0,U2,U4,U6 );
    NORTH=NORTH*SFUTM+FN;
    EAST=(EAST*SFUTM+FE)*-1.0;
    }
public void Geo2utmUTM2TME(double sla, double slo){
    // Derives the zone from the longitude itself: 99.5 degrees gives entero 16 and ZONA 14, hence
    // mc = 99 degrees.
    int entero=(int)((slo*RAD)/6.0);
    ZONA=entero;
    ZONA=30.0-ZONA;
    double mc=(183.0-6.0*ZONA)/RAD; // {calculo del meridiano central}
    double SO=tconst (OR,R,AA,BB,CC);

    tmgrid( sla,slo,ER,ESQ,EPS,mc,SO, R,U0,U2,U4,U6 );
    NORTH=NORTH*SFUTM+FN;
    EAST=(EAST*SFUTM+FE)*-1.0;
    }

/**
 * Overload that takes the meridian directly in radians; unlike the other forward methods, it does
 * not negate EAST and does not set ZONA.
 */
public void Geo2utm(double sla, double slo, double mc){
    double SO=tconst (OR,R,AA,BB,CC);
    tmgrid( sla,slo,ER,ESQ,EPS,mc,SO, R,U0,U2,U4,U6 );
    NORTH=NORTH*SFUTM+FN;
    EAST=(EAST*SFUTM+FE);
}
/**
 * Removes the false offsets and the scale before the inverse series; the result is left in LAT and
 * LON, in radians.
 */
public void Tme2LatLon(double norte, double este,double mc){
    norte=(norte-FN)/SFTME;
    este=(este-FE)/SFTME;
    double SO=tconpc(OR,R,U0,U2,U4,U6);
    tmgeod(norte,este,EPS,mc,SO,R,V0,V2,V4,V6,ER,ESQ);

}
public void Utm2LatLon(double norte, double este,double mc){
    norte=(norte-FN)/SFUTM;
    este=(este-FE)/SFUTM;
    double SO=tconpc(OR,R,U0,U2,U4,U6);
    tmgeod(norte,este,EPS,mc,SO,R,V0,V2,V4,V6,ER,ESQ);
}
public void Tme2geo(double norte, double este,double mc){
Tme2LatLon(norte,este,mc);
ToGrados();
}
/**
 * Each chained method depends on the first step writing LAT and LON before the second reads them;
 * here zona is a zone number, which Geo2utm turns into a meridian.
 */
public void Tme2utm(double norte, double este,double mci,double zona){
    Tme2LatLon(norte,este,mci);
    Geo2utm(LAT,LON,zona,1);
}
public void Tme2tme(double norte, double este,double mci,double mcf){
    Tme2LatLon(norte,este,mci);
    Geo2tme(LAT,LON,mcf);
}
public void Utm2geo(double norte,double este,double mc){
    Utm2LatLon(norte,este,mc);
    ToGrados();
}
public void Utm2tme(double norte,double este,double mci,double mcf){
    Utm2LatLon(norte,este,mci);
    Geo2tme(LAT,LON,mcf);

}
/**
 * mcf goes to the three-argument overload, so it must be a meridian in radians.
 */
public void Utm2utm(double norte,double este,double mci,double mcf){
    Utm2LatLon(norte,este,mci);
    Geo2utm(LAT,LON,mcf);

}
    public double getNorte(){
    return NORTH;
    }
    public double getEste(){
    return EAST;
    }
    public String getLatitud(){
    return Latitud;
    }
    public String getLongitud(){
    return Longitud;
    }
    public double getNumLatitud(){
        return anguloLatitud;
    }
    public double getNumLongitud(){
        return anguloLongitud;
    }
    /**
     * Truncates ZONA, which stays 0 until Geo2utm with a zone or Geo2utmUTM2TME has run.
     */
    public int getZona(){
        return (int) ZONA;
    }
}
