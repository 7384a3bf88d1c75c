/*
 * Uploads stored form responses to the backend one at a time from a queue shared by every
 * instance. tryToSync refills the queue with unsynced rows from FormResponseDAO and calls
 * syncResponses. syncResponses parses the head's JSON and waits on a SyncDataResponseReceiver for
 * the save result. On success it marks the row synced, dequeues it and calls tryToSync again, so
 * the queue drains through a chain of callbacks rather than a loop. Responses linked to a report
 * first get the report's media paths copied in. Progress and failures go out as local
 * "FormResponsesSyncingStatus" broadcasts.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cl.evrilia.evrilia.Box.DAO.FormResponseDAO
import cl.evrilia.evrilia.Box.DTO.FormResponseDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Form
import cl.evrilia.evrilia.Business.Report
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices.SyncClient as AwsSyncClient
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Utils.ResultCode

import com.google.gson.Gson

import java.util.LinkedList
import java.util.Queue

class SyncFormResponsesIntentService: SyncIntentService_v2("SyncFormResponsesIntentService") {
    companion object {
        /**
         * Shared by every instance; set at the start of a pass and cleared when the queue turns
         * out empty or a save or report sync fails.
         */
        var isSyncing: Boolean = false
        /**
         * The head is the response being uploaded; it is peeked, not removed, until the backend
         * answers Ok, so a failed response stays first for the next pass. Entries are kept unique
         * by Id.
         */
        val pendingResponses: Queue<FormResponseDTO> = LinkedList<FormResponseDTO>()
    }

    override fun onHandleIntent(intent: Intent?) { }

    override fun tryToSync(context: Context, dataHash: Int, data: Any) { }

    override fun tryToSync(context: Context, contract: Any?) {
        isSyncing = true

        // Adds each unsynced stored response that is not already queued, so a pass also covers
        // responses that were saved but never enqueued.
        recoverResponsesQueue()

        if (pendingResponses.peek() == null) {
            isSyncing = false
            return
        }

        isSyncing = true
        syncResponses(context)
    }


    private fun syncResponses(context: Context) {
        if (pendingResponses.size == 0) {
            isSyncing = false
            return
        }


        val formResponseDTO = pendingResponses.peek() ?: return

        val respuestaFormularioDto = Gson().fromJson(formResponseDTO.Data, RespuestaFormulario_DTO::class.java)

        val syncDataResponseReceiver = SyncDataResponseReceiver()

        // Runs when "FormResponseSavingAction" reports the save outcome; unregistering first makes
        // this receiver fire once per attempt.
        val completion: (String, Any?) -> Unit = { response, _ ->
            syncDataResponseReceiver.unregister(this)

            val horaConfiable = GeneralHelper.horaConfiableDiff(context)
            val dateTimeNow = horaConfiable.first

            val formResponseDao = FormResponseDAO()

            if (response == "Ok") {
                val form = Form(this)

                val userId = respuestaFormularioDto.UserId
                if (userId != null) {
                    // A missing FormDeliveryId is passed as an empty string.
                    form.setAsAnsweredIfNeeded(formResponseDTO.FormDeliveryId ?: "", userId)
                }

                formResponseDTO.Synced = true
                formResponseDTO.SyncDate = TimeHelper.toString(dateTimeNow)
                formResponseDao.put(formResponseDTO)

                // Removed only on success; the failure branch leaves the response at the head.
                pendingResponses.poll()

                val responsePeeked = pendingResponses.peek()

                val intent2 = Intent()
                intent2.action = "FormResponsesSyncingStatus"

                // "Ok" means the queue is now empty; "OKInProgress" means more responses remain
                // for the pass started below.
                if (responsePeeked == null) {
                    intent2.putExtra("FormResponsesSyncingResponse", "Ok")
                } else {
                    intent2.putExtra("FormResponsesSyncingResponse", "OKInProgress")
                }

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2)
                // Continues the chain with the next head. Recovery runs again first, and
                // existsInQueue stops it from duplicating queued items.
                tryToSync(context, null)
            } else {
                formResponseDTO.SyncDate = TimeHelper.toString(dateTimeNow)
                // Maps the reply to a stored code: "NetworkError" gives -2, "AuthenticationError"
                // gives -1, and any other text gives -4.
                formResponseDTO.SyncErrorCode = if (response == "NetworkError") {
                    -2 // NetworkError
                } else if (response == "AuthenticationError") {
                    -1 // AuthenticationError
                } else {
                    -4 // OtherError
                }
                formResponseDao.put(formResponseDTO)

                // Terminar el servicio
                val intent = Intent()
                intent.action = "FormResponsesSyncingStatus"
                intent.putExtra("FormResponsesSyncingResponse", ResultCode.ERROR)
                // The response is not dequeued, so the next tryToSync retries it before any other.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                isSyncing = false
            }
        }

        if (formResponseDTO.ReportId != null) {
            val report = Report(this)
            val reportDb = report.find((formResponseDTO.ReportId as Int).toLong())

            if (reportDb.getESTA_SINCRONIZADO()) {
                val reportdMedia = report.findReportMedia((formResponseDTO.ReportId as Int).toLong())!!
                // Groups the media by form field name and writes each group's paths into the
                // matching item's answer, joined with ", ". For example, two photos for field
                // "foto" with paths a and b give "a, b". Groups with no matching item are ignored,
                // and items with no media keep their answer.
                val reportMediaGroupedBy = reportdMedia.groupBy { it.getCAMPO_FORMULARIO() }

                reportMediaGroupedBy.forEach {
                    val itemInForm = respuestaFormularioDto.Items.find { item -> item.nombre == it.key }
                    itemInForm?.respuesta = it.value.asSequence().mapNotNull { reportMediaDb -> reportMediaDb.getPATH_MEDIO_VICTORIA() }.joinToString()
                }

                // Registered before saveFormResponse is called, so a reply sent during that call
                // still reaches it.
                syncDataResponseReceiver.register(this, "FormResponseSavingAction", completion)

                AwsSyncClient.saveFormResponse(respuestaFormularioDto, this)
            } else {
                // The report has to be synced before its media paths can be attached to the form response
                val reportsResponseReceiver = SyncDataResponseReceiver()

                // Waits for the outcome of the reports sync, then repeats the media merge and save
                // from the synced branch.
                reportsResponseReceiver.register(this, "reportsSyncingStatus") { dataResponse: String, _: Any? ->
                    reportsResponseReceiver.unregister(this)

                    if (dataResponse == "Ok") {
                        val reportdMedia = report.findReportMedia((formResponseDTO.ReportId as Int).toLong())!!
                        val reportMediaGroupedBy = reportdMedia.groupBy { reportMedia -> reportMedia.getCAMPO_FORMULARIO() }

                        reportMediaGroupedBy.forEach {
                            val itemInForm = respuestaFormularioDto.Items.find { item -> item.nombre == it.key }
                            itemInForm?.respuesta = it.value.asSequence().mapNotNull { reportMediaDb -> reportMediaDb.getPATH_MEDIO_VICTORIA() }.joinToString()
                        }

                        syncDataResponseReceiver.register(this, "FormResponseSavingAction", completion)

                        AwsSyncClient.saveFormResponse(respuestaFormularioDto, this)
                    } else {
                        // Terminar el servicio
                        val intent2 = Intent()
                        intent2.action = "FormResponsesSyncingStatus"
                        intent2.putExtra("FormResponsesSyncingResponse", ResultCode.ERROR)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2)
                        // Only here does the pass end; after a save, its own reply ends it.
                        isSyncing = false
                    }
                }

                // Starts a reports sync only if none is running; if one is already running, the
                // receiver above waits for that sync's broadcast instead.
                if (!SyncReportesIntentService.isSyncing) SyncClient.tryToSyncReports(this)

            }
        } else {
            syncDataResponseReceiver.register(this, "FormResponseSavingAction", completion)
            AwsSyncClient.saveFormResponse(respuestaFormularioDto, this)
        }
    }


    /**
     * Linear scan comparing Id, used to keep the shared queue free of duplicates.
     */
    private fun existsInQueue(item: FormResponseDTO): Boolean {
        pendingResponses.forEach {
            if (it.Id == item.Id) {
                return true
            }
        }

        return false
    }

    /**
     * Queues a response without starting a pass; it is uploaded when tryToSync next runs.
     */
    fun enQueue(response: FormResponseDTO) {
        if (!existsInQueue(response)) {
            pendingResponses.add(response)
        }
    }


    private fun recoverResponsesQueue() {
        val formResponseDao = FormResponseDAO()

        val notSyncedResponses = formResponseDao.findNotSynced()

        // Keeps queue order: existing entries, including a head that failed, stay ahead of newly
        // recovered ones.
        notSyncedResponses.forEach {
            if (!existsInQueue(it)) {
                pendingResponses.add(it)
            }
        }
    }
}
