/*
 * Stores and reads update-message records in the ObjectBox store. Two private extension mappers
 * convert between the DTO used by callers and the persisted UpdateMessage entity. Each call
 * fetches the box from the shared ObjectBox.boxStore, so ObjectBox must be initialised before any
 * method runs.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.UpdateMessage
import cl.evrilia.evrilia.Box.DTO.UpdateMessageDTO

class UpdateMessageDAO {

    //*** Put ***//
    fun put(updateMessage: UpdateMessageDTO) {
        // get the box
        val updateMessageBox = ObjectBox.boxStore.boxFor(UpdateMessage::class.java)

        // The conversion copies all five fields, including Id, so putting a DTO with an existing
        // Id overwrites that stored record.
        updateMessageBox.put(updateMessage.toUpdateMessage())
    }

    //*** Requests ***//
    fun find(): UpdateMessageDTO? {
        val updateMessageBox = ObjectBox.boxStore.boxFor(UpdateMessage::class.java)
        // The query has no filter, so findFirst returns whichever record the query yields first,
        // or null when the box is empty.
        val query = updateMessageBox.query().build()

        val updateMessage = query.findFirst()
        return updateMessage?.toUpdateMessageDTO()
    }

    //*** Remove ***//
    fun removeAll() {
        val updateMessageBox = ObjectBox.boxStore.boxFor(UpdateMessage::class.java)
        updateMessageBox.removeAll()
    }

    //*** Count ***//
    fun count(): Long {
        val updateMessageBox = ObjectBox.boxStore.boxFor(UpdateMessage::class.java)
        return updateMessageBox.count()
    }

    //*** Parsers ***//
    private fun UpdateMessageDTO.toUpdateMessage(): UpdateMessage {
        return UpdateMessage(
            Id,
            LastVersion,
            DeadLine,
            Notify,
            DateShown
        )
    }

    private fun UpdateMessage.toUpdateMessageDTO(): UpdateMessageDTO {
        return UpdateMessageDTO(
            Id,
            LastVersion,
            DeadLine,
            Notify,
            DateShown
        )
    }
}
