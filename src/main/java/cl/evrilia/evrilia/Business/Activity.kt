/*
 * Records activity start and end punches for one user or for groups of users, and tracks whether
 * the current user is in an activity. A process-wide instance is built through getInstance. Its
 * init step rebuilds project, task, start date and state from the manager's setup and the stored
 * punch that setup points to. Each start or end call first builds PunchDTO records that share one
 * trusted time, location and UTC offset. It then stores them through ActivityPunchDAO and asks
 * RetryHelper to run SyncClient_v2.syncActivityPunches. The single-user calls then run reset,
 * which drops the instance so the next getInstance reads the stored state again.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.Box.DAO.ActivityPunchDAO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Business.ViewModel.ActivityVM
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.RetryHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.R
import java.util.TimeZone
import org.joda.time.DateTime

class Activity private constructor(private val context: Context) {

    private var task: TaskDTO? = null
    /**
     * Returns 0 when no task is loaded, so callers get 0 rather than null while idle.
     */
    val taskId: Long? get() = if(task == null) 0 else task?.Id

    private var project: ProjectDTO? = null
    /**
     * Returns -1 when no project is loaded; -1 is also the ProjectId that isCustomProject and the
     * init step treat as a project that exists only as a description.
     */
    val projectId: Long? get() = if(project == null) -1 else project?.ProjectId

    val currentProject get():ProjectDTO? { return project }
    val currentTask get():TaskDTO? { return task }

    private var activityStartDate: DateTime? = null
    val currentActivityStartDate: DateTime? get() { return activityStartDate }

    /**
     * Holds either "STATE_IDLE" or "STATE_IN_ACTIVITY"; every assignment in this class uses one of
     * these two strings.
     */
    private var activityState:String

    val isOnActivity: Boolean get() {
        return activityState == "STATE_IN_ACTIVITY"
    }

    companion object {
        @Volatile
        private var INSTANCE: Activity? = null

        /**
         * Synchronized so that two threads cannot both see a null INSTANCE and each build a
         * separate Activity; after reset clears INSTANCE, the next call builds a fresh one.
         */
        @Synchronized fun getInstance(context: Context): Activity {
            return INSTANCE ?: Activity(context).also {
                INSTANCE = it
            }
        }
    }

    /**
     * Runs once per instance and only when User reports a manager; without a manager the state
     * stays "STATE_IDLE" and project, task and start date stay null.
     */
    init {
        val setup = Setup()
        val project = Project(context)
        val task = Task(context)
        val user = User(context)
        val activityPunchDAO = ActivityPunchDAO()

        activityState = "STATE_IDLE"
        val manager = user.manager

        if (manager != null) {
            val managerSetup = setup.find(manager.Id)

            if (managerSetup != null) {

                //Soporte de actividad de marcas.
                val punchId = managerSetup.ActivityPunchId
                if (punchId != null) {
                    val lastPunch = activityPunchDAO.find(punchId )
                    // Only an open punch ("Ingreso") restores state; a last punch of any other
                    // type leaves the instance idle with no start date.
                    if (lastPunch != null && lastPunch.PunchType == "Ingreso") {
                        //check for validity

                        activityStartDate = TimeHelper.fromString(lastPunch.PunchDate, context)

                        //Si la marca ya no es válida, se registra la salida de actividad en el setup.
                        if(!TimeHelper.checkPunchValidityUtil(activityStartDate, context)) {
                            // An expired open punch is closed in the setup, and the start date is
                            // cleared so currentActivityStartDate reports no activity.
                            setup.updateFromPunch("SalidaActividad", managerSetup, null)
                            activityStartDate = null
                        } else {

                            // A positive ProjectId is looked up by GvId. A ProjectId of -1 means a
                            // custom project, so a placeholder ProjectDTO is built from the
                            // punch's own description and the default coordinates in resources.
                            // Any other value, such as 0, leaves project null.
                            if (lastPunch.ProjectId > 0){
                                this.project = project.findByGvId(lastPunch.ProjectId)
                            } else if (lastPunch.ProjectId == (-1).toLong() ) {
                                this.project = ProjectDTO(0, -1,
                                    managerSetup.CompanyId,
                                    lastPunch.ProjectDescription ?: "",
                                    "",
                                    context.getString( R.string.Default_latitude),
                                    context.getString( R.string.Default_longitude),
                                    0,
                                    true)
                            }

                            this.task = task.find(lastPunch.TaskId)
                        }
                     }
                }
            }

            // State comes from the stored punch type through userIsOnActivity, not from the
            // validity check above.
            activityState = if (this.userIsOnActivity( manager.Id )) "STATE_IN_ACTIVITY" else "STATE_IDLE"
        }
    }

    /**
     * Returns true only when the user's setup exists, names an activity punch, and that punch is
     * stored with type "Ingreso"; every missing link gives false.
     */
    fun userIsOnActivity(userId: Long): Boolean {
        val setup = Setup()
        val activityPunchDAO = ActivityPunchDAO()

        val managerSetup = setup.find(userId)
        return if (managerSetup != null) {
            //Soporte de actividad de marcas.
            val markId = managerSetup.ActivityPunchId
            if (markId != null) {
                val lastPunch = activityPunchDAO.find(markId)
                lastPunch != null && lastPunch.PunchType == "Ingreso"
            } else {
                false
            }
        } else {
            false
        }
    }

    fun find(punchId: Long): PunchDTO? {
        val activityPunchDAO = ActivityPunchDAO()
        return activityPunchDAO.find(punchId)
    }

    fun findLast(userId : Long): PunchDTO? {
        val activityPunchDAO = ActivityPunchDAO()
        return activityPunchDAO.findLast(userId)
    }

    /**
     * All punches for the given users are sorted newest first, and the first match per user is
     * kept. The result follows the order of userIds, skips users with no punch, and repeats an
     * entry when a user id appears twice.
     */
    fun findLast(userIds : List<Long>): List<PunchDTO> {
        val activityPunchDAO = ActivityPunchDAO()
        val result = mutableListOf<PunchDTO>()
        val punches = activityPunchDAO.find(userIds.toLongArray()).sortedByDescending { it.PunchDate }
        userIds.forEach { userId ->
            punches.filter { it.UserId == userId }.firstOrNull()?.let {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Follows setup → ActivityPunchId → punch, keeps only open ("Ingreso") punches, then loads
     * their projects and tasks in two batch queries instead of one query per punch.
     */
    fun findCurrentActivities(userIds: List<Long>, context: Context): List<ActivityVM> {
        val project = Project(context)
        val task = Task(context)
        val setup = Setup()

        val activityPunchDAO = ActivityPunchDAO()

        val userSetupList = setup.find(userIds)
        // Setups without an activity punch are dropped here, so their users produce no ActivityVM.
        val activityIds = userSetupList.mapNotNull { it.ActivityPunchId }

        var activityPunchList = activityPunchDAO.findById(activityIds.toLongArray())
        activityPunchList = activityPunchList.filter { it.PunchType == "Ingreso" }

        val projectIds = activityPunchList.map { it.ProjectId }
        val taskIds = activityPunchList.map { it.TaskId }
        val projectList: List<ProjectDTO> = project.findByGvId(projectIds)
        val taskList: List<TaskDTO> = task.find(taskIds)

        val activityVMList = mutableListOf<ActivityVM>()

        activityPunchList.forEach { puncDTO ->

            val description: String
            val isCustomProject:Boolean

            // When no stored project has the punch's ProjectId, the activity counts as custom and
            // takes its name from the punch's ProjectDescription.
            val proyectDTO = projectList.firstOrNull { it.ProjectId == puncDTO.ProjectId }

            if (proyectDTO != null) {
                description = proyectDTO.Description ?: ""
                isCustomProject = false
            } else {
                description = puncDTO.ProjectDescription ?: ""
                isCustomProject = true
            }

            val taskDTO = taskList.firstOrNull { it.Id == puncDTO.TaskId }

            val ID_USUARIO = puncDTO.UserId
            val REGISTRO_ID = puncDTO.Id
            val ID_PROYECTO = puncDTO.ProjectId
            val NOMBRE_PROYECTO = description
            val ES_CUSTOM_PROJECT = isCustomProject
            val ID_TAREA = puncDTO.TaskId
            // A task that cannot be found gives an empty name rather than dropping the record.
            val NOMBRE_TAREA = taskDTO?.Description ?: ""
            val FECHA = puncDTO.PunchDate
            val record = ActivityVM(
                ID_USUARIO,
                REGISTRO_ID,
                ID_PROYECTO,
                ID_TAREA,
                NOMBRE_PROYECTO,
                NOMBRE_TAREA,
                FECHA,
                ES_CUSTOM_PROJECT)
            activityVMList.add(record)
        }
        return activityVMList
    }

    /**
     * Starts an activity for one user: stores an "Ingreso" punch, then reset clears the in-memory
     * fields that were set just above and drops the instance.
     */
    fun start(userId: Long?, prj: ProjectDTO, tsk: TaskDTO, idManager: Long?, context: Context) {
        this.project = prj
        this.task = tsk

        val activityPunchDAO = ActivityPunchDAO()
        val location = Location.getInstance()
            .actualLastKnownLocationForProjectUsage.location

        val trustedTime = GeneralHelper.horaConfiableDiff(context)

        // A negative second value gives true only for -2. For example, -1 → false, -2 → true, and
        // 0 or any positive value → true.
        val usedNtp =
            if (trustedTime.second < 0L) (trustedTime.second == (-2).toLong()) else true

        this.activityStartDate = trustedTime.first as DateTime
        this.activityState = "STATE_IN_ACTIVITY"

        // rawOffset is in milliseconds and excludes daylight saving; integer division gives whole
        // hours. For example, -10800000 → -3, and a +5:30 zone (19800000) gives 5, because the
        // half hour is truncated.
        var markGMTOffset = (TimeZone.getDefault().rawOffset / 3600000)

        val marca = PunchDTO(0, null,
            TimeHelper.toString(trustedTime.first as DateTime),
            "Ingreso",
            location?.latitude?.toString() ?: "0",
            location?.longitude?.toString() ?: "0",
            location?.accuracy?.toString() ?: "0",
            userId ?: 0, prj.ProjectId ?: -1 , tsk.Id, false, null, trustedTime.second, usedNtp, 0, null, null, idManager, markGMTOffset,false, null, null, 2251, null)

        // The free-text project name is stored on the punch only for custom projects, since those
        // have no project row to look up later.
        if (this.isCustomProject(prj, tsk) ) {
            marca.ProjectDescription = prj.Description
        }

        // The punch is stored before the sync is queued, so the sync can find it; a failed sync
        // leaves it unsynced, which pendingSync reports.
        activityPunchDAO.put(marca)

        //Reset ensures to kill all static object variables.
        this.reset()

        val retry = RetryHelper()
        retry.execute( {
           SyncClient_v2.syncActivityPunches(context)
        }, "activityPunchesSyncingStatus", context)
    }

     /**
      * Mirrors start with a "Salida" punch. It uses the caller's project and task, not the ones
      * held by the instance, and still ends with reset.
      */
     fun end(userId: Long?, prj: ProjectDTO, tsk: TaskDTO, idManager: Long?, context: Context) {
        this.project = prj
        this.task = tsk

        val activityPunchDAO = ActivityPunchDAO()
        val location = Location.getInstance()
            .actualLastKnownLocationForProjectUsage.location

        val trustedTime = GeneralHelper.horaConfiableDiff(context)
        val usedNtp = if (trustedTime.second < 0L) (trustedTime.second == (-2).toLong()) else true

         val markGMTOffset = (TimeZone.getDefault().rawOffset / 3600000)

        this.activityStartDate = null
        this.activityState = "STATE_IDLE"
        val marca = PunchDTO(0, null,
                TimeHelper.toString(trustedTime.first as DateTime),
                "Salida",
                location?.latitude?.toString() ?: "0",
                location?.longitude?.toString() ?: "0",
                location?.accuracy?.toString() ?: "0",
                userId ?: 0, prj.ProjectId ?: -1 , tsk.Id, false, null, trustedTime.second, usedNtp, 0, null, null, idManager, markGMTOffset,false, null, null, 2251, null)

        if (this.isCustomProject(prj, tsk) ) {
            marca.ProjectDescription = prj.Description
        }

        activityPunchDAO.put(marca)

        //Reset ensures to kill all static object variables.
        this.reset()

        val retry = RetryHelper()
        retry.execute({
            SyncClient_v2.syncActivityPunches(context)
        }, "activityPunchesSyncingStatus", context)
    }

    /**
     * Group start: every user gets an "Ingreso" punch with the same time, location and project.
     * Unlike the single-user start, it leaves the instance fields alone and does not call reset.
     */
    fun start(userIds: List<Long>, project: ProjectDTO, task: TaskDTO, idManager: Long?, context: Context) {

        val retry = RetryHelper()
        val activityPunchDAO = ActivityPunchDAO()
        val location = Location.getInstance()
            .actualLastKnownLocationForProjectUsage.location

        val trustedTime = GeneralHelper.horaConfiableDiff(context)

        val usedNtp =
            if (trustedTime.second < 0L) (trustedTime.second == (-2).toLong()) else true

        val markGMTOffset = (TimeZone.getDefault().rawOffset / 3600000)

        val punches = mutableListOf<PunchDTO>()

        userIds.forEach { userId ->
            val marca = PunchDTO(0, null,
                TimeHelper.toString(trustedTime.first as DateTime),
                "Ingreso",
                location?.latitude?.toString() ?: "0",
                location?.longitude?.toString() ?: "0",
                location?.accuracy?.toString() ?: "0",
                userId, project.ProjectId ?: -1 , task.Id, false, null, trustedTime.second, usedNtp, 0, null, null, idManager, markGMTOffset,false, null, null, 2251, null)

            if (this.isCustomProject(project, task) ) {
                marca.ProjectDescription = project.Description
            }
            punches.add(marca)
        }

        // All punches go to the DAO in one call, followed by a single sync request.
        activityPunchDAO.put(punches)
        retry.execute( {
            SyncClient_v2.syncActivityPunches(context)
        }, "activityPunchesSyncingStatus", context)
    }

    /**
     * Group end takes each user's project and task from that user's open activity instead of from
     * the caller.
     */
    fun end(userIds: List<Long>, idManager:Long?, context: Context) {

        val retry = RetryHelper()
        val activityPunchDAO = ActivityPunchDAO()
        val location = Location.getInstance()
            .actualLastKnownLocationForProjectUsage.location

        val trustedTime = GeneralHelper.horaConfiableDiff(context)

        val usedNtp =
            if (trustedTime.second < 0L) (trustedTime.second == (-2).toLong()) else true

        val activities = findCurrentActivities(userIds, context)

        val markGMTOffset = (TimeZone.getDefault().rawOffset / 3600000)

        val punches = mutableListOf<PunchDTO>()

        userIds.forEach { userId ->
            val activity = activities.firstOrNull { it.getID_USUARIO()  ==  userId }
            // Users without an open "Ingreso" activity get no "Salida" punch, so ending an idle
            // user does nothing.
            if (activity != null) {
                val marca = PunchDTO(0, null,
                    TimeHelper.toString(trustedTime.first as DateTime),
                    "Salida",
                    location?.latitude?.toString() ?: "0",
                    location?.longitude?.toString() ?: "0",
                    location?.accuracy?.toString() ?: "0",
                    userId, activity.getID_PROYECTO() ?: -1 , activity.getID_TAREA() ?: 0, false, null, trustedTime.second, usedNtp, 0, null, null, idManager, markGMTOffset,false, null, null, 2251, null)

                if (activity.getES_CUSTOM_PROJECT()) {
                    marca.ProjectDescription = activity.getDESCRIPCION_PROYECTO()
                }
                punches.add(marca)
            }
        }

        activityPunchDAO.put(punches)
        retry.execute({
            SyncClient_v2.syncActivityPunches(context)
        }, "activityPunchesSyncingStatus", context)
    }

    /**
     * A pairing counts as custom only with a real task and a ProjectId of -1. For example,
     * ProjectId -1 with task 7 → true, ProjectId -1 with task 0 → false, and ProjectId 12 with any
     * task → false.
     */
    fun isCustomProject(project: ProjectDTO, task: TaskDTO) : Boolean {
        return ( task.Id != (0).toLong() ) && project.ProjectId != null && (project.ProjectId == (-1).toLong())
    }

    /**
     * Reports true while any stored activity punch is still marked as not synced.
     */
    fun pendingSync(): Boolean {
        val activityPunches = ActivityPunchDAO()
        return (activityPunches.findNotSynced().size > 0)
    }

    @Synchronized fun reset() {
        this.task = null
        this.project = null
        this.activityStartDate = null
        this.activityState =
            "STATE_IDLE"

        // Clearing INSTANCE makes the next getInstance run init again, so state is rebuilt from
        // the stored setup and punches. Callers that still hold this object keep an instance that
        // is no longer shared.
        INSTANCE = null
    }

}
