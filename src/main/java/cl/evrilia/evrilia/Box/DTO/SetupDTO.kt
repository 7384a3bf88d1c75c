/*
 * Holds one settings record as mutable properties with no behaviour of its own, so other code
 * reads and writes the fields directly. Only Id is non-null, and it defaults to 0. Every other
 * field is nullable and starts as null, so an unset flag or number reads as null rather than false
 * or 0. Date and float values are kept as raw strings and are not parsed here.
 */
package cl.evrilia.evrilia.Box.DTO

/**
 * As a plain class rather than a data class, it gets no generated copy or component functions, and
 * equals compares references. Because every parameter has a default, any subset can be passed by
 * name, and on the JVM a no-argument constructor also exists.
 */
class SetupDTO(
        var Id: Long = 0,
        var DateModified: String? = null,
        var ShiftPunchId: Long? = null,
        var ActivityPunchId: Long? = null,
        var StartFloat: String? = null,
        var EndFloat: String? = null,
        var MaxStartFloat: String? = null,
        var MaxEndFloat: String? = null,
        var PunchOutsideShiftEnabled: Boolean? = null,
        var TrackingEnabled: Boolean? = null,
        var DataHash: Int? = null,
        var SchedulesHash: Int? = null,
        var AppEnabled: Boolean? = null,
        var CrewPunchingOnly: Boolean? = null,
        var LockForMockEnabledApps: Boolean? = null,
        var ValidationEnabled: Boolean? = null,
        var ActivitiesEnabled: Boolean? = null,
        var AttachLocationToMedia: Boolean? = null,
        var Country: String? = null,
        var CompanyId: Int? = null,
        var CrewEnabled: Boolean? = null,
        var TimeZoneOffset: Int? = null,
        var FaceRecognitionEnabled: Boolean? = null,
        var AnyGroupPunchingEnabled: Boolean? = null,
        var StartEndPunchLocking: Boolean? = null,
        var PointOfSaleOptions: Int? = null,
        var HideLunch: Int? = null,
        var DoublePunchingThreshold: Int? = null,
        var LocationBasedActivityPunchLocking: Boolean? = null,
        var LocationBasedShiftPunchLocking: Int? = null,
        var ActivityCrewEnabled: Boolean? = null,
        var ShiftAndActivityDoublePunching: Boolean? = null,
        var ActivitiesOnShiftOnly: Boolean? = null,
        var ProjectsAndTasksByUserEnabled: Boolean? = null,
        var CustomProjectsEnabled: Boolean? = null,
        var ActivityShiftLocksEnabled: Boolean? = null,
        var TasksByProjectEnabled: Boolean? = null,
        var HideSensitiveData: Boolean? = null,
        var NFCCardPunching: Boolean? = null,
        var FaceEnrolled: Boolean? = null,
        var IsSSO: Boolean? = null,
        var HideWorkHistory: Boolean? = null,
        var CloseActivityToStartNewOne: Boolean? = null,
        var GeolocationDisabled: Boolean? = null
)
