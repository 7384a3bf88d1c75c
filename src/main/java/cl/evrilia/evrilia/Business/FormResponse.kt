/*
 * Saves form responses locally through FormResponseDAO and, for sent responses, passes the stored
 * record to SyncClient_v2 for synchronization. Both sendResponse overloads put a record with id 0
 * and then read it back with findLast to enqueue it, so they rely on the new record being the last
 * one. Drafts are saved, found and removed by form delivery id and are never enqueued.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.Box.DAO.FormResponseDAO
import cl.evrilia.evrilia.Box.DTO.FormResponseDTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import com.google.gson.Gson
import org.joda.time.DateTime

class FormResponse(
    private val context: Context
) {

    /**
     * Stores pre-serialized response data and enqueues it; if findLast returns null, nothing is
     * enqueued.
     */
    fun sendResponse(data: String, reportLocalId: Int?, draft: Boolean, formDeliveryId: String) {

        val dao = FormResponseDAO()

        dao.put(
            FormResponseDTO(
                0,
                data,
                reportLocalId,
                formDeliveryId,
                draft,
                TimeHelper.toString(DateTime.now()),
                false
            )
        )

        // The record to sync is read back with findLast rather than taken from the put call.
        val last = dao.findLast()

        last?.let {
            SyncClient_v2.enqueueRespFormAndTryToSynchronize(it, context)
        }

    }

    fun sendResponse(response: RespuestaFormulario_DTO) {

        val dao = FormResponseDAO()

        // Attached files are first sent through Report; with no files, the response carries no
        // report id.
        val reportId = if (response.Files.isNotEmpty()) {
            Report(context).sendReport(
                response.UserId?.toLongOrNull(),
                response.FormDesciption,
                response.Files
            )
        } else null

        // The whole response, files included, is serialized to JSON as the stored payload.
        val data = Gson().toJson(response)

        dao.put(
            FormResponseDTO(
                0,
                data,
                reportId?.toInt(),
                response.FormDeliveryCompanyId,
                response.Draft,
                TimeHelper.toString(DateTime.now()),
                false
            )
        )

        val last = dao.findLast()

        last?.let {
            SyncClient_v2.enqueueRespFormAndTryToSynchronize(it, context)
        }

    }

    /**
     * With no current draft id, 0 is used; the record is flagged as a draft, has no report id and
     * is not enqueued.
     */
    fun saveDraft(response: RespuestaFormulario_DTO, currentDraftId: Long?) {
        FormResponseDAO().put(
            FormResponseDTO(
                currentDraftId ?: 0L,
                Gson().toJson(response),
                null,
                response.FormDeliveryCompanyId,
                true,
                TimeHelper.toString(DateTime.now()),
                false
            )
        )
    }

    fun findDraft(formDeliveryId: String): FormResponseDTO? {
        return FormResponseDAO().findDraft(formDeliveryId)
    }

    fun deleteDraft(formDeliveryId: String) {
        FormResponseDAO().remove(formDeliveryId)
    }

}
