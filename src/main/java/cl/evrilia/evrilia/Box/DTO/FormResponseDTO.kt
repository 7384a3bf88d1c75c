/*
 * Holds one form response's data string, draft flag, creation date and sync outcome.
 */
package cl.evrilia.evrilia.Box.DTO

class FormResponseDTO(
    var Id: Long = 0,
    var Data: String? = null,
    var ReportId: Int? = null,
    var FormDeliveryId: String? = null,
    var Draft: Boolean = false,
    var CreationDate: String? = null,
    var Synced: Boolean = false,
    var SyncErrorCode: Int = 0,
    var SyncDate: String? = null
)
