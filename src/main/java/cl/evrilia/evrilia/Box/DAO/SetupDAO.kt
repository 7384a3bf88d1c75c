/*
 * Stores, finds, counts and deletes Setup records in ObjectBox for callers that only ever handle
 * SetupDTO. Every public method looks up ObjectBox.boxStore and the Setup box when it is called,
 * and keeps no reference between calls. Data going in passes through toSetup, and data coming out
 * passes through toSetupDTO. Both mappers copy the same set of fields by name, so a new field must
 * be added to both or it is lost on one side of the round trip.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.Setup
import cl.evrilia.evrilia.Box.DAL.Setup_
import cl.evrilia.evrilia.Box.DTO.SetupDTO

/**
 * Has no fields, so any instance behaves the same as any other and calls don't depend on each
 * other.
 */
class SetupDAO {
    /**
     * A new Setup is built from the DTO before storing, so any id ObjectBox writes back onto the
     * stored object never reaches the caller's SetupDTO.
     */
    fun put(setup: SetupDTO) {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        setupBox.put(toSetup(setup))
    }

    fun put(setups: List<SetupDTO>) {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        // The whole list is mapped first and then handed to a single box put call, rather than
        // calling put once per item.
        setupBox.put(setups.map { setup -> toSetup(setup) })
    }

    fun find(id: Long): SetupDTO? {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        // A new query is built on every call. If no stored row has this Id, findFirst returns
        // null, and the method passes that null straight to the caller.
        val setup = setupBox.query().equal(Setup_.Id, id).build().findFirst()

        return if (setup != null) toSetupDTO(setup) else null
    }

    fun find(ids: LongArray): List<SetupDTO> {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)

        // in is escaped with backticks because it is a Kotlin keyword. Ids with no stored row are
        // simply missing from the result, so the list can be shorter than ids. Its order comes
        // from the query, not from the order of ids.
        return setupBox.query().`in`(Setup_.Id, ids).build().find().map { setup ->
            toSetupDTO(setup)
        }
    }

    fun removeAll() {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        // Deletes every Setup in the box, whatever its values, not just the ones this class has
        // put.
        setupBox.removeAll()
    }

    fun remove(setups: List<SetupDTO>) {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        // ObjectBox removes entities by their id, so only each DTO's Id decides which row is
        // deleted. The DTO's other fields are copied by toSetup but have no effect on the removal.
        setupBox.remove(setups.map { setup -> toSetup(setup) })
    }

    fun count(): Long {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        // Counts all stored Setup rows without loading them.
        return setupBox.count()
    }

    /**
     * Builds an entity by copying each DTO field into the constructor parameter with the same
     * name. No values are checked, defaulted or changed along the way.
     */
    private fun toSetup(setup: SetupDTO) : Setup {
        return Setup(
            Id= setup.Id,
            DateModified= setup.DateModified,
            ShiftPunchId= setup.ShiftPunchId,
            ActivityPunchId= setup.ActivityPunchId,
            StartFloat= setup.StartFloat,
            EndFloat= setup.EndFloat,
            MaxStartFloat= setup.MaxStartFloat,
            MaxEndFloat= setup.MaxEndFloat,
            PunchOutsideShiftEnabled= setup.PunchOutsideShiftEnabled,
            TrackingEnabled= setup.TrackingEnabled,
            DataHash= setup.DataHash,
            SchedulesHash= setup.SchedulesHash,
            AppEnabled= setup.AppEnabled,
            CrewPunchingOnly= setup.CrewPunchingOnly,
            LockForMockEnabledApps= setup.LockForMockEnabledApps,
            ValidationEnabled= setup.ValidationEnabled,
            ActivitiesEnabled= setup.ActivitiesEnabled,
            AttachLocationToMedia= setup.AttachLocationToMedia,
            Country= setup.Country,
            CompanyId= setup.CompanyId,
            CrewEnabled= setup.CrewEnabled,
            TimeZoneOffset= setup.TimeZoneOffset,
            FaceRecognitionEnabled= setup.FaceRecognitionEnabled,
            AnyGroupPunchingEnabled= setup.AnyGroupPunchingEnabled,
            StartEndPunchLocking= setup.StartEndPunchLocking,
            PointOfSaleOptions= setup.PointOfSaleOptions,
            HideLunch= setup.HideLunch,
            DoublePunchingThreshold= setup.DoublePunchingThreshold,
            LocationBasedActivityPunchLocking= setup.LocationBasedActivityPunchLocking,
            LocationBasedShiftPunchLocking= setup.LocationBasedShiftPunchLocking,
            ActivityCrewEnabled= setup.ActivityCrewEnabled,
            ShiftAndActivityDoublePunching= setup.ShiftAndActivityDoublePunching,
            ActivitiesOnShiftOnly= setup.ActivitiesOnShiftOnly,
            ProjectsAndTasksByUserEnabled= setup.ProjectsAndTasksByUserEnabled,
            CustomProjectsEnabled= setup.CustomProjectsEnabled,
            ActivityShiftLocksEnabled= setup.ActivityShiftLocksEnabled,
            TasksByProjectEnabled= setup.TasksByProjectEnabled,
            HideSensitiveData= setup.HideSensitiveData,
            FaceEnrolled = setup.FaceEnrolled,
            NFCCardPunching= setup.NFCCardPunching,
            IsSSO= setup.IsSSO,
            HideWorkHistory= setup.HideWorkHistory,
            CloseActivityToStartNewOne = setup.CloseActivityToStartNewOne,
            GeolocationDisabled = setup.GeolocationDisabled,
        )
    }

    /**
     * Mirror of toSetup: it copies the same fields in the other direction, so a round trip through
     * both mappers returns the same field values.
     */
    private fun toSetupDTO(setup: Setup) : SetupDTO {
        return SetupDTO(
            Id= setup.Id,
            DateModified= setup.DateModified,
            ShiftPunchId= setup.ShiftPunchId,
            ActivityPunchId= setup.ActivityPunchId,
            StartFloat= setup.StartFloat,
            EndFloat= setup.EndFloat,
            MaxStartFloat= setup.MaxStartFloat,
            MaxEndFloat= setup.MaxEndFloat,
            PunchOutsideShiftEnabled= setup.PunchOutsideShiftEnabled,
            TrackingEnabled= setup.TrackingEnabled,
            DataHash= setup.DataHash,
            SchedulesHash= setup.SchedulesHash,
            AppEnabled= setup.AppEnabled,
            CrewPunchingOnly= setup.CrewPunchingOnly,
            LockForMockEnabledApps= setup.LockForMockEnabledApps,
            ValidationEnabled= setup.ValidationEnabled,
            ActivitiesEnabled= setup.ActivitiesEnabled,
            AttachLocationToMedia= setup.AttachLocationToMedia,
            Country= setup.Country,
            CompanyId= setup.CompanyId,
            CrewEnabled= setup.CrewEnabled,
            TimeZoneOffset= setup.TimeZoneOffset,
            FaceRecognitionEnabled= setup.FaceRecognitionEnabled,
            AnyGroupPunchingEnabled= setup.AnyGroupPunchingEnabled,
            StartEndPunchLocking= setup.StartEndPunchLocking,
            PointOfSaleOptions= setup.PointOfSaleOptions,
            HideLunch= setup.HideLunch,
            DoublePunchingThreshold= setup.DoublePunchingThreshold,
            LocationBasedActivityPunchLocking= setup.LocationBasedActivityPunchLocking,
            LocationBasedShiftPunchLocking= setup.LocationBasedShiftPunchLocking,
            ActivityCrewEnabled= setup.ActivityCrewEnabled,
            ShiftAndActivityDoublePunching= setup.ShiftAndActivityDoublePunching,
            ActivitiesOnShiftOnly= setup.ActivitiesOnShiftOnly,
            ProjectsAndTasksByUserEnabled= setup.ProjectsAndTasksByUserEnabled,
            CustomProjectsEnabled= setup.CustomProjectsEnabled,
            ActivityShiftLocksEnabled= setup.ActivityShiftLocksEnabled,
            TasksByProjectEnabled= setup.TasksByProjectEnabled,
            HideSensitiveData= setup.HideSensitiveData,
            NFCCardPunching= setup.NFCCardPunching,
            FaceEnrolled = setup.FaceEnrolled,
            IsSSO = setup.IsSSO,
            HideWorkHistory= setup.HideWorkHistory,
            CloseActivityToStartNewOne = setup.CloseActivityToStartNewOne,
            GeolocationDisabled = setup.GeolocationDisabled
        )
    }
}
