/*
 * Handles the user data reply once by unregistering the data receiver, storing the response, then
 * letting the fragment check the single-company login state.
 */
package cl.evrilia.evrilia.Fragments

internal class LoginDataResponseHandler(
    private val fragment: LoginFragment
) : (String, Any?) -> Unit {
    override fun invoke(response: String, payload: Any?) {
        val receiver = fragment.userDataResponseReceiver
        receiver.unregister(fragment.mContext)
        fragment.dataResponse = response
        fragment.handleSingleCompanyLoginResponse()
    }
}
