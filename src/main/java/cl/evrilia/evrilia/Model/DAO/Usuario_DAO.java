/*
 * Reads the stored user table to find the manager whose session is active and who logged in most
 * recently, and copies that row into a Usuario_DTO. The constructor gets the database session
 * through DBHelper.getInstance and keeps the USUARIO table accessor that the query uses.
 */
package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.USUARIO;
import cl.evrilia.evrilia.Model.DAL.USUARIODao;
import cl.evrilia.evrilia.Model.DTO.Usuario_DTO;

import java.util.List;

public class Usuario_DAO {

    Context context;
    DBHelper dbHelper;
    DaoSession daoSession;
    USUARIODao usuarioDao;

    public Usuario_DAO(Context context) {
        this.context = context;
        this.dbHelper = dbHelper.getInstance(context);
        this.daoSession = this.dbHelper.getSession();
        this.usuarioDao = this.daoSession.getUSUARIODao();
    }

    /**
     * Both where clauses must hold, since chained where calls are combined with AND. Rows are
     * sorted newest ULTIMO_LOGIN first, so the first row is the most recent login.
     */
    public Usuario_DTO findCurrentManager(){
        
        List<USUARIO> usuarios = usuarioDao.queryBuilder()
                .where(
                        USUARIODao.Properties.ES_MANAGER.eq(true)
                )
                .where(
                        USUARIODao.Properties.SESION_ACTIVA.eq(true)
                )
                .orderDesc(USUARIODao.Properties.ULTIMO_LOGIN)
                .list();

        // Returns null, not an empty DTO, when no manager has an active session.
        if (usuarios.isEmpty())
            return null;

                // If several managers are marked active, only the latest login is used; for
                // example, rows with login times 10 and 20 yield the one at 20.
                USUARIO usuario = usuarios.get(0);
        return new Usuario_DTO(
                usuario.getID_USUARIO(),
                usuario.getNOMBRE(),
                usuario.getAPELLIDO(),
                usuario.getCORREO_ELECTRONICO(),
                usuario.getCLAVE_USUARIO(),
                usuario.getULTIMO_LOGIN(),
                usuario.getDNI(),
                usuario.getES_MANAGER(),
                usuario.getMANAGER_ID(),
                usuario.getID_GRUPO(),
                usuario.getAWS_IDENTITY_ID(),
                usuario.getAWS_TOKEN(),
                usuario.getGCM_REGISTRATION_ID(),
                usuario.getAUTH_MODE(),
                usuario.getDIRECCION(),
                usuario.getGPS_LATITUD(),
                usuario.getGPS_LONGITUD(),
                usuario.getALERTA_TOLERANCIA_GPS(),
                usuario.getID_EMPRESA(),
                usuario.getSESION_ACTIVA()
        );
    }
}
