/*
 * Maps Setup entities onto ObjectBox's native storage. The nested Factory builds a SetupCursor
 * from a transaction, a native cursor handle and a store. getId reads the entity's key through the
 * Setup_ id getter, and put writes every property through a chain of collect calls on the same
 * native cursor. The static property ids are read once from the Setup_ metadata and tell the
 * native side which property each value belongs to. Inside put the calls must keep their order:
 * the first is flagged to start the record, the middle ones are flagged 0, and only the last
 * carries the entity id and the finishing flag.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.Cursor;

/**
 * Final cursor for the Setup entity. Instances come from Factory, which hands the transaction, the
 * native handle and the store straight to the constructor.
 */
public final class SetupCursor extends Cursor<Setup> {
    static final class Factory implements io.objectbox.internal.CursorFactory<Setup> {
        @Override
        public io.objectbox.Cursor<Setup> createCursor(io.objectbox.Transaction tx, long cursorHandle,
        io.objectbox.BoxStore boxStoreForEntities) {
            // Each call returns a new cursor around the transaction and handle it is given;
            // nothing is cached or reused here.
            return new SetupCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads the id field of a Setup. getId delegates to it, so the base class can get the key
     * without knowing the entity's layout.
     */
    private static final Setup_.SetupIdGetter ID_GETTER = Setup_.__ID_GETTER;

    /**
     * Property ids are copied once from Setup_ when the class loads. Each value in put is paired
     * with one of these to name its target property, or with 0 in its place when the value is
     * null, so that property is not written.
     */
    private static final int __ID_DateModified = Setup_.DateModified.id;
    private static final int __ID_ShiftPunchId = Setup_.ShiftPunchId.id;
    private static final int __ID_ActivityPunchId = Setup_.ActivityPunchId.id;
    private static final int __ID_StartFloat = Setup_.StartFloat.id;
    private static final int __ID_EndFloat = Setup_.EndFloat.id;
    private static final int __ID_MaxStartFloat = Setup_.MaxStartFloat.id;
    private static final int __ID_MaxEndFloat = Setup_.MaxEndFloat.id;
    private static final int __ID_PunchOutsideShiftEnabled = Setup_.PunchOutsideShiftEnabled.id;
    private static final int __ID_TrackingEnabled = Setup_.TrackingEnabled.id;
    private static final int __ID_DataHash = Setup_.DataHash.id;
    private static final int __ID_SchedulesHash = Setup_.SchedulesHash.id;
    private static final int __ID_AppEnabled = Setup_.AppEnabled.id;
    private static final int __ID_CrewPunchingOnly = Setup_.CrewPunchingOnly.id;
    private static final int __ID_LockForMockEnabledApps = Setup_.LockForMockEnabledApps.id;
    private static final int __ID_ValidationEnabled = Setup_.ValidationEnabled.id;
    private static final int __ID_ActivitiesEnabled = Setup_.ActivitiesEnabled.id;
    private static final int __ID_AttachLocationToMedia = Setup_.AttachLocationToMedia.id;
    private static final int __ID_Country = Setup_.Country.id;
    private static final int __ID_CompanyId = Setup_.CompanyId.id;
    private static final int __ID_CrewEnabled = Setup_.CrewEnabled.id;
    private static final int __ID_TimeZoneOffset = Setup_.TimeZoneOffset.id;
    private static final int __ID_FaceRecognitionEnabled = Setup_.FaceRecognitionEnabled.id;
    private static final int __ID_AnyGroupPunchingEnabled = Setup_.AnyGroupPunchingEnabled.id;
    private static final int __ID_StartEndPunchLocking = Setup_.StartEndPunchLocking.id;
    private static final int __ID_PointOfSaleOptions = Setup_.PointOfSaleOptions.id;
    private static final int __ID_HideLunch = Setup_.HideLunch.id;
    private static final int __ID_DoublePunchingThreshold = Setup_.DoublePunchingThreshold.id;
    private static final int __ID_LocationBasedActivityPunchLocking = Setup_.LocationBasedActivityPunchLocking.id;
    private static final int __ID_LocationBasedShiftPunchLocking = Setup_.LocationBasedShiftPunchLocking.id;
    private static final int __ID_ActivityCrewEnabled = Setup_.ActivityCrewEnabled.id;
    private static final int __ID_ShiftAndActivityDoublePunching = Setup_.ShiftAndActivityDoublePunching.id;
    private static final int __ID_ActivitiesOnShiftOnly = Setup_.ActivitiesOnShiftOnly.id;
    private static final int __ID_ProjectsAndTasksByUserEnabled = Setup_.ProjectsAndTasksByUserEnabled.id;
    private static final int __ID_CustomProjectsEnabled = Setup_.CustomProjectsEnabled.id;
    private static final int __ID_ActivityShiftLocksEnabled = Setup_.ActivityShiftLocksEnabled.id;
    private static final int __ID_TasksByProjectEnabled = Setup_.TasksByProjectEnabled.id;
    private static final int __ID_HideSensitiveData = Setup_.HideSensitiveData.id;
    private static final int __ID_FaceEnrolled = Setup_.FaceEnrolled.id;
    private static final int __ID_NFCCardPunching = Setup_.NFCCardPunching.id;
    private static final int __ID_IsSSO = Setup_.IsSSO.id;
    private static final int __ID_HideWorkHistory = Setup_.HideWorkHistory.id;
    private static final int __ID_CloseActivityToStartNewOne = Setup_.CloseActivityToStartNewOne.id;
    private static final int __ID_GeolocationDisabled = Setup_.GeolocationDisabled.id;


    /**
     * Passes Setup_.__INSTANCE to the base cursor so that reads and writes use the Setup entity
     * metadata.
     */
    public SetupCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, Setup_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Setup entity) {
        // Returns the key held on the entity. put writes the assigned key back through setId, so
        // after a successful put this returns the stored id.
        return ID_GETTER.getId(entity);
    }

    // Properties are written in batches; the first call starts the put, the last one completes it and returns the id.
    @Override
    public long put(Setup entity) {
        // Each getter result is checked for null before it is paired. A null result turns the
        // pair's id into 0, which leaves that property unwritten rather than storing a value for
        // it.
        String DateModified = entity.getDateModified();
        int __id1 = DateModified != null ? __ID_DateModified : 0;
        String StartFloat = entity.getStartFloat();
        int __id10 = StartFloat != null ? __ID_StartFloat : 0;
        String EndFloat = entity.getEndFloat();
        int __id11 = EndFloat != null ? __ID_EndFloat : 0;
        String MaxStartFloat = entity.getMaxStartFloat();
        int __id12 = MaxStartFloat != null ? __ID_MaxStartFloat : 0;

        // Flag 1 opens the record. The key argument is 0 here because the entity id is supplied
        // only on the closing call. The four id/value pairs fill this method's four string slots.
        collect400000(cursor, 0, 1,
                __id1, DateModified, __id10, StartFloat, __id11, EndFloat, __id12, MaxStartFloat);

        String MaxEndFloat = entity.getMaxEndFloat();
        int __id13 = MaxEndFloat != null ? __ID_MaxEndFloat : 0;
        String Country = entity.getCountry();
        int __id32 = Country != null ? __ID_Country : 0;
        // Long and Integer properties both go into the numeric pairs of collect313311; Integer
        // values are widened to long when passed.
        Long ShiftPunchId = entity.getShiftPunchId();
        int __id2 = ShiftPunchId != null ? __ID_ShiftPunchId : 0;
        Long ActivityPunchId = entity.getActivityPunchId();
        int __id3 = ActivityPunchId != null ? __ID_ActivityPunchId : 0;
        Integer DataHash = entity.getDataHash();
        int __id22 = DataHash != null ? __ID_DataHash : 0;
        Integer SchedulesHash = entity.getSchedulesHash();
        int __id19 = SchedulesHash != null ? __ID_SchedulesHash : 0;
        Integer CompanyId = entity.getCompanyId();
        int __id28 = CompanyId != null ? __ID_CompanyId : 0;
        Integer TimeZoneOffset = entity.getTimeZoneOffset();
        int __id31 = TimeZoneOffset != null ? __ID_TimeZoneOffset : 0;

        // The two remaining strings take the first two object slots. The other two object slots
        // and the two trailing numeric pairs get id 0, so nothing is written for them. Each
        // ternary checks the id before unboxing, so a null wrapper is never unboxed. For example,
        // ShiftPunchId null gives __id2 = 0 and value 0, and the slot is skipped; ShiftPunchId 42
        // gives its property id and the value 42.
        collect313311(cursor, 0, 0,
                __id13, MaxEndFloat, __id32, Country, 0, null, 0, null,
                __id2, __id2 != 0 ? ShiftPunchId : 0,
                __id3, __id3 != 0 ? ActivityPunchId : 0,
                __id22, __id22 != 0 ? DataHash : 0,
                __id19, __id19 != 0 ? SchedulesHash : 0,
                __id28, __id28 != 0 ? CompanyId : 0,
                __id31, __id31 != 0 ? TimeZoneOffset : 0,
                0, 0, 0, 0);

        Integer PointOfSaleOptions = entity.getPointOfSaleOptions();
        int __id20 = PointOfSaleOptions != null ? __ID_PointOfSaleOptions : 0;
        Integer HideLunch = entity.getHideLunch();
        int __id33 = HideLunch != null ? __ID_HideLunch : 0;
        Integer DoublePunchingThreshold = entity.getDoublePunchingThreshold();
        int __id34 = DoublePunchingThreshold != null ? __ID_DoublePunchingThreshold : 0;
        Integer LocationBasedShiftPunchLocking = entity.getLocationBasedShiftPunchLocking();
        int __id38 = LocationBasedShiftPunchLocking != null ? __ID_LocationBasedShiftPunchLocking : 0;
        // Booleans are stored as 1 or 0. The && tests the id first, so a null Boolean
        // short-circuits to 0 and is never unboxed.
        Boolean PunchOutsideShiftEnabled = entity.getPunchOutsideShiftEnabled();
        int __id4 = PunchOutsideShiftEnabled != null ? __ID_PunchOutsideShiftEnabled : 0;
        Boolean TrackingEnabled = entity.getTrackingEnabled();
        int __id5 = TrackingEnabled != null ? __ID_TrackingEnabled : 0;
        // Every batch between the first and the last uses flag 0 and key 0. A batch added between
        // them must do the same, or the record would be started or finished at the wrong point.
        // For example, TrackingEnabled false yields its property id with value 0, which stores
        // false. A null yields id 0, so nothing is stored, and false stays distinct from unset.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id20, __id20 != 0 ? PointOfSaleOptions : 0,
                __id33, __id33 != 0 ? HideLunch : 0,
                __id34, __id34 != 0 ? DoublePunchingThreshold : 0,
                __id38, __id38 != 0 ? LocationBasedShiftPunchLocking : 0,
                __id4, __id4 != 0 && PunchOutsideShiftEnabled ? 1 : 0,
                __id5, __id5 != 0 && TrackingEnabled ? 1 : 0,
                0, 0, 0, 0);

        Boolean AppEnabled = entity.getAppEnabled();
        int __id = AppEnabled != null ? __ID_AppEnabled : 0;
        Boolean CrewPunchingOnly = entity.getCrewPunchingOnly();
        int __id14 = CrewPunchingOnly != null ? __ID_CrewPunchingOnly : 0;
        Boolean LockForMockEnabledApps = entity.getLockForMockEnabledApps();
        int __id15 = LockForMockEnabledApps != null ? __ID_LockForMockEnabledApps : 0;
        Boolean ValidationEnabled = entity.getValidationEnabled();
        int __id16 = ValidationEnabled != null ? __ID_ValidationEnabled : 0;
        Boolean ActivitiesEnabled = entity.getActivitiesEnabled();
        int __id17 = ActivitiesEnabled != null ? __ID_ActivitiesEnabled : 0;
        Boolean AttachLocationToMedia = entity.getAttachLocationToMedia();
        int __id18 = AttachLocationToMedia != null ? __ID_AttachLocationToMedia : 0;
        // This batch leaves all four object slots empty and fills all six numeric pairs with
        // booleans. The last two pairs stay at id 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id, __id != 0 && AppEnabled ? 1 : 0,
                __id14, __id14 != 0 && CrewPunchingOnly ? 1 : 0,
                __id15, __id15 != 0 && LockForMockEnabledApps ? 1 : 0,
                __id16, __id16 != 0 && ValidationEnabled ? 1 : 0,
                __id17, __id17 != 0 && ActivitiesEnabled ? 1 : 0,
                __id18, __id18 != 0 && AttachLocationToMedia ? 1 : 0,
                0, 0, 0, 0);

        Boolean CrewEnabled = entity.getCrewEnabled();
        int __id29 = CrewEnabled != null ? __ID_CrewEnabled : 0;
        Boolean FaceRecognitionEnabled = entity.getFaceRecognitionEnabled();
        int __id30 = FaceRecognitionEnabled != null ? __ID_FaceRecognitionEnabled : 0;
        Boolean AnyGroupPunchingEnabled = entity.getAnyGroupPunchingEnabled();
        int __id37 = AnyGroupPunchingEnabled != null ? __ID_AnyGroupPunchingEnabled : 0;
        Boolean StartEndPunchLocking = entity.getStartEndPunchLocking();
        int __id6 = StartEndPunchLocking != null ? __ID_StartEndPunchLocking : 0;
        Boolean LocationBasedActivityPunchLocking = entity.getLocationBasedActivityPunchLocking();
        int __id39 = LocationBasedActivityPunchLocking != null ? __ID_LocationBasedActivityPunchLocking : 0;
        Boolean ActivityCrewEnabled = entity.getActivityCrewEnabled();
        int __id40 = ActivityCrewEnabled != null ? __ID_ActivityCrewEnabled : 0;
        // Booleans are grouped six to a call because collect313311 offers six usable numeric pairs
        // here. The two trailing pairs are left at id 0 in every call.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id29, __id29 != 0 && CrewEnabled ? 1 : 0,
                __id30, __id30 != 0 && FaceRecognitionEnabled ? 1 : 0,
                __id37, __id37 != 0 && AnyGroupPunchingEnabled ? 1 : 0,
                __id6, __id6 != 0 && StartEndPunchLocking ? 1 : 0,
                __id39, __id39 != 0 && LocationBasedActivityPunchLocking ? 1 : 0,
                __id40, __id40 != 0 && ActivityCrewEnabled ? 1 : 0,
                0, 0, 0, 0);

        Boolean ShiftAndActivityDoublePunching = entity.getShiftAndActivityDoublePunching();
        int __id41 = ShiftAndActivityDoublePunching != null ? __ID_ShiftAndActivityDoublePunching : 0;
        Boolean ActivitiesOnShiftOnly = entity.getActivitiesOnShiftOnly();
        int __id42 = ActivitiesOnShiftOnly != null ? __ID_ActivitiesOnShiftOnly : 0;
        Boolean ProjectsAndTasksByUserEnabled = entity.getProjectsAndTasksByUserEnabled();
        int __id45 = ProjectsAndTasksByUserEnabled != null ? __ID_ProjectsAndTasksByUserEnabled : 0;
        Boolean CustomProjectsEnabled = entity.getCustomProjectsEnabled();
        int __id46 = CustomProjectsEnabled != null ? __ID_CustomProjectsEnabled : 0;
        Boolean ActivityShiftLocksEnabled = entity.getActivityShiftLocksEnabled();
        int __id47 = ActivityShiftLocksEnabled != null ? __ID_ActivityShiftLocksEnabled : 0;
        Boolean TasksByProjectEnabled = entity.getTasksByProjectEnabled();
        int __id48 = TasksByProjectEnabled != null ? __ID_TasksByProjectEnabled : 0;
        // Each of the forty-three properties of Setup appears in exactly one collect call of put.
        // A property added to Setup_ needs a slot in one of these batches, or it is never written.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __id41, __id41 != 0 && ShiftAndActivityDoublePunching ? 1 : 0,
                __id42, __id42 != 0 && ActivitiesOnShiftOnly ? 1 : 0,
                __id45, __id45 != 0 && ProjectsAndTasksByUserEnabled ? 1 : 0,
                __id46, __id46 != 0 && CustomProjectsEnabled ? 1 : 0,
                __id47, __id47 != 0 && ActivityShiftLocksEnabled ? 1 : 0,
                __id48, __id48 != 0 && TasksByProjectEnabled ? 1 : 0,
                0, 0, 0, 0);

        Boolean HideSensitiveData = entity.getHideSensitiveData();
        int __id49 = HideSensitiveData != null ? __ID_HideSensitiveData : 0;
        Boolean FaceEnrolled = entity.getFaceEnrolled();
        int __id7 = FaceEnrolled != null ? __ID_FaceEnrolled : 0;
        Boolean NFCCardPunching = entity.getNFCCardPunching();
        int __id25 = NFCCardPunching != null ? __ID_NFCCardPunching : 0;
        Boolean IsSSO = entity.getIsSSO();
        int __id8 = IsSSO != null ? __ID_IsSSO : 0;
        // collect004000 takes four numeric pairs and no object slots. This middle call fills all
        // four, still with flag 0 and key 0.
        collect004000(cursor, 0, 0,
                __id49, __id49 != 0 && HideSensitiveData ? 1 : 0,
                __id7, __id7 != 0 && FaceEnrolled ? 1 : 0,
                __id25, __id25 != 0 && NFCCardPunching ? 1 : 0,
                __id8, __id8 != 0 && IsSSO ? 1 : 0);

        Boolean HideWorkHistory = entity.getHideWorkHistory();
        int __id36 = HideWorkHistory != null ? __ID_HideWorkHistory : 0;
        Boolean CloseActivityToStartNewOne = entity.getCloseActivityToStartNewOne();
        int __id43 = CloseActivityToStartNewOne != null ? __ID_CloseActivityToStartNewOne : 0;
        Boolean GeolocationDisabled = entity.getGeolocationDisabled();
        int __id44 = GeolocationDisabled != null ? __ID_GeolocationDisabled : 0;
        // The closing call uses flag 2 to complete the put, passing the entity's current id as the
        // key. The returned value is the id under which the record was stored. Only three of its
        // four pairs are needed, so the fourth is sent as id 0.
        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __id36, __id36 != 0 && HideWorkHistory ? 1 : 0,
                __id43, __id43 != 0 && CloseActivityToStartNewOne ? 1 : 0,
                __id44, __id44 != 0 && GeolocationDisabled ? 1 : 0,
                0, 0);
        // Writing the id back keeps the entity in step with its stored record. A later put of the
        // same object then passes that id again through getId and the closing call.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
