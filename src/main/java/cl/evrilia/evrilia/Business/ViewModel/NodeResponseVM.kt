/*
 * Serializable node settings; every field defaults to an empty string, though ntpServer2 may also
 * be null.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class NodeResponseVM (
    val nodePrefix: String = "",
    val urlNodeApiApp: String = "",
    val ntpServer1: String = "",
    val ntpServer2: String? = "")
    : Serializable {
}
