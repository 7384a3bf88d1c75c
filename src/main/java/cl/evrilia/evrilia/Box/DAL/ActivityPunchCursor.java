/*
 * Writes an ActivityPunch into an ObjectBox store. put first stores the related Activity when the
 * to-one relation reports that its target still needs putting. It then spreads the punch's fields
 * over four collect calls flagged 1, 0, 0 and 2, writing the activity's target id in the last one.
 * Finally it copies the assigned id back and attaches the entity to the store. Nullable values are
 * skipped by giving them property id 0, and the nested Factory builds the cursor for a
 * transaction.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link ActivityPunch}. Do not change!
 */
@SuppressWarnings("unused")
public final class ActivityPunchCursor extends Cursor<ActivityPunch> {
    private static final ActivityPunch_.ActivityPunchIdGetter ID_GETTER = ActivityPunch_.__ID_GETTER;

    private static final int __ID_PunchId = ActivityPunch_.PunchId.id;
    private static final int __ID_PunchDate = ActivityPunch_.PunchDate.id;
    private static final int __ID_PunchType = ActivityPunch_.PunchType.id;
    private static final int __ID_Latitude = ActivityPunch_.Latitude.id;
    private static final int __ID_Longitude = ActivityPunch_.Longitude.id;
    private static final int __ID_Accuracy = ActivityPunch_.Accuracy.id;
    private static final int __ID_UserId = ActivityPunch_.UserId.id;
    private static final int __ID_ProjectId = ActivityPunch_.ProjectId.id;
    private static final int __ID_TaskId = ActivityPunch_.TaskId.id;
    private static final int __ID_Synced = ActivityPunch_.Synced.id;
    private static final int __ID_ProjectDescription = ActivityPunch_.ProjectDescription.id;
    private static final int __ID_TrustedDateThreshold = ActivityPunch_.TrustedDateThreshold.id;
    private static final int __ID_TrustedDate = ActivityPunch_.TrustedDate.id;
    private static final int __ID_SyncErrorCode = ActivityPunch_.SyncErrorCode.id;
    private static final int __ID_SyncDate = ActivityPunch_.SyncDate.id;
    private static final int __ID_ManagerId = ActivityPunch_.ManagerId.id;
    private static final int __ID_LocalTimeZoneOffset = ActivityPunch_.LocalTimeZoneOffset.id;
    private static final int __ID_AppVersion = ActivityPunch_.AppVersion.id;
    private static final int __ID_activityId = ActivityPunch_.activityId.id;

    @Override
    public long getId(ActivityPunch entity) {
        return ID_GETTER.getId(entity);
    }

    public ActivityPunchCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActivityPunch_.__INSTANCE, boxStore);
    }

    /** Puts the given ActivityPunch in the database. */
    @Override
    public long put(ActivityPunch entity) {
        // The related Activity is put before the punch's own fields, so the id that put assigns is
        // available when activityId is written in the last collect call.
        ToOne<Activity> relationToOne = entity.activity;
        if (relationToOne != null && relationToOne.internalRequiresPutTarget()) {
            // Cursor on the Activity side within the same transaction; it is closed in finally so
            // it is released even if the put throws.
            Cursor targetCursor = getRelationTargetCursor(Activity.class);
            try {
                relationToOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        int __id1 = 0;
        int __id2 = 0;
        int __id3 = 0;
        String PunchDate = entity.getPunchDate();
        __id1 = PunchDate != null ? __ID_PunchDate : 0;
        String PunchType = entity.getPunchType();
        if (PunchType != null) {
            __id2 = (__ID_PunchType);
        }
        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            __id3 = (__ID_Latitude);
        }
        String Longitude = entity.getLongitude();
        int __id4 = 0;
        if (Longitude != null) {
            __id4 = (__ID_Longitude);
        }
        // Opening call, flag 1, with the four strings PunchDate, PunchType, Latitude and
        // Longitude; any null one has property id 0 and is left out.
        collect400000(cursor, 0, 1, __id1, PunchDate, __id2, PunchType, __id3, Latitude, __id4, Longitude);
        int __id5 = 0;
        int __id6 = 0;
        int __id7 = 0;
        String Accuracy = entity.getAccuracy();
        __id5 = Accuracy != null ? __ID_Accuracy : 0;
        String ProjectDescription = entity.getProjectDescription();
        if (ProjectDescription != null) {
            __id6 = (__ID_ProjectDescription);
        }
        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            __id7 = (__ID_SyncDate);
        }
        Long PunchId = entity.getPunchId();
        int __id8 = 0;
        if (PunchId != null) {
            __id8 = (__ID_PunchId);
        }
        Integer LocalTimeZoneOffset = entity.getLocalTimeZoneOffset();
        int __id9 = 0;
        if (LocalTimeZoneOffset != null) {
            __id9 = (__ID_LocalTimeZoneOffset);
        }
        // Carries three strings, long slots for PunchId, UserId and ProjectId, and int slots for
        // SyncErrorCode, LocalTimeZoneOffset and Synced as 1 or 0. A null PunchId or
        // LocalTimeZoneOffset is sent as value 0 with property id 0, so it is skipped.
        collect313311(cursor, 0, 0, __id5, Accuracy, __id6, ProjectDescription, __id7, SyncDate, 0, null, __id8, PunchId != null ? PunchId : 0, __ID_UserId, entity.getUserId(), __ID_ProjectId, entity.getProjectId(), __ID_SyncErrorCode, entity.getSyncErrorCode(), __id9, LocalTimeZoneOffset != null ? LocalTimeZoneOffset : 0, __ID_Synced, entity.getSynced() ? 1 : 0, 0, 0, 0, 0);
        Long ManagerId = entity.getManagerId();
        int __id10 = 0;
        if (ManagerId != null) {
            __id10 = (__ID_ManagerId);
        }
        // String slots are unused here; the long slots carry TaskId, TrustedDateThreshold and the
        // nullable ManagerId, and TrustedDate goes in an int slot as 1 or 0.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_TaskId, entity.getTaskId(), __ID_TrustedDateThreshold, entity.getTrustedDateThreshold(), __id10, ManagerId != null ? ManagerId : 0, __ID_TrustedDate, entity.getTrustedDate() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        Long AppVersion = entity.getAppVersion();
        int __id11 = 0;
        if (AppVersion != null) {
            __id11 = (__ID_AppVersion);
        }
        // Closing call, flag 2, keyed by entity.getId(), where 0 asks for a new id. It carries the
        // nullable AppVersion and the relation's target id as activityId, and returns the id the
        // store used.
        long __assignedId = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, __id11, AppVersion != null ? AppVersion : 0, __ID_activityId, entity.activity.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        // Sets the entity's __boxStore field to boxStoreForEntities after the id is set, as
        // ActivityCursor does for Activity.
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(ActivityPunch entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<ActivityPunch> {
        @Override
        public Cursor<ActivityPunch> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ActivityPunchCursor(tx, cursorHandle, boxStore);
        }
    }
}
