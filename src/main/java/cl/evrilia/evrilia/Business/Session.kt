/*
 * Records session timestamps and device details for a user on the server through a fetch-then-save
 * round trip driven by broadcasts. Each method registers a one-shot receiver on the retrieving
 * action, then asks SyncClient for the user's stored session. When the reply arrives, the callback
 * builds a Session_DTO, registers a second one-shot receiver on the saving action and sends the
 * record back with saveSession. The three methods differ only in which timestamp they stamp.
 */
package cl.evrilia.evrilia.Business

import android.content.Context

import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Session_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices.SyncClient
import cl.evrilia.evrilia.Helpers.GeneralHelper

import org.joda.time.DateTime

class Session {

    /**
     * Registers for the fetch reply before calling findSession at the end, so the reply cannot
     * arrive before anyone is listening. Only loginDate is stamped; when a stored session comes
     * back, its other dates, such as an earlier logoutDate, are sent back unchanged.
     */
    fun updateLoginDate(userId: Long, context: Context) {
        // primero captura de paircionar con sesion
        var receiverPull = SyncDataResponseReceiver();
        // The callback unregisters at once, so each receiver handles a single reply and a later
        // fetch needs a new registration.
        receiverPull.register(context, "SessionRetrievingAction") { response, data ->
            receiverPull.unregister(context);

            // The pending count is read when the reply is handled, not when the method was called,
            // so punches recorded in between are included.
            var marcasPendientes = Shift.getInstance(context).pendingCount();

            var data_save = Session_DTO();
            // When the reply holds a stored session, that object is updated and re-sent, keeping
            // its server fields. Any other payload, including null, falls to the else branch,
            // which starts from a new Session_DTO whose unset fields keep their defaults.
            if ( data is Session_DTO) {
                data_save = (data as Session_DTO);
                data_save.userId = userId.toString();
                data_save.loginDate = DateTime.now().toString();
                data_save.androidVersion = GeneralHelper.getAndroidVersionFromDevice();
                data_save.deviceModel = GeneralHelper.getDeviceName();
                // The app version is sent as the fixed string "2251", not read from the installed
                // package.
                data_save.versionApp = (2251).toString();
                data_save.marcasPendientes = marcasPendientes.toString();
            }
            else {
                data_save.userId = userId.toString();
                data_save.androidVersion = GeneralHelper.getAndroidVersionFromDevice();
                data_save.deviceModel = GeneralHelper.getDeviceName();
                data_save.loginDate = DateTime.now().toString();
                data_save.versionApp = (2251).toString();
                data_save.marcasPendientes = marcasPendientes.toString();
            }

            // guardado
            var receiverSave = SyncDataResponseReceiver();
            // Listens on the save's own action, so the fetch's reply never reaches it.
            receiverSave.register(context, "SessionSavingAction") { response, data ->
                receiverSave.unregister(context);
            }
            // Runs inside the fetch callback, so the save always follows the fetch and never runs
            // if no retrieving broadcast arrives.
            SyncClient.saveSession(data_save, context);

        }

        // Starts the round trip; everything above only takes effect once the retrieving broadcast
        // arrives.
        SyncClient.findSession(userId.toString(), context);

    }


    /**
     * Same round trip as updateLoginDate, but stamps logoutDate and leaves any stored loginDate as
     * fetched.
     */
    fun updateLogoutDate(userId: Long, context: Context) {
        // primero captura de paircionar con sesion
        var receiverPull = SyncDataResponseReceiver();
        receiverPull.register(context, "SessionRetrievingAction") { response, data ->
            receiverPull.unregister(context);

            var marcasPendientes = Shift.getInstance(context).pendingCount();

            var data_save = Session_DTO();
            if ( data is Session_DTO) {
                data_save = (data as Session_DTO);
                data_save.userId = userId.toString();
                data_save.logoutDate = DateTime.now().toString();
                data_save.androidVersion = GeneralHelper.getAndroidVersionFromDevice();
                data_save.deviceModel = GeneralHelper.getDeviceName();
                data_save.versionApp = (2251).toString();
                data_save.marcasPendientes = marcasPendientes.toString();
            }
            else {
                data_save.userId = userId.toString();
                data_save.androidVersion = GeneralHelper.getAndroidVersionFromDevice();
                data_save.deviceModel = GeneralHelper.getDeviceName();
                data_save.logoutDate = DateTime.now().toString();
                data_save.versionApp = (2251).toString();
                data_save.marcasPendientes = marcasPendientes.toString();
            }

            // guardado
            var receiverSave = SyncDataResponseReceiver();
            // Like the fetch receiver, this one unregisters on its first saving broadcast and
            // ignores the response content.
            receiverSave.register(context, "SessionSavingAction") { response, data ->
                receiverSave.unregister(context);
            }
            SyncClient.saveSession(data_save, context);

        }

        SyncClient.findSession(userId.toString(), context);

    }

    /**
     * Same round trip again, stamping lastSync, so a sync keeps the stored login and logout dates.
     */
    fun updateSyncDate(userId: Long, context: Context) {
        // primero captura de paircionar con sesion
        var receiverPull = SyncDataResponseReceiver();
        receiverPull.register(context, "SessionRetrievingAction") { response, data ->
            receiverPull.unregister(context);

            var marcasPendientes = Shift.getInstance(context).pendingCount();

            var data_save = Session_DTO();
            if ( data is Session_DTO) {
                data_save = (data as Session_DTO);
                data_save.userId = userId.toString();
                data_save.lastSync = DateTime.now().toString();
                data_save.androidVersion = GeneralHelper.getAndroidVersionFromDevice();
                data_save.deviceModel = GeneralHelper.getDeviceName();
                data_save.versionApp = (2251).toString();
                data_save.marcasPendientes = marcasPendientes.toString();
            }
            else {
                data_save.userId = userId.toString();
                data_save.androidVersion = GeneralHelper.getAndroidVersionFromDevice();
                data_save.deviceModel = GeneralHelper.getDeviceName();
                data_save.lastSync = DateTime.now().toString();
                data_save.versionApp = (2251).toString();
                data_save.marcasPendientes = marcasPendientes.toString();
            }

            // guardado
            var receiverSave = SyncDataResponseReceiver();
            receiverSave.register(context, "SessionSavingAction") { response, data ->
                receiverSave.unregister(context);
            }
            SyncClient.saveSession(data_save, context);

        }

        SyncClient.findSession(userId.toString(), context);

    }


}
