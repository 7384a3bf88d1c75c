/*
 * Stores and reads EstadoEnvioFormularioDTO records by copying their five fields into
 * ESTADO_ENVIO_FORMULARIO entities and passing them to the ESTADO_ENVIO_FORMULARIODao reached
 * through DBHelper's session. Every write builds a new entity for each DTO. Inserts pass a null ID
 * so the store assigns one, while updates and deletes carry the DTO's ID to reach an existing row.
 * Reads work the other way, turning each entity back into a new DTO, so callers only ever receive
 * DTOs.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.ESTADO_ENVIO_FORMULARIO
import cl.evrilia.evrilia.Model.DAL.ESTADO_ENVIO_FORMULARIODao
import cl.evrilia.evrilia.Model.DTO.EstadoEnvioFormularioDTO

class EstadoEnvioFormulario_DAO(context: Context){
    internal var dbHelper: DBHelper
    internal var daoSession: DaoSession
    internal var edao: ESTADO_ENVIO_FORMULARIODao
    internal var context: Context

    /**
     * The DAO handle is resolved once here and every method below uses edao, so construction must
     * succeed before any call.
     */
    init {
        this.context = context
        dbHelper = DBHelper.getInstance(context)
        daoSession = dbHelper.session
        edao = daoSession.getESTADO_ENVIO_FORMULARIODao()

    }

    fun insert(dto: EstadoEnvioFormularioDTO) {
        val eef = ESTADO_ENVIO_FORMULARIO(null, dto.ID_EMPRESA_ENVIO, dto.ID_USUARIO, dto.ESTADO, dto.FECHA_MODIFICACION)
        edao.insert(eef)
    }

    /**
     * The row is matched by dto.ID, so the DTO must hold the ID of a stored row and not the null
     * that insert uses.
     */
    fun update(dto: EstadoEnvioFormularioDTO) {
        val eef = ESTADO_ENVIO_FORMULARIO(dto.ID, dto.ID_EMPRESA_ENVIO, dto.ID_USUARIO, dto.ESTADO, dto.FECHA_MODIFICACION)
        edao.update(eef)
    }

    /**
     * Builds all entities first, then writes them with one insertInTx call so the batch goes in as
     * one transaction; an empty list writes nothing.
     */
    fun bulkInsert(lista: List<EstadoEnvioFormularioDTO>) {
        var insertList = arrayListOf<ESTADO_ENVIO_FORMULARIO>()
        for (dto in lista){
            var eef = ESTADO_ENVIO_FORMULARIO(null, dto.ID_EMPRESA_ENVIO, dto.ID_USUARIO, dto.ESTADO, dto.FECHA_MODIFICACION)

            insertList.add(eef)
        }
        edao.insertInTx(insertList)
    }

    fun bulkUpdate(lista: List<EstadoEnvioFormularioDTO>) {
        var updateMaster = arrayListOf<ESTADO_ENVIO_FORMULARIO>()
        for (e in lista) {
            var eef = ESTADO_ENVIO_FORMULARIO(e.ID, e.ID_EMPRESA_ENVIO, e.ID_USUARIO, e.ESTADO, e.FECHA_MODIFICACION)
            updateMaster.add(eef)
        }
        edao.updateInTx(updateMaster)

    }

    /**
     * deleteInTx removes rows by key, so only each DTO's ID picks the row; the other copied fields
     * only fill the constructor.
     */
    fun bulkDelete(lista: List<EstadoEnvioFormularioDTO>) {
        var deleteMaster = arrayListOf<ESTADO_ENVIO_FORMULARIO>()
        for (m in lista) {
            var myTask = ESTADO_ENVIO_FORMULARIO(m.ID, m.ID_EMPRESA_ENVIO, m.ID_USUARIO, m.ESTADO, m.FECHA_MODIFICACION)
            deleteMaster.add(myTask)
        }
        edao.deleteInTx(deleteMaster)
    }

    fun deleteAll() { edao.deleteAll() }


    /**
     * Both ID_EMPRESA_ENVIO and ID_USUARIO must match. unique() gives null when no row matches,
     * which becomes a null result, and throws if more than one row matches.
     */
    fun findEstadoEnvioFormularios(idEmpresaEnvio : String, idUsuario: String): EstadoEnvioFormularioDTO? {
        var result : EstadoEnvioFormularioDTO? = null
        var finder = edao.queryBuilder().where(cl.evrilia.evrilia.Model.DAL.ESTADO_ENVIO_FORMULARIODao.Properties.ID_EMPRESA_ENVIO.eq(idEmpresaEnvio)).where(
                cl.evrilia.evrilia.Model.DAL.ESTADO_ENVIO_FORMULARIODao.Properties.ID_USUARIO.eq(idUsuario)).unique()
        if (finder != null) {
            result = EstadoEnvioFormularioDTO(finder.id, finder.getID_EMPRESA_ENVIO(), finder.getID_USUARIO(), finder.getESTADO(), finder.getFECHA_MODIFICACION())
        } else {
            result = null
        }
        return result
    }

    fun findAllEstadoEnvioFormularios(): MutableList<EstadoEnvioFormularioDTO> {
        var returnList = arrayListOf<EstadoEnvioFormularioDTO>()
        var finder = edao.queryBuilder().list()
        for (f in finder) {
            var eef = EstadoEnvioFormularioDTO(f.id, f.getID_EMPRESA_ENVIO(), f.getID_USUARIO(), f.getESTADO(), f.getFECHA_MODIFICACION())
            returnList.add(eef)
        }
        return returnList
    }

}
