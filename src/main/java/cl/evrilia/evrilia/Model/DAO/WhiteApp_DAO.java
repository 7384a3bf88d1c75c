/*
 * Stores a per-user list of app names in the WHITE_APP table and converts rows to and from
 * WhiteApp_DTO. Inserts leave the key null, while updates and deletes take it from the DTO's
 * ID_WHITE_APP. The bulk methods run in one transaction. The per-user lookups also return rows
 * whose ID_USUARIO is 0, so those entries are shared by every user. The constructor gets the table
 * accessor from the DBHelper session, and every method works through it.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.WHITE_APP;
import cl.evrilia.evrilia.Model.DAL.WHITE_APPDao;
import cl.evrilia.evrilia.Model.DTO.WhiteApp_DTO;

import java.util.ArrayList;
import java.util.List;

public class WhiteApp_DAO {

    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    WHITE_APPDao whiteAppDao;

    public WhiteApp_DAO(Context context) {
        this.context = context;
        this.dbHelper = dbHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.whiteAppDao = this.daoSession.getWHITE_APPDao();
    }

    /**
     * The id is passed as null, so the DTO's ID_WHITE_APP is ignored and the new row never takes
     * that value as its key.
     */
    public void insertWhiteApp(WhiteApp_DTO whiteApp_DTO){
        WHITE_APP whiteApp = new WHITE_APP(
                null,
                whiteApp_DTO.getID_USUARIO(),
                whiteApp_DTO.getAPP_NAME()
        );

        whiteAppDao.insert(whiteApp);
    }

    /**
     * The DTO must hold the key of an existing row, because the update matches on it and replaces
     * the user id and app name.
     */
    public void updateWhiteApp(WhiteApp_DTO whiteApp_DTO){
        WHITE_APP whiteApp = new WHITE_APP(
                whiteApp_DTO.getID_WHITE_APP(), //id
                whiteApp_DTO.getID_USUARIO(),
                whiteApp_DTO.getAPP_NAME()

        );

        whiteAppDao.update(whiteApp);
    }

    /**
     * Same null-key conversion as insertWhiteApp, but all rows are written in one transaction
     * through insertInTx.
     */
    public void bulkInsertWhiteApps(List<WhiteApp_DTO> whiteApp_DTOS){
        List<WHITE_APP> white_app_list = new ArrayList<>();

        for (WhiteApp_DTO whiteApp_DTO : whiteApp_DTOS) {
            WHITE_APP whiteApp = new WHITE_APP(
                    null,
                    whiteApp_DTO.getID_USUARIO(),
                    whiteApp_DTO.getAPP_NAME()
            );

            white_app_list.add(whiteApp);
        }

        whiteAppDao.insertInTx(white_app_list);
    }


    /**
     * Each DTO's ID_WHITE_APP selects the row to overwrite, and the whole list is updated in one
     * transaction.
     */
    public void bulkUpdateWhiteApps(List<WhiteApp_DTO> whiteApp_DTOS){
        List<WHITE_APP> white_app_list = new ArrayList<>();

        for (WhiteApp_DTO whiteApp_DTO : whiteApp_DTOS) {
            WHITE_APP whiteApp = new WHITE_APP(
                    whiteApp_DTO.getID_WHITE_APP(), // id
                    whiteApp_DTO.getID_USUARIO(),
                    whiteApp_DTO.getAPP_NAME()
            );

            white_app_list.add(whiteApp);
        }

        whiteAppDao.updateInTx(white_app_list);
    }

    /**
     * Rows are deleted by the key taken from each DTO, in a single transaction. The user id and
     * app name only fill the entity.
     */
    public void bulkDeleteWhiteApps(List<WhiteApp_DTO> whiteApp_DTOS) {

        List<WHITE_APP> white_app_list = new ArrayList<>();

        for (WhiteApp_DTO whiteApp_DTO : whiteApp_DTOS) {
            WHITE_APP whiteApp = new WHITE_APP(
                    whiteApp_DTO.getID_WHITE_APP(), // id
                    whiteApp_DTO.getID_USUARIO(),
                    whiteApp_DTO.getAPP_NAME()
            );

            white_app_list.add(whiteApp);
        }

        whiteAppDao.deleteInTx(white_app_list);
    }


    /**
     * LIKE is used rather than eq, so % or _ in app_name act as wildcards. In SQLite, ASCII
     * letters also match regardless of case. Only the first match is returned, or null if there is
     * none.
     */
    public WhiteApp_DTO findWhiteAppByName(String app_name){

        WhiteApp_DTO whiteApp_DTO = null;

        List<WHITE_APP> white_apps = whiteAppDao.queryBuilder()
                .where(
                        WHITE_APPDao.Properties.APP_NAME.like(app_name)
                )
                .list();

        if (white_apps.isEmpty())
            return whiteApp_DTO;

        WHITE_APP whiteApp = white_apps.get(0);

        whiteApp_DTO = new WhiteApp_DTO(
                whiteApp.getId(),
                whiteApp.getID_USUARIO(),
                whiteApp.getAPP_NAME()
        );

        return whiteApp_DTO;
    }


    /**
     * The OR condition adds rows with ID_USUARIO 0 to the user's own rows; for user 5, rows owned
     * by 5 and by 0 both appear. Only the names are returned, in query order.
     */
    public List<String> findWhiteAppsNameByUserId(Long id_usuario){

       List<String> whiteApps_name = new ArrayList<>();

       List<WHITE_APP> white_apps = whiteAppDao.queryBuilder()
               .whereOr(
                       WHITE_APPDao.Properties.ID_USUARIO.eq(id_usuario),
                       WHITE_APPDao.Properties.ID_USUARIO.eq(0)
               )
               .list();

        for (WHITE_APP white_app : white_apps){
            whiteApps_name.add(white_app.getAPP_NAME());
        }

        return whiteApps_name;
    }

    /**
     * Same filter as findWhiteAppsNameByUserId, but returns full DTOs with their ids, which the
     * update and delete methods need.
     */
    public List<WhiteApp_DTO> findWhiteAppsByUserId(Long id_usuario){

        List<WhiteApp_DTO> whiteApps = new ArrayList<>();

        List<WHITE_APP> white_apps = whiteAppDao.queryBuilder()
                .whereOr(
                        WHITE_APPDao.Properties.ID_USUARIO.eq(id_usuario),
                        WHITE_APPDao.Properties.ID_USUARIO.eq(0)
                )
                .list();

        for (WHITE_APP white_app : white_apps){
            WhiteApp_DTO whiteApp_dto = new WhiteApp_DTO(
                    white_app.getId(),
                    white_app.getID_USUARIO(),
                    white_app.getAPP_NAME()

            );
            whiteApps.add(whiteApp_dto);
        }

        return whiteApps;
    }

    /**
     * Returns the rows of every user, including the shared ones, sorted by APP_NAME ascending.
     */
    public List<WhiteApp_DTO> findAllWhiteAppsOrderedByName() {

        List<WhiteApp_DTO> white_apps = new ArrayList<>();

        List<WHITE_APP>  wApps = whiteAppDao.queryBuilder()
                .orderAsc(WHITE_APPDao.Properties.APP_NAME)
                .list();

        for (WHITE_APP wapp : wApps){
            WhiteApp_DTO whiteApp_dto = new WhiteApp_DTO(
                    wapp.getId(),
                    wapp.getID_USUARIO(),
                    wapp.getAPP_NAME()
            );
            white_apps.add(whiteApp_dto);
        }

        return white_apps;
    }

    public void deleteAll(){
        whiteAppDao.deleteAll();
    }

    /**
     * Counts all rows in the table, not only those of one user.
     */
    public long count(){
        return whiteAppDao.count();
    }





}
