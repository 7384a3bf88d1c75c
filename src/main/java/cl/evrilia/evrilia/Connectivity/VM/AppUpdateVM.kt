/*
 * Serializable holder of update fields; AppType and LastVersion default to 0, the rest to null.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class AppUpdateVM(var AppType: Int = 0,
                  var LastVersion: Int = 0,
                  var CompanyId: Int? = null,
                  var Deadline: String? = null,
                  var Notify: Int? = null): Serializable
