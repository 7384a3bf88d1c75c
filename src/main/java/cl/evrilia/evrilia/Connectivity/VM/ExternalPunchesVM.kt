/*
 * Serializable bundle of two required PunchVM values plus two PunchVM lists that default to empty.
 */
package cl.evrilia.evrilia.Connectivity.VM

import java.io.Serializable

class ExternalPunchesVM(var ShiftPunch: PunchVM,
                        var ActivityPunch: PunchVM,
                        var CrewShiftPunches: List<PunchVM> = ArrayList(),
                        var CrewActivityPunches: List<PunchVM> = ArrayList()): Serializable
