/*
 * Handles the schedule reply once by unregistering the schedule receiver, storing the response,
 * then letting the fragment check the single-company login state.
 */
package cl.evrilia.evrilia.Fragments

internal class LoginScheduleResponseHandler(
    private val fragment: LoginFragment
) : (String, Any?) -> Unit {
    override fun invoke(response: String, payload: Any?) {
        val receiver = fragment.userScheduleResponseReceiver
        receiver.unregister(fragment.mContext)
        fragment.scheduleResponse = response
        fragment.handleSingleCompanyLoginResponse()
    }
}
