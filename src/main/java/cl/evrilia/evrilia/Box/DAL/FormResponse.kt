/*
 * Holds one form response (data string, report and delivery references, draft flag, creation date)
 * along with its sync flag, error code and date.
 */
package cl.evrilia.evrilia.Box.DAL

data class FormResponse (

        var Id             : Long    = 0,
        var Data           : String? = null,
        var ReportId       : Int?    = null,
        var FormDeliveryId : String? = null,
        var Draft          : Boolean = false,
        var CreationDate   : String? = null,
        var Synced         : Boolean = false,
        var SyncErrorCode  : Int     = 0,
        var SyncDate       : String? = null,

)
