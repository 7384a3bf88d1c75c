/*
 * Holds a single shared attendance report with two sections, shifts and activities, which callers
 * load through updateShiftInfo and updateActivitiesInfo. updateShiftInfo rebuilds each attendance
 * row with the user's names and formatted identifier, then stores the changed ShiftInfo.
 * updateActivitiesInfo stores the ActivitiesInfo, parses its date range and regroups its
 * activities into one ActivitiesPerDayVM per day in activitiesVM, sorted by start. The plain
 * setters replace a section without any of this processing.
 */
package cl.evrilia.evrilia.Business

import android.content.Context

import cl.evrilia.evrilia.Business.ViewModel.ActivitiesPerDayVM
import cl.evrilia.evrilia.Business.ViewModel.ShiftVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DTO.Actividad_DTO

import java.io.Serializable
import java.util.LinkedList

import org.joda.time.DateTime

class AttendanceReport {
    private var shiftInfo: ShiftInfo? = null
    private var activitiesInfo: ActivitiesInfo? = null
    /**
     * Built only by updateActivitiesInfo from activitiesInfo, so it goes out of step if
     * setActivitiesInfo is used instead.
     */
    var activitiesVM: MutableList<ActivitiesPerDayVM> = LinkedList()

    fun getShiftInfo(): ShiftInfo? {
        return shiftInfo
    }

    fun setShiftInfo(shiftInfo: ShiftInfo?) {
        this.shiftInfo = shiftInfo
    }

    fun getActivitiesInfo(): ActivitiesInfo? {
        return activitiesInfo
    }

    fun setActivitiesInfo(activitiesInfo: ActivitiesInfo?) {
        this.activitiesInfo = activitiesInfo
    }

    fun updateShiftInfo(data: ShiftInfo, context: Context) {
        val result: MutableList<ShiftVM> = ArrayList()
        val user = User(context)
        val setup = Setup()

        // ASISTENCIAS
        val usersIds = data.ASISTENCIAS.mapNotNull { it.getID_USUARIO_LIBROASISTENCIA() } .distinct()
        val allUsers = user.find(usersIds)
        val allSetups = setup.find(usersIds)

        data.ASISTENCIAS
                .forEach { shiftVM: ShiftVM ->
                    val userFound = allUsers.find { it.Id == shiftVM.getID_USUARIO_LIBROASISTENCIA() }
                    val setupFound = allSetups.find { it.Id == shiftVM.getID_USUARIO_LIBROASISTENCIA() }
                    // Rows whose user or setup is not found are left out, so three rows with one
                    // unknown user yield two.
                    if (userFound == null || setupFound == null) return@forEach
                    // The row is rebuilt rather than edited, adding the identifier formatted from
                    // Dni and Country, and HideLunch falls back to 0 when null.
                    result.add(ShiftVM(
                            GeneralHelper.formatearIdentificador(userFound?.Dni, setupFound?.Country),
                            shiftVM.getID_USUARIO_LIBROASISTENCIA(),
                            userFound?.Name,
                            userFound?.LastName,
                            shiftVM.getINICIO_LIBROASISTENCIA(),
                            shiftVM.getFIN_LIBROASISTENCIA(),
                            shiftVM.getINICIO_TURNO_DESCRIPCION(),
                            shiftVM.getFIN_TURNO_DESCRIPCION(),
                            shiftVM.getDESCRIPCION_COLACION(),
                            shiftVM.getHORAS_TURNO_FIJO(),
                            shiftVM.getMARCA_ENTRADA(),
                            shiftVM.getMARCA_SALIDA_COLACION(),
                            shiftVM.getMARCA_ENTRADA_COLACION(),
                            shiftVM.getMARCA_SALIDA(),
                            shiftVM.getID_MARCA_ENTRADA(),
                            shiftVM.getID_MARCA_SALIDA(),
                            shiftVM.getID_MARCA_ENTRADA_COLACION(),
                            shiftVM.getID_MARCA_SALIDA_COLACION(),
                            shiftVM.isMARCA_ENTRADA_ES_ARTIFICIAL,
                            shiftVM.isMARCA_SALIDA_COLACION_ES_ARTIFICIAL,
                            shiftVM.isMARCA_ENTRADA_COLACION_ES_ARTIFICIAL,
                            shiftVM.isMARCA_SALIDA_ES_ARTIFICIAL,
                            shiftVM.getHORAS_EXTRAS_CUMPLIDAS(),
                            shiftVM.getHORAS_TRABAJADAS(),
                            shiftVM.isES_FERIADO,
                            shiftVM.isDIA_AUSENTE,
                            shiftVM.getDESCRIPCION_TIPO_TURNO(),
                            shiftVM.getTIPO_PERMISO(),
                            shiftVM.getCANTIDAD_REPORTES(),
                            setupFound?.HideLunch ?: 0))
                }
        data.ASISTENCIAS = result

        this.shiftInfo = data
    }

    fun updateActivitiesInfo(data: ActivitiesInfo, startDateString: String, endDateString: String, context: Context) {
        this.activitiesInfo = data
        this.activitiesInfo?.startDate = TimeHelper.fromString(startDateString, context)
        this.activitiesInfo?.endDate = TimeHelper.fromString(endDateString, context)
        // Clearing first matters because grouping appends to existing days; without it a second
        // call would add the same activities to those days again.
        this.activitiesVM.clear()
        buildActivitiesInfoGroupByDate(context)
        // Position 0 always exists, because every group is created holding one activity and only
        // gains more.
        this.activitiesVM = this.activitiesVM.sortedBy { it.activities[0].getFECHA_INICIO_ACTIVIDAD() }.toMutableList()
        this.activitiesVM.forEach { vm -> vm.activities = vm.activities.sortedBy { it.getFECHA_INICIO_ACTIVIDAD() }.toMutableList() }
    }

    /**
     * Activities share a group only when their start dates format to the same string under the
     * manager's locale; a group is made on a day's first activity, and later ones are appended
     * with the total recomputed.
     */
    private fun buildActivitiesInfoGroupByDate(context: Context) {
        val userPreferences = UserPreferences(context)
        val user = User(context).getManager()
        val userId = user?.Id

        val locale = userPreferences.getLocale(userId)
        this.activitiesInfo?.ACTIVIDADES?.forEach { item ->

            val dateFormatted = TimeHelper.dateString(
                    TimeHelper.fromString(item.getFECHA_INICIO_ACTIVIDAD(), context),
                    locale
            )
            val activityFounded = this.activitiesVM.find { it.day == dateFormatted }
            if (activityFounded != null) {
                activityFounded.activities.add(item)
                activityFounded.updateTotalWorkedHours(context)
            } else {
                val activities = LinkedList(listOf(item))
                activitiesVM.add(ActivitiesPerDayVM(
                        activities,
                        locale,
                        context)
                )
            }
        }
    }

    /**
     * Sums each activity's hours after hhmmToMillis conversion; an empty list gives 0, and the
     * result is never null.
     */
    fun calculateTotalWorkedHours(actividades: List<Actividad_DTO>): Long? {
        var millis = 0L
        actividades.forEach {
            millis += TimeHelper.hhmmToMillis(it.getHORAS_TRABAJADAS())
        }
        return millis
    }

    companion object {

        private var _instance: AttendanceReport? = null
            get() {
                if (field == null) {
                    field = AttendanceReport()
                }
                return field
            }

        @Synchronized
        fun getInstance(): AttendanceReport {
            return this._instance!!
        }
    }

    /**
     * Both inner classes can only be created from an AttendanceReport instance and keep a
     * reference to it.
     */
    inner class ShiftInfo {
        var endDate: DateTime? = null
        var startDate: DateTime? = null
        var ASISTENCIAS: List<ShiftVM> = ArrayList()
    }

    inner class ActivitiesInfo : Serializable {
        var endDate: DateTime? = null
        var startDate: DateTime? = null
        var ACTIVIDADES: List<Actividad_DTO> = ArrayList()
    }
}
