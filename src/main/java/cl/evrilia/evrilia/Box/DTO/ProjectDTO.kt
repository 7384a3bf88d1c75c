/*
 * Mutable project record with description, address, string coordinates, optional range and sync
 * status.
 */
package cl.evrilia.evrilia.Box.DTO

import java.io.Serializable

/**
 * Implements java.io.Serializable for Java object serialization; every property except Id is
 * nullable.
 */
class ProjectDTO(
    var Id: Long = 0,
    var ProjectId: Long? = null,
    var CompanyId: Int? = null,
    var Description: String? = null,
    var Address: String? = null,
    var Latitude: String? = null,
    var Longitude: String? = null,
    var Range: Int? = null,
    var Synced: Boolean? = null,
    var SyncErrorCode: Int? = null,
    var SyncDate: String? = null
) : Serializable
