/*
 * A one-shot local broadcast listener: register stores the callback and listens for one action,
 * and the first matching broadcast unregisters the receiver, then hands the "SyncDataResponse"
 * string and the "SyncData" extra to that callback.
 */
package cl.evrilia.evrilia.BroadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SyncDataResponseReceiver: BroadcastReceiver()  {
    lateinit var completion: (result: String, resource: Any?) -> Unit

    override fun onReceive(context: Context, intent: Intent) {

        // Unregistering before reading the extras makes each register call deliver at most one
        // result.
        unregister(context)
        try {
            val syncData = intent.getSerializableExtra("SyncData")
            val syncDataResponse = intent.getSerializableExtra("SyncDataResponse") as String
            completion(syncDataResponse, syncData)
        } catch (e: Exception){
            // A missing or non-String response extra fails the cast and is reported as "Error" for
            // both arguments.
            completion("Error", "Error")
        }

    }


    fun unregister(context: Context) {

        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }


    fun register(context: Context, action: String, completion: (result: String, resource: Any?) -> Unit) {
        this.completion = completion
        val intentFilter = IntentFilter(action)
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter)
    }




}
