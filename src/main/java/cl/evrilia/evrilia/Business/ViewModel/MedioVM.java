/*
 * Pairs a date String with a path String, both set in the constructor and then only read.
 */
package cl.evrilia.evrilia.Business.ViewModel;

public class MedioVM {
    private String fecha;
    private String path;

    public MedioVM(String fecha, String path) {
        this.fecha = fecha;
        this.path = path;
    }

    public String getFecha() {
        return fecha;
    }

    public String getPath() {
        return path;
    }
}
