/*
 * Writes Activity entities into an ObjectBox store. put stores only the key, copies the assigned
 * id back, gives the entity its store reference and then applies its punches list. Factory builds
 * this cursor for a transaction.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link Activity}. Do not change!
 */
@SuppressWarnings("unused")
public final class ActivityCursor extends Cursor<Activity> {
    private static final Activity_.ActivityIdGetter ID_GETTER = Activity_.__ID_GETTER;

    @Override
    public long getId(Activity entity) {
        return ID_GETTER.getId(entity);
    }

    public ActivityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Activity_.__INSTANCE, boxStore);
    }

    /** Puts the given Activity in the database. */
    @Override
    public long put(Activity entity) {
        // Flags 3 make this one call both the first and the last of the put. Every property id is
        // 0, so no column is written, only the key; an id of 0 asks the store to assign a new one.
        long __assignedId = collect004000(cursor, entity.getId(), 3, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        attachEntity(entity);
        // Runs after setId, so the punches are applied against the Activity's final id.
        checkApplyToManyToDb(entity.punches, ActivityPunch.class);
        return __assignedId;
    }

    private void attachEntity(Activity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<Activity> {
        @Override
        public Cursor<Activity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ActivityCursor(tx, cursorHandle, boxStore);
        }
    }
}
