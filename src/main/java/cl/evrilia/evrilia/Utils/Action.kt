/*
 * Holds string constants that name user actions such as shift, activity, signature, report and
 * login steps. The class itself holds no state.
 */
package cl.evrilia.evrilia.Utils

import java.io.Serializable

class Action : Serializable {

    companion object {

        const val START_SHIFT = "StartShift"
        const val END_SHIFT = "EndShift"
        const val START_ACTIVITY = "StartActivity"
        const val END_ACTIVITY = "EndActivity"
        const val TAKE_SIGNATURE = "TakeSignature"
        const val ATTACH_SIGNATURE = "AttachSignature"
        const val SEND_REPORT = "SendReport"
        const val LOGIN = "Login"
    }
}
