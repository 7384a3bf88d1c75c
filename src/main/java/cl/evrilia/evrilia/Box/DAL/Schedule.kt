/*
 * Holds one user's shift, overtime and leave settings as a data class with value-based equality
 * and copy; times and hours stay nullable strings with no parsing here.
 */
package cl.evrilia.evrilia.Box.DAL

/**
 * Every property has a default, so a no-argument instance is possible; UserId alone is read-only
 * after construction.
 */
data class Schedule(var Id: Long = 0,
                    val UserId: Long = 0,
                    var ShiftStart: String? = null,
                    var ShiftEnd: String? = null,
                    var ThresholdStart: String? = null,
                    var ThresholdEnd: String? = null,
                    var ShiftType: String? = null,
                    var FixedShiftHours: String? = null,
                    var OvertimeBefore: String? = null,
                    var OvertimeAfter: String? = null,
                    var LeaveTypeDescription: String? = null,
                    var LeaveStart: String? = null,
                    var LeaveEnd: String? = null,
                    var PartialLeave: Boolean? = null,
                    var LeaveHours: String? = null,
                    var LeaveWithPunchBlockingEnabled: Boolean? = null,
                    var GroupId: Long? = null)
