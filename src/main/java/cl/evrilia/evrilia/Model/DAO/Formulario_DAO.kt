/*
 * Persists FormularioDTO values as FORMULARIO entities through the FORMULARIODao taken from
 * DBHelper's session, and turns stored rows back into DTOs. Every write copies the same eight
 * fields, in the same order, into a new entity. Inserts pass a null ID so the store assigns it,
 * while update and delete reuse the DTO's ID to reach an existing row. The three finders filter by
 * company and form ID, by company plus the PREGUNTAR_MARCA_SALIDA_ACTIVIDAD flag, or not at all.
 * Each finder rebuilds new DTOs from the loaded entities.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.FORMULARIO
import cl.evrilia.evrilia.Model.DAL.FORMULARIODao
import cl.evrilia.evrilia.Model.DTO.FormularioDTO

class Formulario_DAO(context: Context) {
    internal var dbHelper: DBHelper
    internal var daoSession: DaoSession
    internal var edao: FORMULARIODao
    internal var context: Context

    init {
        this.context = context
        dbHelper = DBHelper.getInstance(context)
        daoSession = dbHelper.session
        edao = daoSession.getFORMULARIODao()
    }

    /**
     * The constructor arguments follow FORMULARIO's field order. Update, the bulk methods and the
     * finders repeat this order, so a new field has to be added at every one of these places.
     */
    fun insert(dto: FormularioDTO) {
        val master = FORMULARIO(null, dto.ID_EMPRESA, dto.ID_FORMULARIO,
                dto.DESCRIPCION_FORMULARIO, dto.FECHA_MODIFICACION, dto.HABILITADO,
                dto.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD, dto.PAGES)
        edao.insert(master)
    }

    /**
     * update finds the row by dto.ID, so a DTO built for insert with no ID cannot be passed here.
     */
    fun update(dto: FormularioDTO) {
        val master = FORMULARIO(dto.ID, dto.ID_EMPRESA, dto.ID_FORMULARIO,
                dto.DESCRIPCION_FORMULARIO, dto.FECHA_MODIFICACION, dto.HABILITADO,
                dto.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD, dto.PAGES)
        edao.update(master)
    }

    /**
     * Collects every new entity first and writes them with one insertInTx call, so the whole list
     * is inserted as one transaction.
     */
    fun bulkInsert(forms: List<FormularioDTO>) {
        var bulkInsertMaster = arrayListOf<FORMULARIO>()
        for (m in forms) {
            var myTask = FORMULARIO(null, m.ID_EMPRESA, m.ID_FORMULARIO, m.DESCRIPCION_FORMULARIO,
                    m.FECHA_MODIFICACION, m.HABILITADO, m.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD, m.PAGES)
            bulkInsertMaster.add(myTask)
        }
        edao.insertInTx(bulkInsertMaster)
    }

    fun bulkUpdate(forms: List<FormularioDTO>) {
        var updateMaster = arrayListOf<FORMULARIO>()
        for (e in forms) {
            var myTask = FORMULARIO(e.ID, e.ID_EMPRESA, e.ID_FORMULARIO, e.DESCRIPCION_FORMULARIO,
                    e.FECHA_MODIFICACION, e.HABILITADO, e.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD, e.PAGES)
            updateMaster.add(myTask)
        }
        edao.updateInTx(updateMaster)

    }

    /**
     * deleteInTx removes rows by key, so each DTO must carry the ID of a stored row; the other
     * fields are copied only to fill the constructor.
     */
    fun bulkDelete(forms: List<FormularioDTO>) {
        var deleteMaster = arrayListOf<FORMULARIO>()
        for (m in forms) {
            var myTask = FORMULARIO(m.ID, m.ID_EMPRESA, m.ID_FORMULARIO, m.DESCRIPCION_FORMULARIO,
                    m.FECHA_MODIFICACION, m.HABILITADO, m.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD, m.PAGES)
            deleteMaster.add(myTask)
        }
        edao.deleteInTx(deleteMaster)
    }

    fun deleteAll() { edao.deleteAll() }

    /**
     * Both conditions must hold. unique() returns null when nothing matches, which gives a null
     * result, and throws if one company has the same form ID twice.
     */
    fun findForms(companyId : String, formId : String): FormularioDTO?{
        var formDTO : FormularioDTO? = null
        var formFinder = edao.queryBuilder().where(FORMULARIODao.Properties.ID_EMPRESA.eq(companyId)).where(FORMULARIODao.Properties.ID_FORMULARIO.eq(formId)).unique()
        if (formFinder != null){
            formDTO = FormularioDTO(formFinder.id, formFinder.getID_EMPRESA(), formFinder.getID_FORMULARIO(),
                    formFinder.getDESCRIPCION_FORMULARIO(), formFinder.getFECHA_MODIFICACION(), formFinder.getHABILITADO(),
                    formFinder.getPREGUNTAR_MARCA_SALIDA_ACTIVIDAD(), formFinder.getPAGES())
        }
        else{
            formDTO = null
        }
        return formDTO
    }

    fun findActivityPunchForm(companyId: String): List<FormularioDTO>{
        var listaFormDTO = arrayListOf<FormularioDTO>()
        // The flag is compared to 1, so any other stored value, such as 0, leaves the form out;
        // HABILITADO is not filtered here.
        var formFinder = edao.queryBuilder().where(FORMULARIODao.Properties.ID_EMPRESA.eq(companyId)).where(FORMULARIODao.Properties.PREGUNTAR_MARCA_SALIDA_ACTIVIDAD.eq(1)).list()
        for (f in formFinder){
            var formDTO = FormularioDTO(f.id, f.getID_EMPRESA(), f.getID_FORMULARIO(), f.getDESCRIPCION_FORMULARIO(), f.getFECHA_MODIFICACION(), f.getHABILITADO(), f.getPREGUNTAR_MARCA_SALIDA_ACTIVIDAD(), f.getPAGES())
            listaFormDTO.add(formDTO)
        }
        return listaFormDTO
    }

    fun findAllForms(): List<FormularioDTO>{
        var listaFormDTO = arrayListOf<FormularioDTO>()
        var formFinder = edao.queryBuilder().list()
        for (f in formFinder){
            var formDTO = FormularioDTO(f.id, f.getID_EMPRESA(), f.getID_FORMULARIO(), f.getDESCRIPCION_FORMULARIO(), f.getFECHA_MODIFICACION(), f.getHABILITADO(), f.getPREGUNTAR_MARCA_SALIDA_ACTIVIDAD(), f.getPAGES())
            listaFormDTO.add(formDTO)
        }
        return listaFormDTO
    }

}
