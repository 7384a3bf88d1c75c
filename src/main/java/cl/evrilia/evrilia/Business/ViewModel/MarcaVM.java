/*
 * Carries one mark's date, project and task descriptions, type and media path as five Strings, set
 * once by the constructor and then read through getters.
 */
package cl.evrilia.evrilia.Business.ViewModel;

public class MarcaVM {
    private String fechaMarca;
    private String descripcionProyecto;
    private String descripcionTarea;
    private String tipoMarca;
    private String pathMedio;

    /**
     * Arguments are stored in the order given without checks, so swapping two of the five String
     * parameters still compiles.
     */
    public MarcaVM(String fechaMarca, String descripcionProyecto, String descripcionTarea, String tipoMarca, String pathMedio) {
        this.fechaMarca = fechaMarca;
        this.descripcionProyecto = descripcionProyecto;
        this.descripcionTarea = descripcionTarea;
        this.tipoMarca = tipoMarca;
        this.pathMedio = pathMedio;
    }

    public String getFechaMarca() {
        return fechaMarca;
    }

    public String getDescripcionProyecto() {
        return descripcionProyecto;
    }

    public String getDescripcionTarea() {
        return descripcionTarea;
    }

    public String getTipoMarca() {
        return tipoMarca;
    }

    public String getPathMedio() {
        return pathMedio;
    }
}
