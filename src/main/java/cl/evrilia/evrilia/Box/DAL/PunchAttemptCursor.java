/*
 * Stores PunchAttempt objects through ObjectBox inside a transaction. The Factory wraps native
 * cursor handles. Each put sends the twelve string properties in three batches of four, then the
 * ids, the user, the error code and the sync flag in a closing call. The closing call returns the
 * stored id, which is written back onto the entity. The calls must run in this order, because the
 * first opens the record and the last completes it.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR. A (Java) Cursor object closely tied to a native (C++) Cursor object.
 * Used only object synchronously within a single transaction.
 * <p>
 * Provides a direct property API and faster access to read entity objects (POJOs).
 */
public final class PunchAttemptCursor extends Cursor<PunchAttempt> {
    static final class Factory implements CursorFactory<PunchAttempt> {
        @Override
        public Cursor<PunchAttempt> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PunchAttemptCursor(tx, cursor, boxStore);
        }
    }
    /**
     * The same getter instance that PunchAttempt_ exposes.
     */
    private final static PunchAttempt_.PunchAttemptIdGetter ID_GETTER = PunchAttempt_.__ID_GETTER;

    private final static int __ID_PunchAttemptId = PunchAttempt_.PunchAttemptId.id;
    private final static int __ID_UserId = PunchAttempt_.UserId.id;
    private final static int __ID_PunchAttemptDate = PunchAttempt_.PunchAttemptDate.id;
    private final static int __ID_AttemptType = PunchAttempt_.AttemptType.id;
    private final static int __ID_FailureReason = PunchAttempt_.FailureReason.id;
    private final static int __ID_SyncErrorCode = PunchAttempt_.SyncErrorCode.id;
    private final static int __ID_SyncDate = PunchAttempt_.SyncDate.id;
    private final static int __ID_Synced = PunchAttempt_.Synced.id;
    private final static int __ID_Longitude = PunchAttempt_.Longitude.id;
    private final static int __ID_Latitude = PunchAttempt_.Latitude.id;
    private final static int __ID_Accuracy = PunchAttempt_.Accuracy.id;
    private final static int __ID_LocalMediaPath = PunchAttempt_.LocalMediaPath.id;
    private final static int __ID_LocationId = PunchAttempt_.LocationId.id;
    private final static int __ID_ExpectedLatitude = PunchAttempt_.ExpectedLatitude.id;
    private final static int __ID_ExpectedLongitude = PunchAttempt_.ExpectedLongitude.id;
    private final static int __ID_ExpectedAccuracy = PunchAttempt_.ExpectedAccuracy.id;
    private final static int __ID_LocationType = PunchAttempt_.LocationType.id;

    public PunchAttemptCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PunchAttempt_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PunchAttempt entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(PunchAttempt entity) {
        String PunchAttemptDate = entity.getPunchAttemptDate();
        int __id3 = PunchAttemptDate != null ? __ID_PunchAttemptDate : 0;
        String AttemptType = entity.getAttemptType();
        int __id4 = AttemptType != null ? __ID_AttemptType : 0;
        String FailureReason = entity.getFailureReason();
        int __id5 = FailureReason != null ? __ID_FailureReason : 0;
        String SyncDate = entity.getSyncDate();
        int __id7 = SyncDate != null ? __ID_SyncDate : 0;

        // Flag 1 opens the record with the first four strings. The id argument is 0 because the id
        // is passed only on the completing call.
        collect400000(cursor, 0, 1,
                __id3, PunchAttemptDate, __id4, AttemptType, __id5, FailureReason, __id7, SyncDate);

        String Longitude = entity.getLongitude();
        int __id10 = Longitude != null ? __ID_Longitude : 0;
        String Latitude = entity.getLatitude();
        int __id11 = Latitude != null ? __ID_Latitude : 0;
        String Accuracy = entity.getAccuracy();
        int __id12 = Accuracy != null ? __ID_Accuracy : 0;
        String LocalMediaPath = entity.getLocalMediaPath();
        int __id13 = LocalMediaPath != null ? __ID_LocalMediaPath : 0;

        // Flag 0 marks a middle call. It adds four more strings to the open record without opening
        // or closing it.
        collect400000(cursor, 0, 0,
                __id10, Longitude, __id11, Latitude, __id12, Accuracy, __id13, LocalMediaPath);

        String ExpectedLatitude = entity.getExpectedLatitude();
        int __id15 = ExpectedLatitude != null ? __ID_ExpectedLatitude : 0;
        String ExpectedLongitude = entity.getExpectedLongitude();
        int __id16 = ExpectedLongitude != null ? __ID_ExpectedLongitude : 0;
        String ExpectedAccuracy = entity.getExpectedAccuracy();
        int __id17 = ExpectedAccuracy != null ? __ID_ExpectedAccuracy : 0;
        String LocationType = entity.getLocationType();
        int __id18 = LocationType != null ? __ID_LocationType : 0;

        // The last batch of strings, also a middle call. After it, all twelve strings have been
        // sent, so the closing call carries no strings.
        collect400000(cursor, 0, 0,
                __id15, ExpectedLatitude, __id16, ExpectedLongitude, __id17, ExpectedAccuracy, __id18, LocationType);

        Long PunchAttemptId = entity.getPunchAttemptId();
        // A null PunchAttemptId or LocationId gets id 0 and value 0, so that slot is skipped
        // rather than stored as 0.
        int __id = PunchAttemptId != null ? __ID_PunchAttemptId : 0;
        Long LocationId = entity.getLocationId();
        int __id14 = LocationId != null ? __ID_LocationId : 0;

        // Flag 2 completes the record. All four string and byte-array pairs are empty.
        // PunchAttemptId, UserId and LocationId fill the three long slots, SyncErrorCode and
        // Synced fill two int slots, and the int, float and double pairs left over pass 0. UserId,
        // SyncErrorCode and Synced are sent with their property ids and no null check, so they are
        // written on every put. For a new object with id 0, the store assigns an id and returns it
        // here.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                0, null, 0, null, 0, null, 0, null,
                __id, __id != 0 ? PunchAttemptId.longValue() : 0,
                __ID_UserId, entity.getUserId(),
                __id14, __id14 != 0 ? LocationId.longValue() : 0,
                __ID_SyncErrorCode, entity.getSyncErrorCode(),
                __ID_Synced, entity.getSynced() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        // Writing the assigned id back means putting the same object again updates its record
        // instead of inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
