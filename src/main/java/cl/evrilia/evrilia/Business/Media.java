/*
 * Saves a media record or fetches the most recent one, passing each call straight to a new
 * Medio_DAO built on the held Context.
 */
package cl.evrilia.evrilia.Business;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAO.Medio_DAO;
import cl.evrilia.evrilia.Model.DTO.Medio_DTO;

public class Media {

    private Context context;

    public Media (Context context){
        this.context=context;
    }

    public void insertMedio(Medio_DTO medio_dto){
        Medio_DAO medio_dao = new Medio_DAO(this.context);
        medio_dao.insertMedio(medio_dto);
    }

    public Medio_DTO findLastMedio(){
        Medio_DAO medio_dao = new Medio_DAO(this.context);
        return medio_dao.findUltimoMedio();
    }

}
