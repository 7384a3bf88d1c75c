/*
 * Writes one FormResponse into the store through two native collect calls: the first carries the
 * four String values, the second carries the number and flag values, ends the put and returns the
 * id the store assigned, which is then set back on the object. Each slot id comes from
 * FormResponse_, so the two classes stay in step, and the Factory lets FormResponse_ create a
 * cursor for a transaction.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FormResponseCursor extends Cursor<FormResponse> {
  private static final FormResponse_.FormResponseIdGetter ID_GETTER = FormResponse_.__ID_GETTER;

  private static final int __ID_Data = FormResponse_.Data.id;

  private static final int __ID_ReportId = FormResponse_.ReportId.id;

  private static final int __ID_FormDeliveryId = FormResponse_.FormDeliveryId.id;

  private static final int __ID_Draft = FormResponse_.Draft.id;

  private static final int __ID_CreationDate = FormResponse_.CreationDate.id;

  private static final int __ID_Synced = FormResponse_.Synced.id;

  private static final int __ID_SyncErrorCode = FormResponse_.SyncErrorCode.id;

  private static final int __ID_SyncDate = FormResponse_.SyncDate.id;

  public FormResponseCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FormResponse_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(FormResponse entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(FormResponse entity) {
    String Data = entity.getData();
    // Slot id 0 tells collect to skip a String that is null.
    int __id1 = Data != null ? __ID_Data : 0;
    String FormDeliveryId = entity.getFormDeliveryId();
    int __id4 = FormDeliveryId != null ? __ID_FormDeliveryId : 0;
    String CreationDate = entity.getCreationDate();
    int __id6 = CreationDate != null ? __ID_CreationDate : 0;
    String SyncDate = entity.getSyncDate();
    int __id9 = SyncDate != null ? __ID_SyncDate : 0;

    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, Data, __id4, FormDeliveryId, __id6, CreationDate, __id9, SyncDate);

    Integer ReportId = entity.getReportId();
    int __id2 = ReportId != null ? __ID_ReportId : 0;
    // The ternary unboxes ReportId only when it is non-null, avoiding a NullPointerException;
    // Draft and Synced go in as 1 or 0, and SyncErrorCode is always written. For a draft with no
    // ReportId, error code 0 and Synced false, the long slots are (0,0), (8,0), (5,1), (7,0).
    long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
        __id2, __id2 != 0 ? ReportId : 0,
        __ID_SyncErrorCode, entity.getSyncErrorCode(),
        __ID_Draft, entity.getDraft() ? 1 : 0,
        __ID_Synced, entity.getSynced() ? 1 : 0);
    entity.setId(__assignedId);

    return __assignedId;
  }

  static final class Factory implements CursorFactory<FormResponse> {
    @Override
    public Cursor<FormResponse> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
      return new FormResponseCursor(tx, cursorHandle, boxStoreForEntities);
    }
  }
}
