/*
 * Describes the PunchAttempt entity to the ObjectBox store: its names, its numeric entity ID, the
 * eighteen Property handles used to map columns and build queries, and how to get a cursor and
 * read an object's key. The EntityInfo getters only hand back the static constants declared in
 * this class. The store builds cursors for this entity through the single
 * PunchAttemptCursor.Factory, and reads keys through the nested ID getter. Java runs static
 * initializers top to bottom, so the declaration order of these fields matters.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PunchAttempt_ implements EntityInfo<PunchAttempt> {

    public static final String __DB_NAME = "PunchAttempt";

    /**
     * Numeric ID under which the store's model knows this entity, separate from the name strings.
     */
    public static final int __ENTITY_ID = 10;

    public static final String __ENTITY_NAME = "PunchAttempt";

    public static final Class<PunchAttempt> __ENTITY_CLASS = PunchAttempt.class;

    /**
     * Created once and shared by every transaction that opens a cursor on PunchAttempt.
     */
    public static final CursorFactory<PunchAttempt> __CURSOR_FACTORY = new PunchAttemptCursor.Factory();

    static final PunchAttemptIdGetter __ID_GETTER = new PunchAttemptIdGetter();

    /**
     * Must be declared before the Property fields because each of them takes it as its owning
     * entity; declared lower, it would still be null when they are built.
     */
    public final static PunchAttempt_ __INSTANCE = new PunchAttempt_();

    /**
     * Property arguments are owner, ordinal (position in __ALL_PROPERTIES), property ID, Java type
     * and name; the extra true and "Id" mark this one as the key and give its database name.
     */
    public static final Property<PunchAttempt> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * Boxed Long, so unlike the primitive key and UserId this value can be null.
     */
    public static final Property<PunchAttempt> PunchAttemptId = new Property<>(__INSTANCE, 1, 2, Long.class, "PunchAttemptId");

    public static final Property<PunchAttempt> UserId = new Property<>(__INSTANCE, 2, 3, long.class, "UserId");

    public static final Property<PunchAttempt> PunchAttemptDate = new Property<>(__INSTANCE, 3, 4, String.class, "PunchAttemptDate");

    public static final Property<PunchAttempt> AttemptType = new Property<>(__INSTANCE, 4, 5, String.class, "AttemptType");

    public static final Property<PunchAttempt> FailureReason = new Property<>(__INSTANCE, 5, 6, String.class, "FailureReason");

    public static final Property<PunchAttempt> SyncErrorCode = new Property<>(__INSTANCE, 6, 7, int.class, "SyncErrorCode");

    public static final Property<PunchAttempt> SyncDate = new Property<>(__INSTANCE, 7, 8, String.class, "SyncDate");

    public static final Property<PunchAttempt> Synced = new Property<>(__INSTANCE, 8, 9, boolean.class, "Synced");

    public static final Property<PunchAttempt> Longitude = new Property<>(__INSTANCE, 9, 10, String.class, "Longitude");

    public static final Property<PunchAttempt> Latitude = new Property<>(__INSTANCE, 10, 11, String.class, "Latitude");

    public static final Property<PunchAttempt> Accuracy = new Property<>(__INSTANCE, 11, 12, String.class, "Accuracy");

    public static final Property<PunchAttempt> LocalMediaPath = new Property<>(__INSTANCE, 12, 13, String.class, "LocalMediaPath");

    /**
     * Ordinal and property ID drift apart here: ordinal 13 but ID 15, so from this field on the ID
     * is ordinal + 2 instead of ordinal + 1; anything writing columns must use .id, not the
     * ordinal.
     */
    public static final Property<PunchAttempt> LocationId = new Property<>(__INSTANCE, 13, 15, Long.class, "LocationId");

    public static final Property<PunchAttempt> ExpectedLatitude = new Property<>(__INSTANCE, 14, 16, String.class, "ExpectedLatitude");

    public static final Property<PunchAttempt> ExpectedLongitude = new Property<>(__INSTANCE, 15, 17, String.class, "ExpectedLongitude");

    public static final Property<PunchAttempt> ExpectedAccuracy = new Property<>(__INSTANCE, 16, 18, String.class, "ExpectedAccuracy");

    public static final Property<PunchAttempt> LocationType = new Property<>(__INSTANCE, 17, 19, String.class, "LocationType");

    /**
     * Entries run in ordinal order 0 through 17, so each property's ordinal is its index in this
     * array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<PunchAttempt>[] __ALL_PROPERTIES = new Property[]{
            Id,
            PunchAttemptId,
            UserId,
            PunchAttemptDate,
            AttemptType,
            FailureReason,
            SyncErrorCode,
            SyncDate,
            Synced,
            Longitude,
            Latitude,
            Accuracy,
            LocalMediaPath,
            LocationId,
            ExpectedLatitude,
            ExpectedLongitude,
            ExpectedAccuracy,
            LocationType
    };

    /**
     * Id is the key property that getIdProperty reports.
     */
    public static final Property<PunchAttempt> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<PunchAttempt> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<PunchAttempt>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PunchAttempt> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PunchAttempt> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PunchAttempt> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key through the entity's own getter; ObjectBox uses it when it needs an object's
     * ID.
     */
    static final class PunchAttemptIdGetter implements IdGetter<PunchAttempt> {
        @Override
        public long getId(PunchAttempt object) {
            return object.getId();
        }
    }

}
