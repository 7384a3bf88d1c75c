package cl.evrilia.evrilia.Business;

import android.content.Context;

import cl.evrilia.evrilia.Box.DTO.UserDTO;
import cl.evrilia.evrilia.Business.Singleton.CompanyWhiteList;
import cl.evrilia.evrilia.Model.DAO.WhiteApp_DAO;
import cl.evrilia.evrilia.Model.DTO.WhiteApp_DTO;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WhiteApp {
    private Context context;

    public WhiteApp(Context context) {
        this.context = context;
    }

    /**
     * <p>
     * Almacena la lista de las apps que están aprobadas a simular la ubicación del teléfono.
     * </p>
     *
     * @param updatedWhiteApps Lista con las apps a guardar.
     */
    protected void storeWhiteApps(List<WhiteApp_DTO> updatedWhiteApps){
        // Merge of two lists that must both be sorted by name, then user id, in the same order.
        // The stored list comes from the DAO ordered by name, and updateWhitelistApps sorts the
        // incoming one. Each pass advances exactly one index, so the loop ends after at most the
        // sum of both sizes.
        List<WhiteApp_DTO> appsToInsert = new ArrayList<>();
        List<WhiteApp_DTO> appsToDelete = new ArrayList<>();
        int updatedWhiteAppsFirstIndex = 0;

        WhiteApp_DAO whiteAppDao = new WhiteApp_DAO(this.context);
        List<WhiteApp_DTO> storedWhiteApps = whiteAppDao.findAllWhiteAppsOrderedByName();

        for(int storedWhiteAppsIterator = 0; updatedWhiteAppsFirstIndex < updatedWhiteApps.size() || storedWhiteAppsIterator < storedWhiteApps.size(); ) {
            if (storedWhiteAppsIterator < storedWhiteApps.size()) {
                if (updatedWhiteAppsFirstIndex < updatedWhiteApps.size()) {
                    // Same name and same user means the row is already stored and nothing is
                    // written. Same name with another user deletes the stored row and holds the
                    // incoming entry back, so it is compared with the next stored row.
                    if (updatedWhiteApps.get(updatedWhiteAppsFirstIndex).getAPP_NAME().equals(storedWhiteApps.get(storedWhiteAppsIterator).getAPP_NAME())) {
                        if (updatedWhiteApps.get(updatedWhiteAppsFirstIndex).getID_USUARIO().equals(storedWhiteApps.get(storedWhiteAppsIterator).getID_USUARIO())){
                            updatedWhiteAppsFirstIndex++;
                        } else {
                            appsToDelete.add(storedWhiteApps.get(storedWhiteAppsIterator));
                        }
                        storedWhiteAppsIterator++;
                    } else {
                        // An incoming name after the stored one means the stored row is gone from
                        // the new list; a name before it means the incoming entry is new. With
                        // stored [B] and incoming [A, C], A is inserted, B deleted and C inserted.
                        int compareResult = updatedWhiteApps.get(updatedWhiteAppsFirstIndex).getAPP_NAME().compareToIgnoreCase(storedWhiteApps.get(storedWhiteAppsIterator).getAPP_NAME());
                        if (compareResult > 0) {
                            appsToDelete.add(storedWhiteApps.get(storedWhiteAppsIterator));
                            storedWhiteAppsIterator++;
                        } else {
                            appsToInsert.add(updatedWhiteApps.get(updatedWhiteAppsFirstIndex));
                            updatedWhiteAppsFirstIndex++;
                        }
                    }

                } else {
                    appsToDelete.add(storedWhiteApps.get(storedWhiteAppsIterator));
                    storedWhiteAppsIterator++;
                }
            } else {
                appsToInsert.add(updatedWhiteApps.get(updatedWhiteAppsFirstIndex));
                updatedWhiteAppsFirstIndex++;
            }
        }
        // Nothing is written until the merge ends; inserts run before deletes.
        whiteAppDao.bulkInsertWhiteApps(appsToInsert);
        whiteAppDao.bulkDeleteWhiteApps(appsToDelete);
    }

    /**
     * <p>
     * Busca las apps que no están en la lista de approved apps.
     * </p>
     *
     * @param detectedMockApps Lista con las apps que se quiere saber si están aprobadas.
     * @param userId Id del usuario cuyas apps aprobadas se consultan.
     * @return La lista detectedMockApps sólo con las aplicaciones que no están aprobadas.
     */
    public ArrayList<String> getNotPermittedMockApps(List<String> detectedMockApps, Long userId) {
        // With no approved apps for the user, every detected app is returned, in input order.
        ArrayList<String> notPermittedMockApps = new ArrayList<>();

        WhiteApp_DAO whiteApp_DAO = new WhiteApp_DAO(this.context);
        List<String> permittedMockApps = whiteApp_DAO.findWhiteAppsNameByUserId(userId);

        for (String mockAppName : detectedMockApps) {

            boolean permitted = false;
            for (String permittedMockApp : permittedMockApps) {
                // Case-insensitive prefix match: an approved name also approves every detected
                // name that starts with it, e.g. approving "Mock" lets "mockgps" and
                // "MockLocation.pro" pass.
                if (mockAppName.toLowerCase().startsWith(permittedMockApp.toLowerCase())) {
                    permitted = true;
                    break;
                }
            }
            if (!permitted) {
                notPermittedMockApps.add(mockAppName);
            }
        }
        return notPermittedMockApps;
    }

    /**
     * <p>
     * Convierte json en una lista de CompanyWhiteList. Toma las apps de las listas con ID_EMPRESA 0
     * o con la empresa del manager, las ordena por nombre y id de usuario.
     * Finalmente, llama al método storeWhiteApps.
     * </p>
     *
     * @param updatedWhitelistApps json con las listas de white apps por empresa
     */
    public void updateWhitelistApps(String updatedWhitelistApps) {
        try {

            Type itemsListType = new TypeToken<ArrayList<CompanyWhiteList>>() {}.getType();
            List<CompanyWhiteList> companyLists = new Gson().fromJson(updatedWhitelistApps, itemsListType);

            Setup setup = new Setup();
            User user = new User(this.context);
            UserDTO managerUser = user.getManager();
            List<WhiteApp_DTO> selectedCompanyLists = new ArrayList<>();

            // With no manager the id stays 0, so only lists with ID_EMPRESA 0 are taken.
            int managerCompanyId = 0;
            if (managerUser != null) {
                managerCompanyId = setup.find(managerUser.getId()).getCompanyId().intValue();
            }

            for(CompanyWhiteList companyList : companyLists){
                // ID_EMPRESA is a Long unboxed for both comparisons; a list with a null ID_EMPRESA
                // throws here and ends in the catch below.
                if (companyList.ID_EMPRESA == 0L || companyList.ID_EMPRESA == managerCompanyId) {
                    selectedCompanyLists.addAll(companyList.WHITE_APPS);
                }
            }

            // Case-sensitive order by name, then user id, which the merge in storeWhiteApps relies
            // on.
            Collections.sort(selectedCompanyLists, new Comparator<WhiteApp_DTO>() {
                @Override
                public int compare(WhiteApp_DTO whiteApp_dto, WhiteApp_DTO t1) {
                    int result = whiteApp_dto.getAPP_NAME().compareTo(t1.getAPP_NAME());
                    if (result != 0) {
                        return result;
                    } else {
                        return whiteApp_dto.getID_USUARIO().compareTo(t1.getID_USUARIO());
                    }
                }
            });

            // Stored apps are only touched from here on, so a parse error or null field earlier
            // leaves the current whitelist unchanged.
            this.storeWhiteApps(selectedCompanyLists);
        } catch (Exception e) {
            // vacío porque si falla, mantenemos todas las whitelistApps actuales.
        }

    }
}
