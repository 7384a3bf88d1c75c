/*
 * A mutable data class with defaults throughout, so a no-argument instance has LastVersion 0.
 */
package cl.evrilia.evrilia.Box.DAL

data class UpdateMessage(var Id: Long = 0, var LastVersion: Int = 0, var DeadLine: String? = null, var Notify: Int? = null, var DateShown: String? = null)
