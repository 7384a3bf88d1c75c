/*
 * Serializable request whose six fields all default to null, so callers pass only those they need.
 */
package cl.evrilia.evrilia.Business.ViewModel

import java.io.Serializable

class NodeRequestVM(
    val UserIdentifier: String? = null,
    val Password: String? = null,
    val Region: String? = null,
    val UserId: Int? = null,
    val CompanyId: Int? = null,
    val CompanyCode: String? = null
    ): Serializable {
}
