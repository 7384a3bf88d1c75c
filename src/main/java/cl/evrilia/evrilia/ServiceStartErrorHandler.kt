/*
 * Callback that restarts SyncPendingItemsService through ServiceHelper only when the result equals
 * ResultCode.ERROR; null or any other result does nothing, and the tag is unused.
 */
package cl.evrilia.evrilia

import cl.evrilia.evrilia.Helpers.ServiceHelper
import cl.evrilia.evrilia.Services.SyncPendingItemsService
import cl.evrilia.evrilia.Utils.ResultCode

class ServiceStartErrorHandler(
    private val helper: ServiceHelper,
) : (String, Any?) -> Unit {
    override fun invoke(tag: String, result: Any?) {
        if (result == ResultCode.ERROR) {
            helper.startService(
                ".Services.SyncPendingItemsService",
                SyncPendingItemsService::class.java
            ) {}
        }
    }
}
