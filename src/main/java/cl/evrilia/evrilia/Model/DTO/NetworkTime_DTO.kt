/*
 * Stores two Long time readings and a java.util.Date for the last update.
 */
package cl.evrilia.evrilia.Model.DTO

import java.util.Date

class NetworkTime_DTO(
    var ID:Long,
    var LAST_NETWORK_TIME:Long,
    var LAST_ELAPSED_TIME:Long,
    var LAST_UPDATE:Date
)
