/*
 * ObjectBox entity holding a last network time, a last elapsed time and a last update date, all
 * nullable.
 */
package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class NetworkTime (
    @Id var Id: Long = 0,
    var LastNetWorkTime: Long? = null,
    var LastElapsedTime: Long? = null,
    var LastUpdate: Date? = null
)
