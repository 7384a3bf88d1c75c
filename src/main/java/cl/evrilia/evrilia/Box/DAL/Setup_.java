/*
 * Describes the Setup entity to ObjectBox: its name, entity id, cursor factory, id getter and one
 * Property object per stored field. Each property is built from the shared __INSTANCE, so
 * __INSTANCE has to exist first, and __ALL_PROPERTIES and __ID_PROPERTY are declared after the
 * properties they collect. The EntityInfo methods at the end only hand these static values back.
 * The cursor factory lets the store create a SetupCursor for reading and writing Setup objects.
 * The id getter lets the store read an object's id without reflection.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.internal.CursorFactory;

public final class Setup_ implements EntityInfo<Setup> {

    /**
     * Name under which the entity is stored. getDbName returns the same text as a literal, so a
     * rename must change both places.
     */
    public static final String __DB_NAME = "Setup";

    /**
     * Entity id within the store's model. getEntityId repeats this literal 6, so the two must stay
     * equal.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "Setup";

    public static final Class<Setup> __ENTITY_CLASS = Setup.class;

    /**
     * Returned by getCursorFactory so the store can build a SetupCursor for each transaction that
     * touches Setup objects.
     */
    public static final CursorFactory<Setup> __CURSOR_FACTORY = new SetupCursor.Factory();

    /**
     * Shared, stateless instance returned by getIdGetter.
     */
    static final SetupIdGetter __ID_GETTER = new SetupIdGetter();

    // Must be initialized before the properties, which reference it.
    public static final Setup_ __INSTANCE = new Setup_();

    /**
     * Arguments are owner, ordinal 0, property id 1, Java type, field name, the true flag that
     * marks this as the id property, and the database name. Its type is primitive long, so every
     * Setup carries an id value.
     */
    public static final io.objectbox.Property<Setup> Id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");
    /**
     * The second argument is the ordinal, the position of the property in __ALL_PROPERTIES. The
     * third is the property id stored in the model. For DateModified these are 1 and 2.
     */
    public static final io.objectbox.Property<Setup> DateModified = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "DateModified");
    /**
     * Boxed types such as Long, Boolean and Integer let a field hold null, unlike the primitive
     * long of Id.
     */
    public static final io.objectbox.Property<Setup> ShiftPunchId = new io.objectbox.Property<>(__INSTANCE, 2, 3, Long.class, "ShiftPunchId");
    public static final io.objectbox.Property<Setup> ActivityPunchId = new io.objectbox.Property<>(__INSTANCE, 3, 4, Long.class, "ActivityPunchId");
    public static final io.objectbox.Property<Setup> StartFloat = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "StartFloat");
    public static final io.objectbox.Property<Setup> EndFloat = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "EndFloat");
    public static final io.objectbox.Property<Setup> MaxStartFloat = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "MaxStartFloat");
    public static final io.objectbox.Property<Setup> MaxEndFloat = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "MaxEndFloat");
    public static final io.objectbox.Property<Setup> PunchOutsideShiftEnabled = new io.objectbox.Property<>(__INSTANCE, 8, 9, Boolean.class, "PunchOutsideShiftEnabled");
    public static final io.objectbox.Property<Setup> TrackingEnabled = new io.objectbox.Property<>(__INSTANCE, 9, 10, Boolean.class, "TrackingEnabled");
    public static final io.objectbox.Property<Setup> DataHash = new io.objectbox.Property<>(__INSTANCE, 10, 11, Integer.class, "DataHash");
    public static final io.objectbox.Property<Setup> SchedulesHash = new io.objectbox.Property<>(__INSTANCE, 11, 12, Integer.class, "SchedulesHash");
    public static final io.objectbox.Property<Setup> AppEnabled = new io.objectbox.Property<>(__INSTANCE, 12, 13, Boolean.class, "AppEnabled");
    public static final io.objectbox.Property<Setup> CrewPunchingOnly = new io.objectbox.Property<>(__INSTANCE, 13, 14, Boolean.class, "CrewPunchingOnly");
    public static final io.objectbox.Property<Setup> LockForMockEnabledApps = new io.objectbox.Property<>(__INSTANCE, 14, 15, Boolean.class, "LockForMockEnabledApps");
    public static final io.objectbox.Property<Setup> ValidationEnabled = new io.objectbox.Property<>(__INSTANCE, 15, 16, Boolean.class, "ValidationEnabled");
    public static final io.objectbox.Property<Setup> ActivitiesEnabled = new io.objectbox.Property<>(__INSTANCE, 16, 17, Boolean.class, "ActivitiesEnabled");
    public static final io.objectbox.Property<Setup> AttachLocationToMedia = new io.objectbox.Property<>(__INSTANCE, 17, 18, Boolean.class, "AttachLocationToMedia");
    public static final io.objectbox.Property<Setup> Country = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "Country");
    public static final io.objectbox.Property<Setup> CompanyId = new io.objectbox.Property<>(__INSTANCE, 19, 20, Integer.class, "CompanyId");
    public static final io.objectbox.Property<Setup> CrewEnabled = new io.objectbox.Property<>(__INSTANCE, 20, 21, Boolean.class, "CrewEnabled");
    public static final io.objectbox.Property<Setup> TimeZoneOffset = new io.objectbox.Property<>(__INSTANCE, 21, 22, Integer.class, "TimeZoneOffset");
    public static final io.objectbox.Property<Setup> FaceRecognitionEnabled = new io.objectbox.Property<>(__INSTANCE, 22, 23, Boolean.class, "FaceRecognitionEnabled");
    public static final io.objectbox.Property<Setup> AnyGroupPunchingEnabled = new io.objectbox.Property<>(__INSTANCE, 23, 24, Boolean.class, "AnyGroupPunchingEnabled");
    public static final io.objectbox.Property<Setup> StartEndPunchLocking = new io.objectbox.Property<>(__INSTANCE, 24, 25, Boolean.class, "StartEndPunchLocking");
    public static final io.objectbox.Property<Setup> PointOfSaleOptions = new io.objectbox.Property<>(__INSTANCE, 25, 26, Integer.class, "PointOfSaleOptions");
    public static final io.objectbox.Property<Setup> HideLunch = new io.objectbox.Property<>(__INSTANCE, 26, 27, Integer.class, "HideLunch");
    public static final io.objectbox.Property<Setup> DoublePunchingThreshold = new io.objectbox.Property<>(__INSTANCE, 27, 28, Integer.class, "DoublePunchingThreshold");
    public static final io.objectbox.Property<Setup> LocationBasedActivityPunchLocking = new io.objectbox.Property<>(__INSTANCE, 28, 29, Boolean.class, "LocationBasedActivityPunchLocking");
    public static final io.objectbox.Property<Setup> LocationBasedShiftPunchLocking = new io.objectbox.Property<>(__INSTANCE, 29, 30, Integer.class, "LocationBasedShiftPunchLocking");
    public static final io.objectbox.Property<Setup> ActivityCrewEnabled = new io.objectbox.Property<>(__INSTANCE, 30, 31, Boolean.class, "ActivityCrewEnabled");
    public static final io.objectbox.Property<Setup> ShiftAndActivityDoublePunching = new io.objectbox.Property<>(__INSTANCE, 31, 32, Boolean.class, "ShiftAndActivityDoublePunching");
    public static final io.objectbox.Property<Setup> ActivitiesOnShiftOnly = new io.objectbox.Property<>(__INSTANCE, 32, 33, Boolean.class, "ActivitiesOnShiftOnly");
    public static final io.objectbox.Property<Setup> ProjectsAndTasksByUserEnabled = new io.objectbox.Property<>(__INSTANCE, 33, 34, Boolean.class, "ProjectsAndTasksByUserEnabled");
    public static final io.objectbox.Property<Setup> CustomProjectsEnabled = new io.objectbox.Property<>(__INSTANCE, 34, 35, Boolean.class, "CustomProjectsEnabled");
    public static final io.objectbox.Property<Setup> ActivityShiftLocksEnabled = new io.objectbox.Property<>(__INSTANCE, 35, 36, Boolean.class, "ActivityShiftLocksEnabled");
    public static final io.objectbox.Property<Setup> TasksByProjectEnabled = new io.objectbox.Property<>(__INSTANCE, 36, 37, Boolean.class, "TasksByProjectEnabled");
    public static final io.objectbox.Property<Setup> HideSensitiveData = new io.objectbox.Property<>(__INSTANCE, 37, 38, Boolean.class, "HideSensitiveData");
    /**
     * The id here is not ordinal plus one: FaceEnrolled has ordinal 38 and id 40, while the next
     * line has ordinal 39 and id 39. Ordinals follow array position, ids follow the model, so
     * neither should be renumbered to match the other.
     */
    public static final io.objectbox.Property<Setup> FaceEnrolled = new io.objectbox.Property<>(__INSTANCE, 38, 40, Boolean.class, "FaceEnrolled");
    public static final io.objectbox.Property<Setup> NFCCardPunching = new io.objectbox.Property<>(__INSTANCE, 39, 39, Boolean.class, "NFCCardPunching");
    /**
     * Same split as above: IsSSO has ordinal 40 and id 42, and HideWorkHistory has ordinal 41 and
     * id 41.
     */
    public static final io.objectbox.Property<Setup> IsSSO = new io.objectbox.Property<>(__INSTANCE, 40, 42, Boolean.class, "IsSSO");
    public static final io.objectbox.Property<Setup> HideWorkHistory = new io.objectbox.Property<>(__INSTANCE, 41, 41, Boolean.class, "HideWorkHistory");
    public static final io.objectbox.Property<Setup> CloseActivityToStartNewOne = new io.objectbox.Property<>(__INSTANCE, 42, 43, Boolean.class, "CloseActivityToStartNewOne");
    /**
     * Last property, with ordinal 43, so the entity has 44 properties in total, counting Id.
     */
    public static final io.objectbox.Property<Setup> GeolocationDisabled = new io.objectbox.Property<>(__INSTANCE, 43, 44, Boolean.class, "GeolocationDisabled");

    /**
     * Static fields initialize top to bottom. Declaring this array above the properties would fill
     * it with nulls. Entries are listed in ordinal order, 0 through 43, so a property's ordinal
     * equals its index here.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<Setup>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
        Id,
        DateModified,
        ShiftPunchId,
        ActivityPunchId,
        StartFloat,
        EndFloat,
        MaxStartFloat,
        MaxEndFloat,
        PunchOutsideShiftEnabled,
        TrackingEnabled,
        DataHash,
        SchedulesHash,
        AppEnabled,
        CrewPunchingOnly,
        LockForMockEnabledApps,
        ValidationEnabled,
        ActivitiesEnabled,
        AttachLocationToMedia,
        Country,
        CompanyId,
        CrewEnabled,
        TimeZoneOffset,
        FaceRecognitionEnabled,
        AnyGroupPunchingEnabled,
        StartEndPunchLocking,
        PointOfSaleOptions,
        HideLunch,
        DoublePunchingThreshold,
        LocationBasedActivityPunchLocking,
        LocationBasedShiftPunchLocking,
        ActivityCrewEnabled,
        ShiftAndActivityDoublePunching,
        ActivitiesOnShiftOnly,
        ProjectsAndTasksByUserEnabled,
        CustomProjectsEnabled,
        ActivityShiftLocksEnabled,
        TasksByProjectEnabled,
        HideSensitiveData,
        FaceEnrolled,
        NFCCardPunching,
        IsSSO,
        HideWorkHistory,
        CloseActivityToStartNewOne,
        GeolocationDisabled
    };

    /**
     * Alias for Id. It must come after Id for the same initialization-order reason as the array.
     */
    public static final io.objectbox.Property<Setup> __ID_PROPERTY = Id;

    @Override
    public io.objectbox.Property<Setup>[] getAllProperties() {
        // Returns the same static array on every call, not a fresh copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Setup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        // Same value as __DB_NAME, written out as a literal.
        return "Setup";
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID, written out as a literal.
        return 6;
    }

    @Override
    public Class<Setup> getEntityClass() {
        return Setup.class;
    }

    @Override
    public io.objectbox.internal.CursorFactory<Setup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Setup> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id through Setup's own getter. Both __ID_GETTER and getIdGetter hand out this
     * class.
     */
    static final class SetupIdGetter implements io.objectbox.internal.IdGetter<Setup> {

        @Override
        public long getId(Setup object) {
            // A null object throws NullPointerException here, because getId is called on it
            // directly.
            return object.getId();
        }
    }
}
