/*
 * Writes UpdateMessage objects into the ObjectBox store. put gathers four fields and the id into
 * one native call, after the nested Factory has built the cursor for a transaction. Property ids
 * come from UpdateMessage_, and they are not in ordinal order, so the cursor always passes .id
 * values rather than positions.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link UpdateMessage}.
 */
public final class UpdateMessageCursor extends Cursor<UpdateMessage> {
    private final static UpdateMessage_.UpdateMessageIdGetter ID_GETTER = UpdateMessage_.__ID_GETTER;
    private final static int __ID_LastVersion = UpdateMessage_.LastVersion.id;
    private final static int __ID_DeadLine = UpdateMessage_.DeadLine.id;
    private final static int __ID_Notify = UpdateMessage_.Notify.id;
    private final static int __ID_DateShown = UpdateMessage_.DateShown.id;

    public UpdateMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UpdateMessage_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UpdateMessage entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UpdateMessage entity) {
        String deadLine = entity.getDeadLine();
        // DeadLine and DateShown are Strings; a null one is sent with id 0 so nothing is stored
        // for it.
        int __id2 = deadLine != null ? __ID_DeadLine : 0;
        String dateShown = entity.getDateShown();
        int __id5 = dateShown != null ? __ID_DateShown : 0;
        Integer notify = entity.getNotify();
        // Notify is a nullable Integer and uses the same id-0 rule; its value is unboxed only on
        // the non-null path.
        int __id4 = notify != null ? __ID_Notify : 0;

        // DeadLine and DateShown take the first two string pairs. LastVersion is sent with its id
        // unconditionally, with no null check before it, so it is always written. Notify follows
        // in the next long pair, and all int, float and double pairs stay unused.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, deadLine, __id5, dateShown, 0, null, 0, null, __ID_LastVersion, entity.getLastVersion(), __id4, __id4 != 0 ? notify.intValue() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        // Copies the id the store reports back into the entity.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UpdateMessage> {
        @Override
        public Cursor<UpdateMessage> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UpdateMessageCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
