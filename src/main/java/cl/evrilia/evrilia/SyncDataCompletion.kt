/*
 * Completion that clears user data through Workflow only when the response is exactly
 * "AuthorizationError"; other responses are ignored.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.Business.Workflow

class SyncDataCompletion(
    private val workflow: Workflow,
) : (String) -> Unit {
    override fun invoke(response: String) {
        if (response == "AuthorizationError") {
            workflow.removeUserData()
        }
    }
}
