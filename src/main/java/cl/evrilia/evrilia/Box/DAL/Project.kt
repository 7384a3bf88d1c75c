/*
 * ObjectBox entity for a project's description, address, string coordinates and range, plus its
 * sync state: a synced flag, an error code and a date kept as text.
 */
package cl.evrilia.evrilia.Box.DAL

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Id is the local ObjectBox key and stays 0 until the object is put, while ProjectId is a separate
 * nullable field.
 */
@Entity
data class Project (
    @Id var Id: Long = 0,
    var ProjectId: Long? = null,
    var CompanyId: Int? = null,
    var Description: String? = null,
    var Address: String? = null,
    var Latitude: String? = null,
    var Longitude: String? = null,
    var Range: Int? = null,
    var Synced: Boolean? = null,
    var SyncErrorCode: Int? = null,
    var SyncDate: String? = null,
)
