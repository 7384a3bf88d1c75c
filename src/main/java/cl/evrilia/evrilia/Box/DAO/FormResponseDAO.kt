/*
 * Keeps form responses in the ObjectBox store and converts them to and from FormResponseDTO. Two
 * flags divide the records: Draft marks unfinished responses, which are found and deleted by
 * FormDeliveryId, while the sync queries and removeSynced look only at non-drafts and select them
 * by Synced. Each method fetches the box from the shared ObjectBox.boxStore, so the class holds no
 * state of its own.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.FormResponse
import cl.evrilia.evrilia.Box.DAL.FormResponse_
import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DTO.FormResponseDTO
import io.objectbox.Box
import io.objectbox.kotlin.boxFor
import io.objectbox.query.QueryBuilder

class FormResponseDAO {
    fun put(response: FormResponseDTO) {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        box.put(toFormResponse(response))
    }

    /**
     * Converts the whole list first and passes it to a single put call, which ObjectBox writes in
     * one transaction.
     */
    fun put(response: List<FormResponseDTO>) {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        box.put(response.map { toFormResponse(it) })
    }

    /**
     * Returns the response with the highest Id, whether draft or synced or not, or null when the
     * box is empty.
     */
    fun findLast(): FormResponseDTO? {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        return box.query()
            .orderDesc(FormResponse_.Id)
            .build().findFirst()?.run { toFormResponseDTO(this) }
    }

    fun findNotSynced(): List<FormResponseDTO> {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        return box.query()
            .equal(FormResponse_.Synced, false)
            .equal(FormResponse_.Draft, false)
            .build().find().map { toFormResponseDTO(it) }
    }

    fun findSynced(): List<FormResponseDTO> {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        return box.query()
            .equal(FormResponse_.Synced, true)
            .equal(FormResponse_.Draft, false)
            .build().find().map { toFormResponseDTO(it) }
    }

    /**
     * Returns only the newest draft by Id when several share a delivery; the id match ignores
     * case, so "abc" and "ABC" count as the same delivery.
     */
    fun findDraft(formDeliveryId: String) = ObjectBox.boxStore.boxFor<FormResponse>()
        .query()
        .equal(FormResponse_.Draft, true)
        .equal(FormResponse_.FormDeliveryId, formDeliveryId,
            QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .orderDesc(FormResponse_.Id)
        .build().findFirst()?.run { toFormResponseDTO(this) }

    fun removeAll() {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        box.removeAll()
    }

    /**
     * Deletes only drafts for this delivery, so finished responses with the same FormDeliveryId
     * survive the clearing of their draft.
     */
    fun remove(formDeliveryId: String) {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        val punches = box
            .query()
            .equal(FormResponse_.FormDeliveryId, formDeliveryId,
                QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .equal(FormResponse_.Draft, true)
            .build().find()
        box.remove(punches)
    }

    fun removeSynced() {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        val punches = box
            .query()
            .equal(FormResponse_.Synced, true)
            .equal(FormResponse_.Draft, false)
            .build().find()
        box.remove(punches)
    }

    fun count(): Long {
        val box: Box<FormResponse> = ObjectBox.boxStore.boxFor()
        return box.count()
    }

    /**
     * Arguments are positional, so their order must match the FormResponse constructor's
     * parameters; the same holds for toFormResponseDTO below.
     */
    private fun toFormResponse(dto: FormResponseDTO) = FormResponse(
        dto.Id,
        dto.Data,
        dto.ReportId,
        dto.FormDeliveryId,
        dto.Draft,
        dto.CreationDate,
        dto.Synced,
        dto.SyncErrorCode,
        dto.SyncDate
    )

    private fun toFormResponseDTO(formResponse: FormResponse) = FormResponseDTO(
        formResponse.Id,
        formResponse.Data,
        formResponse.ReportId,
        formResponse.FormDeliveryId,
        formResponse.Draft,
        formResponse.CreationDate,
        formResponse.Synced,
        formResponse.SyncErrorCode,
        formResponse.SyncDate
    )
}
