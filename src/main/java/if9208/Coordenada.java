/*
 * Holds one point as separate degree, minute and second parts for latitude and longitude, plus a
 * height, three correction values and hemisphere letters, with a getter and setter for each.
 * Itrf922008 reads the parts and id_lon of an input instance and fills a fresh instance with the
 * transformed point, so one type serves as both input and output record.
 */
package if9208;

public class Coordenada {
    /**
     * Each angle is kept as three parts that Itrf922008.sex_dec joins as g + m/60 + s/3600, so the
     * parts of one angle must share a sign; e.g. 19, 25, 57.36 gives 19.4326.
     */
    private double lat_g,lat_m,lat_s,lon_g,lon_m,lon_s;
    /**
     * Letters read by Itrf922008: an id_lon of "W" or "O" marks a western longitude whose parts
     * stay positive, with the sign applied during the transformation; "E" marks an eastern one.
     */
    private String id_lon, id_lat;
    /**
     * cx, cy and cz are written only by Itrf922008, as the latitude, longitude and height
     * differences between input and output.
     */
    private double altura, cx,cy,cz;
    /**
     * Leaves altura at 0.0 and id_lon/id_lat null. id_lon must be set before passing this to
     * Itrf922008.transforma, which calls equals on it.
     */
    public Coordenada(double lat_g,double lat_m,double lat_s,double lon_g,double lon_m,double lon_s)
    {
        this.lat_g=lat_g;
        this.lat_m=lat_m;
        this.lat_s=lat_s;
        this.lon_g=lon_g;
        this.lon_m=lon_m;
        this.lon_s=lon_s;
    }
    public Coordenada()
    {
        
    }
    public double getAltura() {
        return altura;
    }

    public void setAltura(double altura) {
        this.altura = altura;
    }

    public double getCx() {
        return cx;
    }

    public void setCx(double cx) {
        this.cx = cx;
    }

    public double getCy() {
        return cy;
    }

    public void setCy(double cy) {
        this.cy = cy;
    }

    public double getCz() {
        return cz;
    }

    public void setCz(double cz) {
        this.cz = cz;
    }

    public String getId_lat() {
        return id_lat;
    }

    public void setId_lat(String id_lat) {
        this.id_lat = id_lat;
    }

    public String getId_lon() {
        return id_lon;
    }

    public void setId_lon(String id_lon) {
        this.id_lon = id_lon;
    }

    public double getLat_g() {
        return lat_g;
    }

    public void setLat_g(double lat_g) {
        this.lat_g = lat_g;
    }

    public double getLat_m() {
        return lat_m;
    }

    public void setLat_m(double lat_m) {
        this.lat_m = lat_m;
    }

    public double getLat_s() {
        return lat_s;
    }

    public void setLat_s(double lat_s) {
        this.lat_s = lat_s;
    }

    public double getLon_g() {
        return lon_g;
    }

    public void setLon_g(double lon_g) {
        this.lon_g = lon_g;
    }

    public double getLon_m() {
        return lon_m;
    }

    public void setLon_m(double lon_m) {
        this.lon_m = lon_m;
    }

    public double getLon_s() {
        return lon_s;
    }
    public void setLon_s(double lon_s) {
        this.lon_s = lon_s;
    }
    
}
