/*
 * Counts schedule replies across several company requests, sharing both counters by reference with
 * the data handler. Any reply other than Ok or UpdateNotRequired is stored as
 * worstScheduleResponse, and later failures overwrite earlier ones. When the count reaches
 * totalRequests, the receiver is unregistered and the fragment receives both counters. For
 * example, with totalRequests 2 the second reply triggers this, even if no data reply has arrived
 * yet.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.ViewModel.ItemVM

import kotlin.jvm.internal.Ref

internal class LoginMultiScheduleResponseHandler(
    private val completedScheduleRequests: Ref.IntRef,
    private val fragment: LoginFragment,
    private val totalRequests: Int,
    private val receiver: SyncDataResponseReceiver,
    private val vm: ItemVM,
    private val selected: Int,
    private val completedDataRequests: Ref.IntRef
) : (String, Any?) -> Unit {
    override fun invoke(response: String, payload: Any?) {
        completedScheduleRequests.element += 1
        if (response != "Ok" && response != "UpdateNotRequired") {
            fragment.worstScheduleResponse = response
        }
        if (completedScheduleRequests.element >= totalRequests) {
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
