/*
 * Serializable project record; ProjectId defaults to -1, Range to 0, and coordinates are nullable
 * strings.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class ProjectVM(
    val Description: String = "",
    val Address: String = "",
    val Distance: Float = 0f,
    val ProjectId: Long = -1,
    val Latitude: String? = null,
    val Longitude: String? = null,
    val Range:Int = 0
) : Serializable {
}
