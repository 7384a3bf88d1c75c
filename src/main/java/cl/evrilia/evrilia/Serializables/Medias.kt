package cl.evrilia.evrilia.Serializables

import cl.evrilia.evrilia.Model.DTO.File_DTO

import java.io.Serializable

/**
 * The report's attachments, kept in the saved instance state across a restart of the screen.
 */
class Medias : Serializable {
    var mediasToStore: List<File_DTO> = listOf()
}
