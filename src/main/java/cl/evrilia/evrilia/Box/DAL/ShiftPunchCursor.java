/*
 * Writes one ShiftPunch into the store during a transaction by passing its fields to the ObjectBox
 * cursor's native collect calls. The factory at the end is what ShiftPunch_ hands to the store for
 * creating cursors. Property ids and the entity info come from ShiftPunch_. put must make its
 * calls in order: the first carries flag 1, the middle ones flag 0, and the last carries the
 * entity's id and flag 2 and returns the id assigned by the store. That id is then written back
 * onto the object.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ShiftPunchCursor extends Cursor<ShiftPunch> {

    /**
     * Same id getter instance that ShiftPunch_ exposes, so ids are read the same way here and
     * through the entity info.
     */
    private static final ShiftPunch_.ShiftPunchIdGetter ID_GETTER = ShiftPunch_.__ID_GETTER;

    /**
     * These are property ids, the third Property constructor argument, not ordinals. For example,
     * PunchId gives 2 and LocalMediaType gives 22.
     */
    private final static int __ID_PunchId = ShiftPunch_.PunchId.id;
    private final static int __ID_PunchDate = ShiftPunch_.PunchDate.id;
    private final static int __ID_PunchType = ShiftPunch_.PunchType.id;
    private final static int __ID_Latitude = ShiftPunch_.Latitude.id;
    private final static int __ID_Longitude = ShiftPunch_.Longitude.id;
    private final static int __ID_Accuracy = ShiftPunch_.Accuracy.id;
    private final static int __ID_UserId = ShiftPunch_.UserId.id;
    private final static int __ID_ProjectId = ShiftPunch_.ProjectId.id;
    private final static int __ID_Synced = ShiftPunch_.Synced.id;
    private final static int __ID_TrustedDateThreshold = ShiftPunch_.TrustedDateThreshold.id;
    private final static int __ID_TrustedDate = ShiftPunch_.TrustedDate.id;
    private final static int __ID_SyncErrorCode = ShiftPunch_.SyncErrorCode.id;
    private final static int __ID_SyncDate = ShiftPunch_.SyncDate.id;
    private final static int __ID_GroupId = ShiftPunch_.GroupId.id;
    private final static int __ID_ManagerId = ShiftPunch_.ManagerId.id;
    private final static int __ID_LocalTimeZoneOffset = ShiftPunch_.LocalTimeZoneOffset.id;
    private final static int __ID_PendingFaceValidation = ShiftPunch_.PendingFaceValidation.id;
    private final static int __ID_LocalMediaPath = ShiftPunch_.LocalMediaPath.id;
    private final static int __ID_LocalMediaType = ShiftPunch_.LocalMediaType.id;
    private final static int __ID_AppVersion = ShiftPunch_.AppVersion.id;
    private final static int __ID_IsCardValidated = ShiftPunch_.IsCardValidated.id;

    /**
     * Ties this cursor to the ShiftPunch entity info so the base Cursor knows which entity it
     * handles.
     */
    public ShiftPunchCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ShiftPunch_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ShiftPunch entity) {
        // Delegates to the shared id getter, which calls entity.getId().
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(ShiftPunch entity) {
        // For each nullable string the slot id becomes 0 when the value is null, so that slot
        // carries no field. If Latitude is null, __id4 is 0 and the call gets id 0 with a null
        // value.
        String PunchDate = entity.getPunchDate();
        int __id2 = PunchDate != null ? __ID_PunchDate : 0;
        String PunchType = entity.getPunchType();
        int __id3 = PunchType != null ? __ID_PunchType : 0;
        String Latitude = entity.getLatitude();
        int __id4 = Latitude != null ? __ID_Latitude : 0;
        String Longitude = entity.getLongitude();
        int __id5 = Longitude != null ? __ID_Longitude : 0;

        // Flag 1 marks the first collect call of this put.
        collect400000(cursor, 0, 1,
                __id2, PunchDate,
                __id3, PunchType,
                __id4, Latitude,
                __id5, Longitude);

        String Accuracy = entity.getAccuracy();
        int __id6 = Accuracy != null ? __ID_Accuracy : 0;
        String SyncDate = entity.getSyncDate();
        int __id15 = SyncDate != null ? __ID_SyncDate : 0;
        String LocalMediaPath = entity.getLocalMediaPath();
        int __id19 = LocalMediaPath != null ? __ID_LocalMediaPath : 0;
        String LocalMediaType = entity.getLocalMediaType();
        int __id20 = LocalMediaType != null ? __ID_LocalMediaType : 0;

        // Second batch of up to four strings: the eight string fields go out in two calls of four
        // each. Flag 0 marks a call that is neither first nor last.
        collect400000(cursor, 0, 0,
                __id6, Accuracy,
                __id15, SyncDate,
                __id19, LocalMediaPath,
                __id20, LocalMediaType);
        // For boxed numbers, the ternaries in the call below unbox a value only when its id is
        // non-zero. A null PunchId gives __id1 = 0, so the value slot receives the literal 0 and
        // PunchId is never unboxed, which avoids a NullPointerException.
        Long PunchId = entity.getPunchId();
        int __id1 = PunchId != null ? __ID_PunchId : 0;
        Integer LocalTimeZoneOffset = entity.getLocalTimeZoneOffset();
        int __id17 = LocalTimeZoneOffset != null ? __ID_LocalTimeZoneOffset : 0;
        Integer IsCardValidated = entity.getIsCardValidated();
        int __id24 = IsCardValidated != null ? __ID_IsCardValidated : 0;
        // The four leading id/value pairs and the two trailing pairs are passed empty with id 0.
        // UserId, ProjectId and SyncErrorCode are primitives, so their real ids are always passed
        // and these fields are always written.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id1, __id1 != 0 ? PunchId : 0,
                __ID_UserId, entity.getUserId(),
                __ID_ProjectId, entity.getProjectId(),
                __ID_SyncErrorCode, entity.getSyncErrorCode(),
                __id17, __id17 != 0 ? LocalTimeZoneOffset : 0,
                __id24, __id24 != 0 ? IsCardValidated : 0,
                0, 0,
                0, 0);

        // Same null-to-zero rule as above, applied to the remaining boxed Long fields.
        Long GroupId = entity.getGroupId();
        int __id14 = GroupId != null ? __ID_GroupId : 0;
        Long ManagerId = entity.getManagerId();
        int __id16 = ManagerId != null ? __ID_ManagerId : 0;
        Long AppVersion = entity.getAppVersion();
        int __id21 = AppVersion != null ? __ID_AppVersion : 0;

        // TrustedDateThreshold is a primitive long and is always written. The other three slots
        // are skipped when their Long is null.
        collect004000(cursor, 0, 0,
                __ID_TrustedDateThreshold, entity.getTrustedDateThreshold(),
                __id14, __id14 != 0 ? GroupId : 0,
                __id16, __id16 != 0 ? ManagerId : 0,
                __id21, __id21 != 0 ? AppVersion : 0);

        // Flag 2 completes the put and returns the assigned ID.
        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __ID_Synced, entity.getSynced() ? 1 : 0,
                __ID_TrustedDate, entity.getTrustedDate() ? 1 : 0,
                __ID_PendingFaceValidation, entity.getPendingFaceValidation() ? 1 : 0,
                0, 0);

        // Stores the id the store returned back on the object, so the object carries it afterwards
        // and later reads through getId see it.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @SuppressWarnings("unused")
    static final class Factory implements CursorFactory<ShiftPunch> {
        @Override
        public Cursor<ShiftPunch> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ShiftPunchCursor(tx, cursor, boxStore);
        }
    }
}
