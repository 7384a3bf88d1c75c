/*
 * Serializable task whose description defaults to empty and id to 0.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class TaskVM(
    val Description: String = "",
    val TaskId: Long = 0
) : Serializable {
}
