/*
 * Holds one location reading as four Strings (date, longitud, latitud and precision), set once by
 * the constructor and then read through getters.
 */
package cl.evrilia.evrilia.Business.ViewModel;

public class UbicacionVM {
    private String fechaUbicacion;
    private String longitudUbicacion;
    private String latitudUbicacion;
    private String precisionUbicacion;

    /**
     * Parameter order puts longitud before latitud, and all values stay Strings that are never
     * parsed here.
     */
    public UbicacionVM(String fecha, String longitud, String latitud, String precision) {
        this.fechaUbicacion = fecha;
        this.longitudUbicacion = longitud;
        this.latitudUbicacion = latitud;
        this.precisionUbicacion = precision;
    }

    public String getFechaUbicacion() {
        return fechaUbicacion;
    }

    public String getLongitudUbicacion() {
        return longitudUbicacion;
    }

    public String getLatitudUbicacion() {
        return latitudUbicacion;
    }

    public String getPrecisionUbicacion() {
        return precisionUbicacion;
    }
}
