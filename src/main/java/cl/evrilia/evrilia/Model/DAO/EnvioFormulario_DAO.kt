/*
 * Translates between EnvioFormularioDTO and the ENVIO_FORMULARIO entity, using the
 * ENVIO_FORMULARIODao from DBHelper's session for writes and lookups. Writes pass thirteen
 * constructor arguments in a fixed order: the insert variants pass null as the first one, while
 * update and delete pass the DTO's ID. Single lookups filter on ID_EMPRESA_ENVIO or ID_FORMULARIO
 * and return null when nothing matches, while findFormSendings loads every row and filters in
 * memory on the comma-separated IDS_USUARIO text. Every read turns HABILITADO and SOLO_ACTIVIDADES
 * into Int with toInt().
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DAL.ENVIO_FORMULARIO
import cl.evrilia.evrilia.Model.DAL.ENVIO_FORMULARIODao
import cl.evrilia.evrilia.Model.DTO.EnvioFormularioDTO

class EnvioFormulario_DAO(context: Context) {
    internal var context:Context
    internal var dbHelper:DBHelper
    internal var daoSession: DaoSession
    internal var edao: ENVIO_FORMULARIODao

    init {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = dbHelper.session;
        // Fetched once at construction and shared by every method below.
        this.edao = daoSession.getENVIO_FORMULARIODao();
    }

    fun insert(dto: EnvioFormularioDTO)
    {
        // dto.ID is not used here; the first argument is null and the remaining twelve values
        // follow ENVIO_FORMULARIO's parameter order, so any reordering there must be mirrored in
        // every constructor call in this class.
        var formulario = ENVIO_FORMULARIO(null, dto.ID_EMPRESA_ENVIO, dto.FECHA_DISPONIBILIDAD,dto.DESCRIPCION_ENVIO,
            dto.ESTADO,dto.FECHA_MODIFICACION,dto.HABILITADO,dto.SOLO_ACTIVIDADES,dto.ID_AUTOR,dto.ID_FORMULARIO,
            dto.IDS_USUARIO,dto.IS_PADRE,dto.HIJOS)
        edao.insert(formulario)
    }

    fun update(dto: EnvioFormularioDTO)
    {
        // Unlike insert, this passes dto.ID first, so the entity carries the stored row's id.
        var formulario = ENVIO_FORMULARIO(dto.ID, dto.ID_EMPRESA_ENVIO, dto.FECHA_DISPONIBILIDAD,dto.DESCRIPCION_ENVIO,
            dto.ESTADO,dto.FECHA_MODIFICACION,dto.HABILITADO,dto.SOLO_ACTIVIDADES,dto.ID_AUTOR,dto.ID_FORMULARIO,
            dto.IDS_USUARIO,dto.IS_PADRE,dto.HIJOS)
        edao.update(formulario)
    }

    fun bulkInsert(lista: List<EnvioFormularioDTO>)
    {
        val resLista = arrayListOf<ENVIO_FORMULARIO>()
        // Every element gets a null id as in insert, and the whole list goes to one insertInTx
        // call.
        lista.forEach { e -> resLista.add(ENVIO_FORMULARIO(null,e.ID_EMPRESA_ENVIO,e.FECHA_DISPONIBILIDAD,e.DESCRIPCION_ENVIO,
            e.ESTADO,e.FECHA_MODIFICACION,e.HABILITADO,e.SOLO_ACTIVIDADES,e.ID_AUTOR,e.ID_FORMULARIO,e.IDS_USUARIO,
            e.IS_PADRE,e.HIJOS)) }
        edao.insertInTx(resLista);
    }

    fun bulkUpdate(lista: List<EnvioFormularioDTO>)
    {
        val resLista = arrayListOf<ENVIO_FORMULARIO>()
        lista.forEach { e -> resLista.add(ENVIO_FORMULARIO(e.ID,e.ID_EMPRESA_ENVIO,e.FECHA_DISPONIBILIDAD,e.DESCRIPCION_ENVIO,
            e.ESTADO,e.FECHA_MODIFICACION,e.HABILITADO,e.SOLO_ACTIVIDADES,e.ID_AUTOR,e.ID_FORMULARIO,e.IDS_USUARIO,
            e.IS_PADRE,e.HIJOS)) }
        edao.updateInTx(resLista);
    }

    fun bulkDelete(lista: List<EnvioFormularioDTO>)
    {
        val resLista = arrayListOf<ENVIO_FORMULARIO>()
        lista.forEach { e -> resLista.add(ENVIO_FORMULARIO(e.ID,e.ID_EMPRESA_ENVIO,e.FECHA_DISPONIBILIDAD,e.DESCRIPCION_ENVIO,
            e.ESTADO,e.FECHA_MODIFICACION,e.HABILITADO,e.SOLO_ACTIVIDADES,e.ID_AUTOR,e.ID_FORMULARIO,e.IDS_USUARIO,
            e.IS_PADRE,e.HIJOS)) }
        edao.deleteInTx(resLista);
    }

    fun deleteAll(){
        edao.deleteAll();
    }

    fun findEnvioFormularios(idEmpresaEnvio: String):EnvioFormularioDTO?{
        // unique() expects at most one row with this ID_EMPRESA_ENVIO; with none, rs is null and
        // the method returns null.
        var rs = edao.queryBuilder().where(ENVIO_FORMULARIODao.Properties.ID_EMPRESA_ENVIO.eq(idEmpresaEnvio)).unique()
        if(rs != null)return EnvioFormularioDTO(rs.id,rs.getID_EMPRESA_ENVIO(),rs.getFECHA_DISPONIBILIDAD(),rs.getDESCRIPCION_ENVIO(),
            rs.getESTADO(),rs.getFECHA_MODIFICACION(),rs.getHABILITADO().toInt(),rs.getSOLO_ACTIVIDADES().toInt(),rs.getID_AUTOR(),rs.getID_FORMULARIO(),
            rs.getIDS_USUARIO(),rs.getIS_PADRE(),rs.getHIJOS())
        return null;
    }

    fun findFormSending(formId: String):EnvioFormularioDTO?{
        // Same conversion as findEnvioFormularios, keyed on ID_FORMULARIO instead.
        var rs = edao.queryBuilder().where(ENVIO_FORMULARIODao.Properties.ID_FORMULARIO.eq(formId)).unique()
        if(rs != null)return EnvioFormularioDTO(rs.id,rs.getID_EMPRESA_ENVIO(),rs.getFECHA_DISPONIBILIDAD(),rs.getDESCRIPCION_ENVIO(),
            rs.getESTADO(),rs.getFECHA_MODIFICACION(),rs.getHABILITADO().toInt(),rs.getSOLO_ACTIVIDADES().toInt(),rs.getID_AUTOR(),rs.getID_FORMULARIO(),
            rs.getIDS_USUARIO(),rs.getIS_PADRE(),rs.getHIJOS())
        return null;
    }

    fun findFormSendings(userId:Long):List<EnvioFormularioDTO>{
        // No query condition: all rows are read, then filtered one by one.
        var rs = edao.queryBuilder().list();
        var respuesta = arrayListOf<EnvioFormularioDTO>()
        // Matching compares whole tokens: IDS_USUARIO "3,17,42" splits into "3", "17" and "42", so
        // userId 17 matches but userId 4 does not, even though "42" contains it.
        rs.forEach {c -> if(c.getIDS_USUARIO().split(",").contains(userId.toString())){
            respuesta.add( EnvioFormularioDTO(c.id,c.getID_EMPRESA_ENVIO(),c.getFECHA_DISPONIBILIDAD(),c.getDESCRIPCION_ENVIO(),
                c.getESTADO(),c.getFECHA_MODIFICACION(),c.getHABILITADO().toInt(),c.getSOLO_ACTIVIDADES().toInt(),c.getID_AUTOR(),c.getID_FORMULARIO(),
                c.getIDS_USUARIO(),c.getIS_PADRE(),c.getHIJOS())
            );
        } }
        return respuesta;
    }
}
