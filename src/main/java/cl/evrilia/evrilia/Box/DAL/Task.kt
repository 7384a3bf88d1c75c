/*
 * A mutable task record whose data-class equality covers Id, CompanyId and Description.
 */
package cl.evrilia.evrilia.Box.DAL

data class Task (var Id: Long = 0,
                var CompanyId: Int? = null,
                var Description: String? = null)
