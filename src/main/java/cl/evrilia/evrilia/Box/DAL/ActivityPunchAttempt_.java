/*
 * Describes the ActivityPunchAttempt entity to ObjectBox: its names, entity id 13, its 23
 * properties, which property is the id, how an id is read and which factory makes cursors. Each
 * property records its ordinal, store id and Java type. The static Property fields serve as query
 * handles and are also the source of the property ids that ActivityPunchAttemptCursor caches. The
 * EntityInfo methods only return these static fields.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ActivityPunchAttempt". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ActivityPunchAttempt_ implements EntityInfo<ActivityPunchAttempt> {

    public static final String __DB_NAME = "ActivityPunchAttempt";

    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "ActivityPunchAttempt";

    public static final Class<ActivityPunchAttempt> __ENTITY_CLASS = ActivityPunchAttempt.class;

    /**
     * Created at class load; getCursorFactory returns this single instance, whose createCursor
     * builds an ActivityPunchAttemptCursor.
     */
    public static final CursorFactory<ActivityPunchAttempt> __CURSOR_FACTORY = new ActivityPunchAttemptCursor.Factory();

    /**
     * Shared with ActivityPunchAttemptCursor, which reads entity ids through it.
     */
    @Internal
    static final ActivityPunchAttemptIdGetter __ID_GETTER = new ActivityPunchAttemptIdGetter();

    /**
     * Must be created before the Property fields below, because each passes __INSTANCE to its
     * constructor and Java runs static initialisers in text order; declared lower, they would
     * receive null.
     */
    public final static ActivityPunchAttempt_ __INSTANCE = new ActivityPunchAttempt_();

    /**
     * Arguments are owner, ordinal, store property id, Java type and name; for Id the extra true
     * marks the id property and the last string gives its database name. Ordinal 0 maps to
     * property id 1, and each later field keeps that offset of one, e.g. ordinal 4 to id 5.
     */
    public final static Property<ActivityPunchAttempt> Id = new Property<ActivityPunchAttempt>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * Boxed Long, so the cursor may skip it when null, whereas UserId and CompanyId below are
     * primitive longs that are written every time.
     */
    public final static Property<ActivityPunchAttempt> ActivityPunchAttemptId = new Property<ActivityPunchAttempt>(__INSTANCE, 1, 2, Long.class, "ActivityPunchAttemptId");

    public final static Property<ActivityPunchAttempt> UserId = new Property<ActivityPunchAttempt>(__INSTANCE, 2, 3, long.class, "UserId");

    public final static Property<ActivityPunchAttempt> CompanyId = new Property<ActivityPunchAttempt>(__INSTANCE, 3, 4, long.class, "CompanyId");

    public final static Property<ActivityPunchAttempt> AttemptType = new Property<ActivityPunchAttempt>(__INSTANCE, 4, 5, String.class, "AttemptType");

    public final static Property<ActivityPunchAttempt> PunchAttemptType = new Property<ActivityPunchAttempt>(__INSTANCE, 5, 6, String.class, "PunchAttemptType");

    public final static Property<ActivityPunchAttempt> PunchAttemptDate = new Property<ActivityPunchAttempt>(__INSTANCE, 6, 7, String.class, "PunchAttemptDate");

    public final static Property<ActivityPunchAttempt> FailureReason = new Property<ActivityPunchAttempt>(__INSTANCE, 7, 8, String.class, "FailureReason");

    public final static Property<ActivityPunchAttempt> TimeZoneOffset = new Property<ActivityPunchAttempt>(__INSTANCE, 8, 9, int.class, "TimeZoneOffset");

    /**
     * The coordinates and accuracies from here on are typed String, so the cursor sends them in
     * string slots rather than numeric ones.
     */
    public final static Property<ActivityPunchAttempt> Longitude = new Property<ActivityPunchAttempt>(__INSTANCE, 9, 10, String.class, "Longitude");

    public final static Property<ActivityPunchAttempt> Latitude = new Property<ActivityPunchAttempt>(__INSTANCE, 10, 11, String.class, "Latitude");

    public final static Property<ActivityPunchAttempt> Accuracy = new Property<ActivityPunchAttempt>(__INSTANCE, 11, 12, String.class, "Accuracy");

    public final static Property<ActivityPunchAttempt> ExpectedLatitude = new Property<ActivityPunchAttempt>(__INSTANCE, 12, 13, String.class, "ExpectedLatitude");

    public final static Property<ActivityPunchAttempt> ExpectedLongitude = new Property<ActivityPunchAttempt>(__INSTANCE, 13, 14, String.class, "ExpectedLongitude");

    public final static Property<ActivityPunchAttempt> ExpectedAccuracy = new Property<ActivityPunchAttempt>(__INSTANCE, 14, 15, String.class, "ExpectedAccuracy");

    public final static Property<ActivityPunchAttempt> ProjectId = new Property<ActivityPunchAttempt>(__INSTANCE, 15, 16, int.class, "ProjectId");

    public final static Property<ActivityPunchAttempt> TaskId = new Property<ActivityPunchAttempt>(__INSTANCE, 16, 17, int.class, "TaskId");

    public final static Property<ActivityPunchAttempt> TrustedDateThreshold = new Property<ActivityPunchAttempt>(__INSTANCE, 17, 18, long.class, "TrustedDateThreshold");

    /**
     * The cursor writes boolean properties such as this one and Synced as 1 or 0 in int slots.
     */
    public final static Property<ActivityPunchAttempt> TrustedDate = new Property<ActivityPunchAttempt>(__INSTANCE, 18, 19, boolean.class, "TrustedDate");

    public final static Property<ActivityPunchAttempt> AppVersionCode = new Property<ActivityPunchAttempt>(__INSTANCE, 19, 20, int.class, "AppVersionCode");

    public final static Property<ActivityPunchAttempt> SyncErrorCode = new Property<ActivityPunchAttempt>(__INSTANCE, 20, 21, int.class, "SyncErrorCode");

    public final static Property<ActivityPunchAttempt> SyncDate = new Property<ActivityPunchAttempt>(__INSTANCE, 21, 22, String.class, "SyncDate");

    public final static Property<ActivityPunchAttempt> Synced = new Property<ActivityPunchAttempt>(__INSTANCE, 22, 23, boolean.class, "Synced");

    /**
     * Listed in ordinal order from 0 to 22, and declared after every property so that no entry is
     * still null when the array is built.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ActivityPunchAttempt>[] __ALL_PROPERTIES = new Property[]{
        Id,
        ActivityPunchAttemptId,
        UserId,
        CompanyId,
        AttemptType,
        PunchAttemptType,
        PunchAttemptDate,
        FailureReason,
        TimeZoneOffset,
        Longitude,
        Latitude,
        Accuracy,
        ExpectedLatitude,
        ExpectedLongitude,
        ExpectedAccuracy,
        ProjectId,
        TaskId,
        TrustedDateThreshold,
        TrustedDate,
        AppVersionCode,
        SyncErrorCode,
        SyncDate,
        Synced
    };

    /**
     * Declared after Id for the same initialisation-order reason.
     */
    public final static Property<ActivityPunchAttempt> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ActivityPunchAttempt> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ActivityPunchAttempt>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ActivityPunchAttempt> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ActivityPunchAttempt> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ActivityPunchAttempt> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    static final class ActivityPunchAttemptIdGetter implements IdGetter<ActivityPunchAttempt> {
        @Override
        public long getId(ActivityPunchAttempt object) {
            return object.getId();
        }
    }

}
