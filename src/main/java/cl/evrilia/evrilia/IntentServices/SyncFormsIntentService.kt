/*
 * Downloads the company's form data in three chained steps and replaces the local copies: form
 * sendings, then their per-user statuses, then the forms themselves. Each step registers a
 * one-shot SyncDataResponseReceiver for its action name before asking the Form helper to fetch.
 * The receiver's callback stores the result and starts the next step. The isSyncing instance flag
 * is raised on entry and lowered wherever the chain ends. A failure at any step is broadcast
 * locally under the MediaSyncingStatus action with a SyncDataResponse extra.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Form
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Formulario_DTO
import cl.evrilia.evrilia.Model.DTO.EnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.EstadoEnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.FormularioDTO
import com.google.gson.Gson

/**
 * Only the contract-free tryToSync overload does work; the service is driven through that call on
 * a bound instance, not through delivered intents.
 */
class SyncFormsIntentService: SyncIntentService_v2("SyncFormsIntentService") {

    companion object {
        var isSyncing = false
    }

    /**
     * Set true at the start of tryToSync and set false at each end of the chain: after forms are
     * stored, when no sending ids exist, or on any failure; the callbacks write this property, not
     * the companion one.
     */
    var isSyncing = false

    //region IntentService Callbacks
    override fun onHandleIntent(intent: Intent?) {

    }
    //endregion

    //region Public Methods
    override fun tryToSync(context: Context, contract: Any?) {

        //Mark as syncing
        this.isSyncing = true

        //Define Intent to send result
        val intentResult = Intent()
        // One intent object is reused by whichever step fails; listeners filter on this action and
        // read the extra set in the catch blocks.
        intentResult.action = "MediaSyncingStatus"

        // A null user turns the id templates below into the literal text null rather than skipping
        // the requests.
        val user: UserDTO? = User(context).getManager()
        val formHelper = Form(context)


        //Create Receiver and subscribe
        val syncDataResponseReceiver = SyncDataResponseReceiver()
        // Registered before findFormSendings is called at the end of this method, so a listener
        // exists before any response; the callback unregisters at once, making the receiver
        // one-shot.
        syncDataResponseReceiver.register(context, "SendFormRetrievingAction") { intent, obj ->
            syncDataResponseReceiver.unregister(context)

            try {
                // Unchecked cast: a null or non-list payload throws here and is reported as
                // NetworkError by the catch at the bottom.
                val formSendingsRemote = obj as ArrayList<EnvioFormulario_DTO>

                val sendingsReceived = ArrayList<EnvioFormularioDTO>()

                formSendingsRemote.forEach {
                    // The local id is left null; user ids become comma-separated text and stay
                    // null when the remote list is null, while child ids are always joined.
                    sendingsReceived.add(EnvioFormularioDTO(
                        null,
                        it.idEmpresaEnvio,
                        it.fechaDisponibilidad,
                        it.descripcionEnvio,
                        it.estado,
                        it.fechaModificacion,
                        it.habilitado,
                        it.disponibleActividades,
                        it.idAutor,
                        it.idFormulario,
                        it.idsUsuario?.joinToString(","),
                        it.isPadre,
                        it.idsHijos.joinToString(",")
                        ))
                }

                //Update table with last configurations
                //Delete old Sendings
                formHelper.deleteAllFormSendings()

                //Add or Update Sendings
                formHelper.storeFormSendings(sendingsReceived)


                //Subscribe to FindFormSendingStatusAction States
                val formSendingsStatusRemoteIds = formSendingsRemote.mapNotNull {
                    // Sendings without an idEmpresaEnvio are dropped, so the status request
                    // carries only real ids.
                    it.idEmpresaEnvio
                }

                // With no ids the chain stops here: statuses and forms are neither fetched nor
                // cleared, and the flag drops without a broadcast.
                if (formSendingsStatusRemoteIds.isNotEmpty()) {
                    val syncDataFormSendingStatusResponseReceiver = SyncDataResponseReceiver()
                    // Same register-then-request order as the first step; the matching request is
                    // findFormSendingsStatus below this block.
                    syncDataFormSendingStatusResponseReceiver.register(context, "FindFormSendingStatusAction") { intent, obj ->
                        syncDataFormSendingStatusResponseReceiver.unregister(context)

                        try {
                            val formSendingStatusRemote = obj as List<EstadoEnvioFormulario_DTO>
                            val formSendingStatusList = ArrayList<EstadoEnvioFormularioDTO>()

                            formSendingStatusRemote.forEach {

                                formSendingStatusList.add(
                                    EstadoEnvioFormularioDTO(
                                        null,
                                        it.IdEmpresaEnvio,
                                        it.idUsuario,
                                        it.estado,
                                        it.fechaModificacion
                                    )
                                )

                            }

                            //Update table with last configurations
                            //Delete old SendingStatus
                            formHelper.deleteAllFormSendingStatus()

                            //Add or Update SendingStatus
                            formHelper.storeFormSendingStatus(formSendingStatusList)


                            //Subscribe to FormRetrievingAction State
                            //Create Receiver and subscribe
                            val formListSyncDataResponseReceiver = SyncDataResponseReceiver()
                            formListSyncDataResponseReceiver.register(context, "FormRetrievingAction") { intent, obj ->
                                formListSyncDataResponseReceiver.unregister(context)

                                try {
                                    // A null or non-list payload throws here and lands in the
                                    // catch below as NetworkError.
                                    val formRemote = obj as ArrayList<Formulario_DTO>

                                    val gson = Gson()
                                    val forms = ArrayList<FormularioDTO>()

                                    formRemote.forEach {

                                        // contenido is serialized with Gson, so the form body is
                                        // stored as JSON text.
                                        forms.add(FormularioDTO(
                                            null,
                                            it.idEmpresa,
                                            it.idFormulario,
                                            it.descripcionFormulario,
                                            it.fechaModificacion,
                                            it.habilitado,
                                            it.preguntarMarcaSalidaActividad,
                                            gson.toJson(it.contenido).toString()
                                        ))

                                    }

                                    //Update table with last configurations
                                    //Delete old Forms
                                    formHelper.deleteAllForms()

                                    //Add or Update Forms
                                    formHelper.storeForms(forms)

                                    // The only successful end of the chain, since forms are the
                                    // last step.
                                    isSyncing = false
                                }
                                catch (e: Exception) {
                                    // Only an exception whose message is exactly
                                    // AuthenticationError is reported as such; any other failure,
                                    // cast errors included, counts as NetworkError.
                                    if (e.message == "AuthenticationError")
                                        intentResult.putExtra("SyncDataResponse", "AuthenticationError")
                                    else {
                                        intentResult.putExtra("SyncDataResponse", "NetworkError")
                                    }
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentResult)
                                    isSyncing = false
                                }

                            }

                            //Get FormsIds
                            val formsIds = ArrayList<String>()
                            // Collects the non-null isPadre values; if any sending carries the
                            // flag, parents (isPadre == 1) add their child ids and every other
                            // sending adds its own idFormulario.
                            val formParentSendings = formSendingsRemote.mapNotNull { it.isPadre }
                            if (formParentSendings.isNotEmpty()) {
                                val parentFormSendings = formSendingsRemote.filter { it.isPadre == 1 }
                                parentFormSendings.forEach {
                                    formsIds.addAll(it.idsHijos)
                                }
                                // Example: A with isPadre 1 and idsHijos [7, 8] plus B with
                                // isPadre 0 and idFormulario 3 give [7, 8, 3]; a null idFormulario
                                // here becomes the text null.
                                formSendingsRemote.filter { it.isPadre != 1 }.forEach {
                                    formsIds.add("${it.idFormulario}")
                                }
                            }
                            else {
                                // No sending has isPadre set, so each non-null idFormulario is
                                // requested directly.
                                formsIds.addAll(formSendingsRemote.mapNotNull { it.idFormulario })
                            }

                            // The ids come from formSendingsRemote captured in the first step, not
                            // from the statuses just stored.
                            formHelper.findForms("${user?.CompanyId}", formsIds)

                        }
                        catch (e: Exception) {
                            // Same failure classification as the forms step.
                            if (e.message == "AuthenticationError")
                                intentResult.putExtra("SyncDataResponse", "AuthenticationError")
                            else {
                                intentResult.putExtra("SyncDataResponse", "NetworkError")
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intentResult)
                            isSyncing = false
                        }

                    }

                    // Fires the status request only after its receiver above is registered.
                    formHelper.findFormSendingsStatus(formSendingsStatusRemoteIds, "${user?.Id}")
                } else {
                    isSyncing = false
                }

            } catch (e: Exception) {
                // Same classification; this catch also covers failures while storing sendings or
                // registering the status receiver.
                if (e.message == "AuthenticationError")
                    intentResult.putExtra("SyncDataResponse", "AuthenticationError")
                else {
                    intentResult.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentResult)
                isSyncing = false
            }
        }

        //Get FormSendings
        formHelper.findFormSendings("${user?.CompanyId}", "${user?.Id}")

    }

    /**
     * Does nothing here; the form sync needs no input data.
     */
    override fun tryToSync(context: Context, dataHash: Int, data: Any) {

    }
    //endregion

}
