/*
 * Stores Project objects through ObjectBox inside a transaction. The Factory wraps native cursor
 * handles. Each put makes two native collect calls in a fixed order. The first opens the record
 * with four of the five strings. The second adds the last string and the numeric and boolean
 * values, closes the record, and returns the id that is written back onto the entity. Property ids
 * come from Project_ when the class loads.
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
public final class ProjectCursor extends Cursor<Project> {
    static final class Factory implements CursorFactory<Project> {
        @Override
        public Cursor<Project> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProjectCursor(tx, cursor, boxStore);
        }
    }
    /**
     * The same getter instance that Project_ exposes, so ids are read one way across both classes.
     */
    private final static Project_.ProjectIdGetter ID_GETTER = Project_.__ID_GETTER;

    private final static int __ID_ProjectId = Project_.ProjectId.id;
    private final static int __ID_CompanyId = Project_.CompanyId.id;
    private final static int __ID_Description = Project_.Description.id;
    private final static int __ID_Address = Project_.Address.id;
    private final static int __ID_Latitude = Project_.Latitude.id;
    private final static int __ID_Longitude = Project_.Longitude.id;
    private final static int __ID_Range = Project_.Range.id;
    private final static int __ID_Synced = Project_.Synced.id;
    private final static int __ID_SyncErrorCode = Project_.SyncErrorCode.id;
    private final static int __ID_SyncDate = Project_.SyncDate.id;

    public ProjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Project_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Project entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Project entity) {
        String Description = entity.getDescription();
        int __id4 = Description != null ? __ID_Description : 0;
        String Address = entity.getAddress();
        int __id5 = Address != null ? __ID_Address : 0;
        String Latitude = entity.getLatitude();
        int __id6 = Latitude != null ? __ID_Latitude : 0;
        String Longitude = entity.getLongitude();
        int __id7 = Longitude != null ? __ID_Longitude : 0;

        // Flag 1 opens the record with the first four strings. The id argument is 0 because the id
        // is passed only on the completing call.
        collect400000(cursor, 0, 1,
                __id4, Description, __id5, Address, __id6, Latitude, __id7, Longitude);

        // SyncDate is the fifth string. The first call holds only four, so SyncDate goes into the
        // first string slot of the closing call.
        String SyncDate = entity.getSyncDate();
        int __id11 = SyncDate != null ? __ID_SyncDate : 0;
        Long ProjectId = entity.getProjectId();
        // Boxed numbers follow the same null rule. A null value gives a 0 id and a 0 value, so a
        // null ProjectId is stored as absent rather than as 0.
        int __id2 = ProjectId != null ? __ID_ProjectId : 0;
        Integer CompanyId = entity.getCompanyId();
        int __id3 = CompanyId != null ? __ID_CompanyId : 0;
        Integer Range = entity.getRange();
        int __id8 = Range != null ? __ID_Range : 0;
        Integer SyncErrorCode = entity.getSyncErrorCode();
        int __id10 = SyncErrorCode != null ? __ID_SyncErrorCode : 0;
        Boolean Synced = entity.getSynced();
        // Synced uses the same rule. Null is skipped, false is written as id 9 with value 0, and
        // true as id 9 with value 1.
        int __id9 = Synced != null ? __ID_Synced : 0;

        // Flag 2 completes the record opened above. The slots run three strings, one byte array,
        // three longs, three ints, a float and a double. SyncDate takes the first string slot,
        // ProjectId, CompanyId and Range take the long slots, SyncErrorCode and Synced take two
        // int slots, and every unused slot gets id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id11, SyncDate, 0, null, 0, null, 0, null,
                __id2, __id2 != 0 ? ProjectId.longValue() : 0,
                __id3, __id3 != 0 ? CompanyId.intValue() : 0,
                __id8, __id8 != 0 ? Range.intValue() : 0,
                __id10, __id10 != 0 ? SyncErrorCode.intValue() : 0,
                __id9, __id9 != 0 ? (Synced ? 1 : 0) : 0,
                0, 0, 0, 0, 0, 0);
        // Storing the returned id makes later puts of this object update its record instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
