/*
 * Holds a user's shift with its thresholds and overtime values, plus an optional leave in process,
 * keeping every time as a string.
 */
package cl.evrilia.evrilia.Box.DTO

/**
 * The leave fields, the Boolean flags included, default to null rather than false, so an unset
 * flag stays distinct from false.
 */
class ScheduleDTO(
    var Id:Long = 0,
    var UserId:Long = 0,
    var ShiftStart:String?=null,
    var ShiftEnd:String?=null,
    var ThresholdStart:String?=null,
    var ThresholdEnd:String?=null,
    var ShiftType:String?=null,
    var FixedShiftHours:String?=null,
    var OvertimeBefore:String?=null,
    var OvertimeAfter:String?=null,
    //LeaveInProcess
    var LeaveTypeDescription: String? = null,
    var LeaveStart: String? = null,
    var LeaveEnd: String? = null,
    var PartialLeave: Boolean? = null,
    var LeaveHours: String? = null,
    var LeaveWithPunchBlockingEnabled: Boolean? = null,
    var GroupId:Long? = null
)
