/*
 * Mutable holder with public fields for two CompanyVM lists and two flags. getCompanys and
 * setCompanys read and write only empresas.
 */
package cl.evrilia.evrilia.Business.ViewModel;

import java.util.List;

public class ListCompanyVM {
    public List<CompanyVM> empresas;
    public List<CompanyVM> empresasOtraApp;
    public Boolean isSSO;

    public boolean AutenticacionCorrecta;

    public ListCompanyVM() {

    }


    public List<CompanyVM> getCompanys() {
        return empresas;
    }

    public void setCompanys(List<CompanyVM> companys) {
        this.empresas = companys;
    }
}
