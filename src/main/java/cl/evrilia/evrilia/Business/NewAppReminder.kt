/*
 * Keeps one new-app reminder per company through RecordatorioNuevaApp_DAO. save inserts or updates
 * by company id, updateExhibitionDate stamps the manager's company reminder with the time from
 * GeneralHelper.horaConfiableDiff, and find and deleteAll pass straight through to the DAO. Each
 * call opens its own DAO with the stored context.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Model.DAO.RecordatorioNuevaApp_DAO
import cl.evrilia.evrilia.Model.DTO.RecordatorioNuevaApp_DTO
import org.joda.time.DateTime

class NewAppReminder(private val context: Context) {
    fun save(reminder: RecordatorioNuevaApp_DTO) {
        val dao = RecordatorioNuevaApp_DAO(context)
        val existingReminder = dao.find(reminder.ID_EMPRESA)

        // When a row already exists, ID and FECHA_ULTIMA_EXHIBICION come from the stored record,
        // while FECHA_BAJA, PERIODO and the start date come from the incoming one. This way a
        // resave never resets when the reminder was last shown.
        if (existingReminder != null) {
            // Si el recordatorio ya existe, lo actualiza. Mantiene el ID y la última fecha de exhibición.
            val updatedReminder = RecordatorioNuevaApp_DTO(
                ID = existingReminder.ID,
                ID_EMPRESA = existingReminder.ID_EMPRESA,
                FECHA_BAJA = reminder.FECHA_BAJA,
                FECHA_ULTIMA_EXHIBICION = existingReminder.FECHA_ULTIMA_EXHIBICION,
                PERIODO = reminder.PERIODO,
                FECHA_INICIO_RECORDATORIO = reminder.FECHA_INICIO_RECORDATORIO
            )
            dao.update(updatedReminder)
        } else {
            // Si no existe, inserta un nuevo recordatorio.
            dao.insert(reminder)
        }
    }

    fun updateExhibitionDate() {
        val dao = RecordatorioNuevaApp_DAO(context)
        val setup = Setup()
        // Only the first element of the returned pair is used below, as the new exhibition date.
        val time = GeneralHelper.horaConfiableDiff(context) // Obtiene la hora más confiable.

        val managerSetup = setup.getManagerSetup()
        // Si hay información de la empresa, actualiza la fecha de la última exhibición.
        managerSetup?.let {
            // A null CompanyId looks up company 0. When no reminder is found, nothing is written.
            val reminder = dao.find(it.CompanyId?.toLong() ?: 0L)
            reminder?.let {
                dao.update(
                    RecordatorioNuevaApp_DTO(
                        ID = reminder.ID,
                        ID_EMPRESA = reminder.ID_EMPRESA,
                        FECHA_BAJA = reminder.FECHA_BAJA,
                        FECHA_ULTIMA_EXHIBICION = time.first as DateTime,
                        PERIODO = reminder.PERIODO,
                        FECHA_INICIO_RECORDATORIO = reminder.FECHA_INICIO_RECORDATORIO
                    )
                )
            }
        }
    }

    fun find(idEmpresa: Long): RecordatorioNuevaApp_DTO? {
        return RecordatorioNuevaApp_DAO(context).find(idEmpresa)
    }

    fun deleteAll() {
        RecordatorioNuevaApp_DAO(context).deleteAll()
    }
}
