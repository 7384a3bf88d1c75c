/*
 * Handles the login attempt reply once by unregistering the login receiver, storing the response
 * text, then passing the payload and credential to the fragment.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.Business.Contract.Credential

internal class LoginAttemptResponseHandler(
    private val fragment: LoginFragment,
    private val credential: Credential
) : (String, Any?) -> Unit {
    override fun invoke(response: String, payload: Any?) {
        val receiver = fragment.userLoginResponseReceiver
        receiver.unregister(fragment.mContext)
        fragment.loginResponse = response
        fragment.handleLoginResponse(payload, credential)
    }
}
