/*
 * Writes Task objects into the ObjectBox store. A transaction gets a TaskCursor through the nested
 * Factory, and put flattens one Task into a single native call made of (property id, value) pairs.
 * The property ids and the id getter are read from Task_, so that class and this cursor must
 * describe the same properties.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Task}.
 */
public final class TaskCursor extends Cursor<Task> {
    private final static Task_.TaskIdGetter ID_GETTER = Task_.__ID_GETTER;
    private final static int __ID_CompanyId = Task_.CompanyId.id;
    private final static int __ID_Description = Task_.Description.id;

    public TaskCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Task_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Task entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Task entity) {
        String description = entity.getDescription();
        // A null description is sent with property id 0, so that slot carries no value; the same
        // null-to-zero pattern is used for CompanyId below.
        int __id2 = description != null ? __ID_Description : 0;
        Integer companyId = entity.getCompanyId();
        int __id3 = companyId != null ? __ID_CompanyId : 0;

        // One call both starts and finishes the object (FIRST | COMPLETE). The three string pairs
        // and the byte-array pair use id 0 except Description. CompanyId, an Integer, travels in
        // the first long pair, and intValue() is reached only when the id is non-zero, so a null
        // never gets unboxed.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, description, 0, null, 0, null, 0, null, __id3, __id3 != 0 ? companyId.intValue() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0);
        // The store returns the id it used, and it is written back so the caller's object matches
        // the stored row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Task> {
        @Override
        public Cursor<Task> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TaskCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
