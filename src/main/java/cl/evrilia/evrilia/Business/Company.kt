/*
 * Wraps Empresa_DAO, opening a new DAO per call with the held context; saveCompanies replaces
 * every stored company with the given list by deleting all first, then bulk inserting.
 */
package cl.evrilia.evrilia.Business

import android.content.Context

import cl.evrilia.evrilia.Model.DAO.Empresa_DAO
import cl.evrilia.evrilia.Model.DTO.Empresa_DTO

class Company(private val context: Context) {

    fun saveCompanies(companies: List<Empresa_DTO>) {
        val dao = Empresa_DAO(context)
        dao.deleteAll()
        dao.bulkInsert(companies)
    }

    fun deleteAll() {
        Empresa_DAO(context).deleteAll()
    }

    fun find(id: Long): Empresa_DTO? {
        return Empresa_DAO(context).find(id)
    }

    fun findAll(): List<Empresa_DTO>? {
        return Empresa_DAO(context).findAll()
    }

}
