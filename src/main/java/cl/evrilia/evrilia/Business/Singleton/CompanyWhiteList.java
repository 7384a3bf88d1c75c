package cl.evrilia.evrilia.Business.Singleton;

import cl.evrilia.evrilia.Model.DTO.WhiteApp_DTO;

import java.io.Serializable;
import java.util.List;

/**
 *
 * Lista de white apps asociada a una empresa (ID_EMPRESA 0 aplica a cualquier empresa)
 */
public class CompanyWhiteList implements Serializable {
    /**
     * Field names match the JSON keys that Gson binds in updateWhitelistApps.
     */
    public Long ID_EMPRESA;
    public List<WhiteApp_DTO> WHITE_APPS;
}
