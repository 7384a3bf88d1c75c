package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.Setup
import cl.evrilia.evrilia.Box.DAL.Setup_
import cl.evrilia.evrilia.Box.DTO.SetupDTO

/**
 * Maps between SetupDTO and the stored Setup entity. Callers only see DTOs. Each call fetches the
 * Setup box from the shared ObjectBox.boxStore.
 */
class SetupDAO {
    fun put(setup: SetupDTO) {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        setupBox.put(toSetup(setup))
    }

    /**
     * The whole list is handed to the box in one call instead of one put per item.
     */
    fun put(setups: List<SetupDTO>) {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        setupBox.put(setups.map { setup -> toSetup(setup) })
    }

    fun find(id: Long): SetupDTO? {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        // Matches on the Setup_.Id property through a query rather than a direct box lookup. If
        // several rows share that value, only the first match is returned.
        val setup = setupBox.query().equal(Setup_.Id, id).build().findFirst()

        // A missing id gives null rather than an exception.
        return if (setup != null) toSetupDTO(setup) else null
    }

    fun find(ids: LongArray): List<SetupDTO> {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)

        // Results are not reordered to match ids. Ids with no stored row are simply absent, so the
        // list can be shorter than the input.
        return setupBox.query().`in`(Setup_.Id, ids).build().find().map { setup ->
            toSetupDTO(setup)
        }
    }

    /**
     * Deletes every stored Setup, not only those from a given source.
     */
    fun removeAll() {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        setupBox.removeAll()
    }

    /**
     * The DTOs are converted back to entities first, because the box removes entities, not DTOs.
     */
    fun remove(setups: List<SetupDTO>) {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        setupBox.remove(setups.map { setup -> toSetup(setup) })
    }

    /**
     * Counts all stored Setup rows. It returns 0 after removeAll.
     */
    fun count(): Long {
        val objectBox = ObjectBox.boxStore
        val setupBox = objectBox.boxFor(Setup::class.java)
        return setupBox.count()
    }

    /**
     * Copies every field one by one. Any field added to Setup or SetupDTO must be listed here and
     * in toSetupDTO, or it is silently lost when saved or loaded.
     */
    private fun toSetup(setup: SetupDTO) : Setup {
        return Setup(
            Id= setup.id,
            dateModified= setup.dateModified,
            shiftPunchId= setup.shiftPunchId,
            activityPunchId= setup.activityPunchId,
            startFloat= setup.startFloat,
            endFloat= setup.endFloat,
            maxStartFloat= setup.maxStartFloat,
            maxEndFloat= setup.maxEndFloat,
            punchOutsideShiftEnabled= setup.punchOutsideShiftEnabled,
            trackingEnabled= setup.trackingEnabled,
            dataHash= setup.dataHash,
            schedulesHash= setup.schedulesHash,
            appEnabled= setup.appEnabled,
            crewPunchingOnly= setup.crewPunchingOnly,
            lockForMockEnabledApps= setup.lockForMockEnabledApps,
            validationEnabled= setup.validationEnabled,
            activitiesEnabled= setup.activitiesEnabled,
            attachLocationToMedia= setup.attachLocationToMedia,
            country= setup.country,
            companyId= setup.companyId,
            crewEnabled= setup.crewEnabled,
            timeZoneOffset= setup.timeZoneOffset,
            faceRecognitionEnabled= setup.faceRecognitionEnabled,
            anyGroupPunchingEnabled= setup.anyGroupPunchingEnabled,
            startEndPunchLocking= setup.startEndPunchLocking,
            pointOfSaleOptions= setup.pointOfSaleOptions,
            hideLunch= setup.hideLunch,
            doublePunchingThreshold= setup.doublePunchingThreshold,
            locationBasedActivityPunchLocking= setup.locationBasedActivityPunchLocking,
            locationBasedShiftPunchLocking= setup.locationBasedShiftPunchLocking,
            activityCrewEnabled= setup.activityCrewEnabled,
            shiftAndActivityDoublePunching= setup.shiftAndActivityDoublePunching,
            activitiesOnShiftOnly= setup.activitiesOnShiftOnly,
            projectsAndTasksByUserEnabled= setup.projectsAndTasksByUserEnabled,
            customProjectsEnabled= setup.customProjectsEnabled,
            activityShiftLocksEnabled= setup.activityShiftLocksEnabled,
            tasksByProjectEnabled= setup.tasksByProjectEnabled,
            hideSensitiveData= setup.hideSensitiveData,
            faceEnrolled = setup.faceEnrolled,
            NFCCardPunching= setup.NFCCardPunching,
            IsSSO= setup.IsSSO,
            hideWorkHistory= setup.hideWorkHistory,
            closeActivityToStartNewOne = setup.closeActivityToStartNewOne,
            geolocationDisabled = setup.geolocationDisabled,
        )
    }

    /**
     * Mirror of toSetup. Both mappers must list the same fields so that a saved and reloaded setup
     * equals the original.
     */
    private fun toSetupDTO(setup: Setup) : SetupDTO {
        return SetupDTO(
            id= setup.Id,
            dateModified= setup.dateModified,
            shiftPunchId= setup.shiftPunchId,
            activityPunchId= setup.activityPunchId,
            startFloat= setup.startFloat,
            endFloat= setup.endFloat,
            maxStartFloat= setup.maxStartFloat,
            maxEndFloat= setup.maxEndFloat,
            punchOutsideShiftEnabled= setup.punchOutsideShiftEnabled,
            trackingEnabled= setup.trackingEnabled,
            dataHash= setup.dataHash,
            schedulesHash= setup.schedulesHash,
            appEnabled= setup.appEnabled,
            crewPunchingOnly= setup.crewPunchingOnly,
            lockForMockEnabledApps= setup.lockForMockEnabledApps,
            validationEnabled= setup.validationEnabled,
            activitiesEnabled= setup.activitiesEnabled,
            attachLocationToMedia= setup.attachLocationToMedia,
            country= setup.country,
            companyId= setup.companyId,
            crewEnabled= setup.crewEnabled,
            timeZoneOffset= setup.timeZoneOffset,
            faceRecognitionEnabled= setup.faceRecognitionEnabled,
            anyGroupPunchingEnabled= setup.anyGroupPunchingEnabled,
            startEndPunchLocking= setup.startEndPunchLocking,
            pointOfSaleOptions= setup.pointOfSaleOptions,
            hideLunch= setup.hideLunch,
            doublePunchingThreshold= setup.doublePunchingThreshold,
            locationBasedActivityPunchLocking= setup.locationBasedActivityPunchLocking,
            locationBasedShiftPunchLocking= setup.locationBasedShiftPunchLocking,
            activityCrewEnabled= setup.activityCrewEnabled,
            shiftAndActivityDoublePunching= setup.shiftAndActivityDoublePunching,
            activitiesOnShiftOnly= setup.activitiesOnShiftOnly,
            projectsAndTasksByUserEnabled= setup.projectsAndTasksByUserEnabled,
            customProjectsEnabled= setup.customProjectsEnabled,
            activityShiftLocksEnabled= setup.activityShiftLocksEnabled,
            tasksByProjectEnabled= setup.tasksByProjectEnabled,
            hideSensitiveData= setup.hideSensitiveData,
            NFCCardPunching= setup.NFCCardPunching,
            faceEnrolled = setup.faceEnrolled,
            IsSSO = setup.IsSSO,
            hideWorkHistory= setup.hideWorkHistory,
            closeActivityToStartNewOne = setup.closeActivityToStartNewOne,
            geolocationDisabled = setup.geolocationDisabled
        )
    }
}
