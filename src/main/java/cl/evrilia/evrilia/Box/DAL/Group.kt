/*
 * ObjectBox entity holding a group's description, address, coordinates as strings, range and
 * company id; an Id of 0 marks an unsaved object.
 */
package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class Group (
    @Id var Id: Long = 0,
    var Description: String? = null,
    var Address: String? = null,
    var Latitude: String? = null,
    var Longitude: String? = null,
    var Range: Int? = null,
    var CompanyId: Int? = null
)
