/*
 * Translates between Empresa_DTO and the COMPANY entity, sending every operation through the
 * COMPANYDao taken from DBHelper's session. Write methods build a new COMPANY holding only the
 * DTO's id and name, and the bulk variants convert the whole list before making one InTx call.
 * Reads copy each entity's id and name into a fresh DTO.
 */
package cl.evrilia.evrilia.Model.DAO

import android.content.Context
import cl.evrilia.evrilia.Model.DAL.COMPANY
import cl.evrilia.evrilia.Model.DAL.COMPANYDao
import cl.evrilia.evrilia.Model.DAL.DBHelper
import cl.evrilia.evrilia.Model.DAL.DaoSession
import cl.evrilia.evrilia.Model.DTO.Empresa_DTO

class Empresa_DAO (context: Context){
    internal var context: Context
    internal var dbHelper:DBHelper
    internal var daoSession: DaoSession
    internal var edao:COMPANYDao

    init {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = dbHelper.session;
        // The DAO is taken once here and reused by every method below.
        this.edao = daoSession.companyDao;
    }

    fun insert(e:Empresa_DTO)
    {
        var empresa = COMPANY(e.ID_EMPRESA, e.NOMBRE_EMPRESA)
        edao.insert(empresa);
    }

    fun update(e:Empresa_DTO)
    {
        var empresa = COMPANY(e.ID_EMPRESA, e.NOMBRE_EMPRESA)
        edao.update(empresa);
    }
    fun bulkInsert(es:List<Empresa_DTO>)
    {
        val list = arrayListOf<COMPANY>()
        // Conversion finishes before insertInTx, so the database call receives the full list at
        // once; an empty input passes an empty list.
        es.forEach {e -> list.add(COMPANY(e.ID_EMPRESA, e.NOMBRE_EMPRESA))}
        edao.insertInTx(list);
    }

    fun bulkUpdate(es:List<Empresa_DTO>)
    {
        val list = arrayListOf<COMPANY>()
        es.forEach {e -> list.add(COMPANY(e.ID_EMPRESA, e.NOMBRE_EMPRESA))}
        edao.updateInTx(list);
    }

    fun bulkDelete(es:List<Empresa_DTO>)
    {
        val list = arrayListOf<COMPANY>()
        es.forEach {e -> list.add(COMPANY(e.ID_EMPRESA, e.NOMBRE_EMPRESA))}
        edao.deleteInTx(list);
    }
    fun findAll():List<Empresa_DTO>{
        val query = arrayListOf<Empresa_DTO>();
        // Sorted ascending by ID_EMPRESA, so stored ids 7, 2, 5 come back as 2, 5, 7; an empty
        // table yields an empty list.
        edao.queryBuilder().orderAsc(COMPANYDao.Properties.ID_EMPRESA).list().forEach { c ->
            query.add(Empresa_DTO(c.getID_EMPRESA(), c.getNOMBRE_EMPRESA()))
        }
        return query;
    }

    fun find(idEmpresa: Long):Empresa_DTO?{
        val query = arrayListOf<Empresa_DTO>();
        // If several rows share the id, only the first returned is used; no match returns null.
        val c = edao.queryBuilder().where(COMPANYDao.Properties.ID_EMPRESA.eq(idEmpresa)).list().firstOrNull()
        if (c != null) return Empresa_DTO(c.getID_EMPRESA(), c.getNOMBRE_EMPRESA())
        return null;
    }

    fun deleteAll(){
        edao.deleteAll();
    }
}
