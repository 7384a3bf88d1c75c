/*
 * Describes the ShiftPunch entity to ObjectBox: its name, entity id 1, cursor factory, id getter
 * and one Property per field. ShiftPunchCursor reads the .id values of these properties to label
 * each field it writes. Each Property is built from __INSTANCE, which is created ahead of them,
 * and __ALL_PROPERTIES and __ID_PROPERTY come last so they see initialized properties. The
 * EntityInfo methods only return these static values.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class ShiftPunch_ implements EntityInfo<ShiftPunch> {

    public static final String __DB_NAME = "ShiftPunch";

    /**
     * getEntityId returns this same number as a literal, so the two must change together.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ShiftPunch";

    public static final Class<ShiftPunch> __ENTITY_CLASS = ShiftPunch.class;

    /**
     * Handed to the store through getCursorFactory. The store uses it to build the
     * ShiftPunchCursor whose put writes these fields.
     */
    public static final CursorFactory<ShiftPunch> __CURSOR_FACTORY = new ShiftPunchCursor.Factory();

    /**
     * Shared by this class and ShiftPunchCursor, which copies it into its own ID_GETTER.
     */
    static final ShiftPunchIdGetter __ID_GETTER = new ShiftPunchIdGetter();

    // Must be initialized before the properties, which reference it.
    public static final ShiftPunch_ __INSTANCE = new ShiftPunch_();

    /**
     * Ordinal 0, property id 1. The true flag marks it as the id property that __ID_PROPERTY
     * points to.
     */
    public static final io.objectbox.Property<ShiftPunch> Id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");
    public static final io.objectbox.Property<ShiftPunch> PunchId = new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.class, "PunchId");
    public static final io.objectbox.Property<ShiftPunch> PunchDate = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "PunchDate");
    public static final io.objectbox.Property<ShiftPunch> PunchType = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "PunchType");
    public static final io.objectbox.Property<ShiftPunch> Latitude = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "Latitude");
    public static final io.objectbox.Property<ShiftPunch> Longitude = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "Longitude");
    public static final io.objectbox.Property<ShiftPunch> Accuracy = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "Accuracy");
    /**
     * UserId, ProjectId and SyncErrorCode use primitive types, so ShiftPunchCursor always passes
     * their ids and writes a value for them.
     */
    public static final io.objectbox.Property<ShiftPunch> UserId = new io.objectbox.Property<>(__INSTANCE, 7, 8, long.class, "UserId");
    public static final io.objectbox.Property<ShiftPunch> ProjectId = new io.objectbox.Property<>(__INSTANCE, 8, 9, long.class, "ProjectId");
    public static final io.objectbox.Property<ShiftPunch> Synced = new io.objectbox.Property<>(__INSTANCE, 9, 10, boolean.class, "Synced");
    /**
     * Ordinal 10 but id 12, because no property here has id 11. Ordinals follow array position,
     * and the cursor uses only the ids.
     */
    public static final io.objectbox.Property<ShiftPunch> TrustedDateThreshold = new io.objectbox.Property<>(__INSTANCE, 10, 12, long.class, "TrustedDateThreshold");
    public static final io.objectbox.Property<ShiftPunch> TrustedDate = new io.objectbox.Property<>(__INSTANCE, 11, 13, boolean.class, "TrustedDate");
    public static final io.objectbox.Property<ShiftPunch> SyncErrorCode = new io.objectbox.Property<>(__INSTANCE, 12, 14, int.class, "SyncErrorCode");
    public static final io.objectbox.Property<ShiftPunch> SyncDate = new io.objectbox.Property<>(__INSTANCE, 13, 15, String.class, "SyncDate");
    public static final io.objectbox.Property<ShiftPunch> GroupId = new io.objectbox.Property<>(__INSTANCE, 14, 16, Long.class, "GroupId");
    public static final io.objectbox.Property<ShiftPunch> ManagerId = new io.objectbox.Property<>(__INSTANCE, 15, 17, Long.class, "ManagerId");
    public static final io.objectbox.Property<ShiftPunch> LocalTimeZoneOffset = new io.objectbox.Property<>(__INSTANCE, 16, 18, Integer.class, "LocalTimeZoneOffset");
    /**
     * A primitive boolean; the cursor stores it as 1 or 0 in the last collect call.
     */
    public static final io.objectbox.Property<ShiftPunch> PendingFaceValidation = new io.objectbox.Property<>(__INSTANCE, 17, 19, boolean.class, "PendingFaceValidation");
    public static final io.objectbox.Property<ShiftPunch> LocalMediaPath = new io.objectbox.Property<>(__INSTANCE, 18, 20, String.class, "LocalMediaPath");
    /**
     * From here ids and ordinals diverge again: LocalMediaType has ordinal 19 and id 22,
     * AppVersion 20 and 21, and IsCardValidated 21 and 23.
     */
    public static final io.objectbox.Property<ShiftPunch> LocalMediaType = new io.objectbox.Property<>(__INSTANCE, 19, 22, String.class, "LocalMediaType");
    public static final io.objectbox.Property<ShiftPunch> AppVersion = new io.objectbox.Property<>(__INSTANCE, 20, 21, Long.class, "AppVersion");
    public static final io.objectbox.Property<ShiftPunch> IsCardValidated = new io.objectbox.Property<>(__INSTANCE, 21, 23, Integer.class, "IsCardValidated");

    /**
     * Holds 22 entries listed in ordinal order 0 to 21, so each property's ordinal is its index
     * here. It must stay below the properties, or static initialization would fill it with nulls.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<ShiftPunch>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        Id,
        PunchId,
        PunchDate,
        PunchType,
        Latitude,
        Longitude,
        Accuracy,
        UserId,
        ProjectId,
        Synced,
        TrustedDateThreshold,
        TrustedDate,
        SyncErrorCode,
        SyncDate,
        GroupId,
        ManagerId,
        LocalTimeZoneOffset,
        PendingFaceValidation,
        LocalMediaPath,
        LocalMediaType,
        AppVersion,
        IsCardValidated
    };

    /**
     * Alias for Id, declared after it so it is not null.
     */
    public static final io.objectbox.Property<ShiftPunch> __ID_PROPERTY = Id;

    @Override
    public io.objectbox.Property<ShiftPunch>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<ShiftPunch> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        // Same text as __DB_NAME, written as a literal.
        return "ShiftPunch";
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID.
        return 1;
    }

    @Override
    public Class<ShiftPunch> getEntityClass() {
        return ShiftPunch.class;
    }

    @Override
    public io.objectbox.internal.CursorFactory<ShiftPunch> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter<ShiftPunch> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Id getter used by ShiftPunchCursor.getId and by getIdGetter.
     */
    static final class ShiftPunchIdGetter implements io.objectbox.internal.IdGetter<ShiftPunch> {

        @Override
        public long getId(ShiftPunch object) {
            // Throws NullPointerException for a null object, since getId is called on it directly.
            return object.getId();
        }
    }
}
