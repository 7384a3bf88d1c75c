/*
 * Counts user data replies across several company requests, sharing both counters by reference
 * with the schedule handler. Any reply other than Ok or UpdateNotRequired is stored as
 * worstDataResponse, and later failures overwrite earlier ones. When the count reaches
 * totalRequests, the receiver is unregistered and the fragment receives both counters. For
 * example, with totalRequests 3 the third reply triggers this, whatever the schedule count is.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.ViewModel.ItemVM

import kotlin.jvm.internal.Ref

internal class LoginMultiDataResponseHandler(
    private val completedDataRequests: Ref.IntRef,
    private val fragment: LoginFragment,
    private val totalRequests: Int,
    private val receiver: SyncDataResponseReceiver,
    private val vm: ItemVM,
    private val selected: Int,
    private val completedScheduleRequests: Ref.IntRef
) : (String, Any?) -> Unit {
    override fun invoke(response: String, payload: Any?) {
        completedDataRequests.element += 1
        if (response != "Ok" && response != "UpdateNotRequired") {
            fragment.worstDataResponse = response
        }
        if (completedDataRequests.element >= totalRequests) {
            receiver.unregister(fragment.mContext)
            fragment.handleLoginCompanyResponse(
                vm.Id,
                selected,
                completedDataRequests.element,
                completedScheduleRequests.element,
                totalRequests
            )
        }
    }
}
