package cl.evrilia.evrilia.Utils

import java.io.Serializable

/**
 * Action codes passed as Serializable extras and arguments, compared by name like ResultCode.
 */
object ActionCode {

    data class Action(val name: String) : Serializable

    @JvmField val START_PUNCH = Action("START_PUNCH")
}
