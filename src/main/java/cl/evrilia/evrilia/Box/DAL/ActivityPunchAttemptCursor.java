/*
 * Serialises an ActivityPunchAttempt into an ObjectBox store as one put split over four collect
 * calls. The first call is flagged 1 to start the record, the middle ones 0, and the last is
 * flagged 2 to finish it under the entity's key. Property ids come from the ActivityPunchAttempt_
 * metadata and are cached in static fields. A nullable value is skipped by passing 0 as its
 * property id. The id the store returns is written back to the entity, and the nested Factory
 * builds a cursor for a transaction handle.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ActivityPunchAttempt}. Do not change!
 */
@SuppressWarnings("unused")
public final class ActivityPunchAttemptCursor extends Cursor<ActivityPunchAttempt> {
    private static final ActivityPunchAttempt_.ActivityPunchAttemptIdGetter ID_GETTER = ActivityPunchAttempt_.__ID_GETTER;

    /**
     * Each constant caches the store property id of one field, so changing a number in
     * ActivityPunchAttempt_ changes which column put writes.
     */
    private static final int __ID_ActivityPunchAttemptId = ActivityPunchAttempt_.ActivityPunchAttemptId.id;
    private static final int __ID_UserId = ActivityPunchAttempt_.UserId.id;
    private static final int __ID_CompanyId = ActivityPunchAttempt_.CompanyId.id;
    private static final int __ID_AttemptType = ActivityPunchAttempt_.AttemptType.id;
    private static final int __ID_PunchAttemptType = ActivityPunchAttempt_.PunchAttemptType.id;
    private static final int __ID_PunchAttemptDate = ActivityPunchAttempt_.PunchAttemptDate.id;
    private static final int __ID_FailureReason = ActivityPunchAttempt_.FailureReason.id;
    private static final int __ID_TimeZoneOffset = ActivityPunchAttempt_.TimeZoneOffset.id;
    private static final int __ID_Longitude = ActivityPunchAttempt_.Longitude.id;
    private static final int __ID_Latitude = ActivityPunchAttempt_.Latitude.id;
    private static final int __ID_Accuracy = ActivityPunchAttempt_.Accuracy.id;
    private static final int __ID_ExpectedLatitude = ActivityPunchAttempt_.ExpectedLatitude.id;
    private static final int __ID_ExpectedLongitude = ActivityPunchAttempt_.ExpectedLongitude.id;
    private static final int __ID_ExpectedAccuracy = ActivityPunchAttempt_.ExpectedAccuracy.id;
    private static final int __ID_ProjectId = ActivityPunchAttempt_.ProjectId.id;
    private static final int __ID_TaskId = ActivityPunchAttempt_.TaskId.id;
    private static final int __ID_TrustedDateThreshold = ActivityPunchAttempt_.TrustedDateThreshold.id;
    private static final int __ID_TrustedDate = ActivityPunchAttempt_.TrustedDate.id;
    private static final int __ID_AppVersionCode = ActivityPunchAttempt_.AppVersionCode.id;
    private static final int __ID_SyncErrorCode = ActivityPunchAttempt_.SyncErrorCode.id;
    private static final int __ID_SyncDate = ActivityPunchAttempt_.SyncDate.id;
    private static final int __ID_Synced = ActivityPunchAttempt_.Synced.id;

    @Override
    public long getId(ActivityPunchAttempt entity) {
        return ID_GETTER.getId(entity);
    }

    public ActivityPunchAttemptCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActivityPunchAttempt_.__INSTANCE, boxStore);
    }

    /** Puts the given ActivityPunchAttempt in the database. */
    @Override
    public long put(ActivityPunchAttempt entity) {
        // Slots __id1 to __id3 start at 0 and take a real property id only when the value is
        // non-null, so a null string is left out of the record.
        int __id1 = 0;
        int __id2 = 0;
        int __id3 = 0;
        String AttemptType = entity.getAttemptType();
        __id1 = AttemptType != null ? __ID_AttemptType : 0;
        String PunchAttemptType = entity.getPunchAttemptType();
        if (PunchAttemptType != null) {
            __id2 = (__ID_PunchAttemptType);
        }
        String PunchAttemptDate = entity.getPunchAttemptDate();
        if (PunchAttemptDate != null) {
            __id3 = (__ID_PunchAttemptDate);
        }
        String FailureReason = entity.getFailureReason();
        int __id4 = 0;
        if (FailureReason != null) {
            __id4 = (__ID_FailureReason);
        }
        // First call of the put, flag 1: the string slots carry AttemptType, PunchAttemptType,
        // PunchAttemptDate and FailureReason. The key is 0 because only the last call completes
        // the record.
        collect400000(cursor, 0, 1, __id1, AttemptType, __id2, PunchAttemptType, __id3, PunchAttemptDate, __id4, FailureReason);
        int __id5 = 0;
        int __id6 = 0;
        int __id7 = 0;
        String Longitude = entity.getLongitude();
        __id5 = Longitude != null ? __ID_Longitude : 0;
        String Latitude = entity.getLatitude();
        if (Latitude != null) {
            __id6 = (__ID_Latitude);
        }
        String Accuracy = entity.getAccuracy();
        if (Accuracy != null) {
            __id7 = (__ID_Accuracy);
        }
        String ExpectedLatitude = entity.getExpectedLatitude();
        int __id8 = 0;
        if (ExpectedLatitude != null) {
            __id8 = (__ID_ExpectedLatitude);
        }
        // Flag 0 continues the same record with the next four strings. The calls must keep this
        // order, since only the first may start the record and only the last may finish it.
        collect400000(cursor, 0, 0, __id5, Longitude, __id6, Latitude, __id7, Accuracy, __id8, ExpectedLatitude);
        int __id9 = 0;
        int __id10 = 0;
        int __id11 = 0;
        String ExpectedLongitude = entity.getExpectedLongitude();
        __id9 = ExpectedLongitude != null ? __ID_ExpectedLongitude : 0;
        String ExpectedAccuracy = entity.getExpectedAccuracy();
        if (ExpectedAccuracy != null) {
            __id10 = (__ID_ExpectedAccuracy);
        }
        String SyncDate = entity.getSyncDate();
        if (SyncDate != null) {
            __id11 = (__ID_SyncDate);
        }
        int __id12 = 0;
        Long ActivityPunchAttemptId = entity.getActivityPunchAttemptId();
        __id12 = ActivityPunchAttemptId != null ? __ID_ActivityPunchAttemptId : 0;
        // Carries three strings, an unused byte-array slot, long slots for ActivityPunchAttemptId,
        // UserId and CompanyId, and int slots for TimeZoneOffset, ProjectId and TaskId. A null
        // ActivityPunchAttemptId sends value 0 with property id 0, so it is ignored, while the
        // primitive fields are written even when they are 0.
        collect313311(cursor, 0, 0, __id9, ExpectedLongitude, __id10, ExpectedAccuracy, __id11, SyncDate, 0, null, __id12, ActivityPunchAttemptId != null ? ActivityPunchAttemptId : 0, __ID_UserId, entity.getUserId(), __ID_CompanyId, entity.getCompanyId(), __ID_TimeZoneOffset, entity.getTimeZoneOffset(), __ID_ProjectId, entity.getProjectId(), __ID_TaskId, entity.getTaskId(), 0, 0, 0, 0);
        // Last call, flag 2, passes entity.getId() as the key and returns the stored id.
        // AppVersionCode and SyncErrorCode travel in long slots and the two booleans in int slots,
        // e.g. Synced true becomes 1.
        long __assignedId = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null, __ID_TrustedDateThreshold, entity.getTrustedDateThreshold(), __ID_AppVersionCode, entity.getAppVersionCode(), __ID_SyncErrorCode, entity.getSyncErrorCode(), __ID_TrustedDate, entity.getTrustedDate() ? 1 : 0, __ID_Synced, entity.getSynced() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writes the assigned id back, so a later put of the same object updates this record
        // instead of inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ActivityPunchAttempt> {
        @Override
        public Cursor<ActivityPunchAttempt> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ActivityPunchAttemptCursor(tx, cursorHandle, boxStore);
        }
    }
}
