/*
 * Keeps the last network time and elapsed time, plus update date.
 */
package cl.evrilia.evrilia.Box.DTO

import java.util.Date

class NetworkTimeDTO(
    var Id: Long = 0,
    var LastNetWorkTime: Long? = null,
    var LastElapsedTime: Long? = null,
    var LastUpdate: Date? = null
)
