/*
 * Holds a report's description, date and list of MedioVM entries, with a getter and a setter for
 * each.
 */
package cl.evrilia.evrilia.Business.ViewModel;

import java.util.ArrayList;

public class ReporteVM {
    private String description;
    private String date;
    private ArrayList<MedioVM> mediosVM;

    /**
     * The ArrayList is stored as given, not copied, so later changes the caller makes to that list
     * show through getMediosVM.
     */
    public ReporteVM(String description, String date, ArrayList<MedioVM> mediosVM) {
        this.description = description;
        this.date = date;
        this.mediosVM = mediosVM;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<MedioVM> getMediosVM() {
        return mediosVM;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMediosVM(ArrayList<MedioVM> mediosVM) {
        this.mediosVM = mediosVM;
    }
}
