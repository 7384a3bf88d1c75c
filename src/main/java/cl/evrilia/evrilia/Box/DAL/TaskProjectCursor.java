/*
 * Writes TaskProject link objects, each holding a ProjectId and a TaskId, into the ObjectBox
 * store. The nested Factory is what TaskProject_ hands to the store for building cursors, and put
 * sends both ids in one native call. Property ids come from TaskProject_, so the two classes must
 * agree on the property set.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link TaskProject}.
 */
public final class TaskProjectCursor extends Cursor<TaskProject> {
    private final static TaskProject_.TaskProjectIdGetter ID_GETTER = TaskProject_.__ID_GETTER;
    private final static int __ID_ProjectId = TaskProject_.ProjectId.id;
    private final static int __ID_TaskId = TaskProject_.TaskId.id;

    public TaskProjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TaskProject_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TaskProject entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TaskProject entity) {
        Long projectId = entity.getProjectId();
        int __id2 = projectId != null ? __ID_ProjectId : 0;
        Long taskId = entity.getTaskId();
        int __id3 = taskId != null ? __ID_TaskId : 0;

        // ProjectId and TaskId fill the first two long pairs; the last two pairs stay at (0, 0). A
        // null Long gets id 0 and value 0, and longValue() is only called after the non-null check
        // has set a non-zero id.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, __id2 != 0 ? projectId.longValue() : 0, __id3, __id3 != 0 ? taskId.longValue() : 0, 0, 0, 0, 0);
        // The id the store assigned is copied back into the entity before it is returned.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<TaskProject> {
        @Override
        public Cursor<TaskProject> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new TaskProjectCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
