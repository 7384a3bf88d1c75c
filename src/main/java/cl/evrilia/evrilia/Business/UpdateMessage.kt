/*
 * Treats the stored update message as one record that it reads and writes through
 * UpdateMessageDAO. save writes a new message over the record it found, and saveLastShownDate
 * stamps that record's shown date in UTC.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Box.DAO.UpdateMessageDAO
import cl.evrilia.evrilia.Box.DTO.UpdateMessageDTO
import cl.evrilia.evrilia.Helpers.TimeHelper
import org.joda.time.DateTime

class UpdateMessage {

    fun save(item: UpdateMessageDTO) {
        val dao = UpdateMessageDAO()
        val dto = dao.find()
        if(dto == null) {
            dao.put(item)
        } else {
            // Carrying over the found Id sends put to the existing record, and copying DateShown
            // keeps the last shown date when a new message arrives.
            item.Id = dto.Id
            item.DateShown = dto.DateShown
            dao.put(item)
        }
    }

    fun saveLastShownDate(date: DateTime) {
        val dao = UpdateMessageDAO()
        val dto = dao.find()
        // If nothing has been saved yet, the date is dropped.
        if(dto != null) {
            dto.DateShown = TimeHelper.utcFromDate(date)
            dao.put(dto)
        }
    }

    fun find(): UpdateMessageDTO? {
        return UpdateMessageDAO().find()
    }

    fun removeAll() {
        UpdateMessageDAO().removeAll()
    }

}
