/*
 * Describes a group by description, address, string coordinates, optional range and company.
 */
package cl.evrilia.evrilia.Box.DTO

class GroupDTO(
    var Id: Long = 0,
    var Description: String? = null,
    var Address: String? = null,
    var Latitude: String? = null,
    var Longitude: String? = null,
    var Range: Int? = null,
    var CompanyId: Int? = null
)
