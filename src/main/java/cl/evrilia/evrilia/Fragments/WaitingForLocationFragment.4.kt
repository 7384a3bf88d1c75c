package cl.evrilia.evrilia.Fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Group
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.GeolocationHelper
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import com.google.android.material.snackbar.Snackbar

/**
 * Waits for a location fix, then reports to the host whether the pending punch was made at an
 * allowed place. The rules depend on the user's setup and on the message action.
 */
class WaitingForLocationFragment : Fragment() {

    /**
     * Must be assigned before tryToFinish runs, or the lateinit access throws. It is cast both to
     * AppCompatActivity and to OnRequestListener, so the host must be both or the casts throw
     * ClassCastException.
     */
    lateinit var mContext: Context;
    private var currentUserSetup: SetupDTO? = null
    private var currentUser: UserDTO? = null
    private var message: MessageVM? = null

    /**
     * Reads the last known location and decides whether the punch is accepted (OK) or flagged
     * (UNEXPECTED_LOCATION). Flagged paths write extras onto the host activity's intent before
     * calling onRequest, so the listener reads them from there. Intent extras persist between
     * calls, so keys from an earlier run stay unless a later path overwrites them.
     */
    private fun tryToFinish()
    {
        // When the fragment is not attached, the only outcome is a snackbar on the host window,
        // shown only if this fragment is still the one in fragmentContent. No result reaches the
        // listener, and any exception while showing the snackbar is ignored.
        if(!isAdded)
        {
            if((mContext as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fragmentContent) is WaitingForLocationFragment)
            {
                try
                {
                    // The snackbar is attached to the host window's root view, since this fragment
                    // has no view of its own to use.
                    val snackBar = Snackbar.make((mContext as AppCompatActivity).window.decorView.rootView, R.string.Error_acquiring_location, Snackbar.LENGTH_LONG);

                    snackBar.setAction(mContext.getString(R.string.Ok)) {
                        // The OK action only dismisses the snackbar. Nothing is retried.
                        snackBar.dismiss();
                    }

                    snackBar.show()
                }
                catch(ex:Exception){}
            }
        }
        else
        {

            // May be null when no fix has been obtained yet. That case is handled just below by
            // asking for a retry.
            val lastKnownLocation: android.location.Location? = Location.getInstance().actualLastKnownLocation.location

            // A null message makes this false, so that case is treated as a shift punch below.
            val messageDesiredAction = message?.action == "StartActivity" || message?.action == "EndActivity"
            // parentProject is resolved only for activity actions or when activities must be on
            // shift. Example: action "StartActivity" with a DatosMarcaVM holding a project yields
            // the local project found by that gv id. It is null if data is another type, has no
            // project, or the lookup finds nothing.
            val parentProject: ProjectDTO? = if(messageDesiredAction || currentUserSetup?.activitiesOnShiftOnly == true)
            {
                val job = message?.data as? DatosMarcaVM
                val project = Project(mContext)
                // A missing project, or no match for its gv id, leaves parentProject null.
                job?.project?.let { project.findByGvId(it.projectId) }
            }
            else null

            // With no fix, only a retry is offered. Neither the single-user nor the multi-user
            // result is sent.
            if(lastKnownLocation == null)
            {
                askForRetry()
            }
            else
            {
                val helper = GeolocationHelper()

                // Inside apply, bare names such as latitude, longitude, address, range and
                // companyId resolve to the current user. When currentUser is null this whole
                // branch is skipped, and only the multi-user block below can send a result.
                currentUser?.apply {

                    // Every action other than the two activity ones goes through the shift-locking
                    // modes, including a null action.
                    if(message?.action != "StartActivity" && message?.action != "EndActivity")
                    {
                        // Shift punch locking: 1 = user location, 2 = group, 3 = project
                        if(currentUserSetup?.locationBasedShiftPunchLocking == 1)
                        {
                            // Group and schedule are resolved only for the user-location mode, to
                            // report the scheduled group id on success.
                            val groupFinder = Group()
                            val schedule = Schedule(mContext)
                            val scheduleDTO = schedule.findCandidateSchedule(this.id)
                            // group is null when the candidate schedule has no group.
                            val group = scheduleDTO.groupId?.let { groupFinder.find(scheduleDTO.groupId ?: 0L) }

                            var distance: Double
                            // On success only punchGroupId is added, taken from the scheduled
                            // group and possibly null. The user's own location is never stored as
                            // a group.
                            val geolocalizedUser = helper.geolocalizarUsuarioMarcacion(lastKnownLocation, this)

                            if (geolocalizedUser)
                            {
                                (mContext as AppCompatActivity).intent.putExtra("punchGroupId", group?.id)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                            }
                            else
                            {
                                // Distance stays 0.0 when the user has no stored coordinates, so
                                // 0.0 does not by itself mean the user is at the location.
                                distance = 0.0

                                if(latitude !=null && longitude !=null)
                                    // These coordinates belong to the current user, not to a
                                    // group, yet the value is still stored under
                                    // "distanceToGroup".
                                    distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, latitude!!.toDouble(), longitude!!.toDouble())

                                (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", mContext.getString(R.string.Ubicacion_usuario))
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", address)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", longitude)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", latitude)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", range)
                                (mContext as AppCompatActivity).intent.putExtra("locationType", "usuario")
                                (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de ubicacion usuario")

                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.UNEXPECTED_LOCATION,
                                        action = message?.action,
                                        userId = currentUser?.id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            }
                        }
                        else if(currentUserSetup?.locationBasedShiftPunchLocking == 2)
                        {
                            // Both the scheduled group and all company groups are loaded, so the
                            // helper can pick the nearest one relative to the schedule.
                            val groupFinder = Group()
                            val schedule = Schedule(mContext)
                            val scheduleDTO = schedule.findCandidateSchedule(this.id)
                            val group = scheduleDTO.groupId?.let { groupFinder.find(scheduleDTO.groupId ?: 0L) }
                            // A user without a company falls back to company id 0 for the group
                            // list.
                            val allGroups = groupFinder.find(companyId ?: 0)

                            // With any-group punching off, only the scheduled group counts: the
                            // nearest group must be that group. If the schedule has no group and
                            // no group is near, both ids are null and compare equal, so the punch
                            // is accepted.
                            if(currentUserSetup?.anyGroupPunchingEnabled != true)
                            {
                                // May return null when no group is near, which counts as a
                                // mismatch unless the scheduled group is also null.
                                val nearestGroup = helper.geolocalizarGrupoMarcacion(lastKnownLocation, group, allGroups)

                                if(nearestGroup?.id == group?.id)
                                {
                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", nearestGroup?.id)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                                else
                                {
                                    // Distance stays 0.0 when the scheduled group is null or lacks
                                    // coordinates, yet the punch is still flagged.
                                    var distance = 0.0

                                    if(group?.latitude !=null && group.longitude !=null)
                                        // Measured to the scheduled group, while punchGroupId
                                        // below carries the nearest group's id, which may differ
                                        // or be null.
                                        distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, group.latitude!!.toDouble(), group.longitude!!.toDouble())

                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation",group?.description)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", group?.address)
                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", nearestGroup?.id)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", group?.longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", group?.latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", group?.range)
                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")

                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                            resultCode = ResultCode.UNEXPECTED_LOCATION,
                                            action = message?.action,
                                            userId = currentUser?.id,
                                            userIds = listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    ))
                                }
                            }
                            else
                            {
                                // With any-group punching on, any nearby group accepts the punch.
                                // On failure, the reported distance and scheduled point are still
                                // those of the scheduled group, not of a nearest group, since none
                                // was found.
                                val nearestGroup = helper.geolocalizarGrupoMarcacion(lastKnownLocation, group, allGroups)

                                // Unlike the disabled case, only a non-null nearest group counts
                                // here. The scheduled group does not have to match.
                                if(nearestGroup!=null)
                                {
                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", nearestGroup.id)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                                else
                                {
                                    // Reached only when no group at all was near. Distance stays
                                    // 0.0 if there is no scheduled group or it has no coordinates.
                                    var distance = 0.0

                                    if(group?.latitude !=null && group.longitude !=null)
                                        // Measured to the scheduled group, because no nearest
                                        // group exists on this path.
                                        distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, group.latitude!!.toDouble(), group.longitude!!.toDouble())

                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", group?.description)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", group?.address)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", group?.longitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", group?.latitude)
                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", group?.range)
                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")
                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                            resultCode = ResultCode.UNEXPECTED_LOCATION,
                                            action = message?.action,
                                            userId = currentUser?.id,
                                            userIds = listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    ))
                                }
                            }
                        }
                        else if(currentUserSetup?.locationBasedShiftPunchLocking == 3)
                        {
                            // Project mode ignores schedules and groups and uses only project
                            // coordinates.
                            val project = Project(mContext)
                            // Candidate projects are the user's own when the manager setup enables
                            // projects by user, otherwise all projects of the company (0 if the
                            // user has none).
                            val nearestProject =  if(Setup().managerSetup?.projectsAndTasksByUserEnabled == true) helper.geolocalizarProyectosMarcacion(lastKnownLocation, project.findByUserId(this.id))
                            else helper.geolocalizarProyectosMarcacion(lastKnownLocation, project.find(companyId ?: 0))

                            // When no project is near, the punch is flagged with only the current
                            // position. No distance or scheduled-point extras are set.
                            if(nearestProject != null)
                            {

                                // The activity check applies only when activities are shift-only
                                // and an activity punch id is configured. Otherwise a nearby
                                // project is enough.
                                if (currentUserSetup?.activitiesOnShiftOnly == true && currentUserSetup?.activityPunchId != null)
                                {
                                    // Without activity locking, or with no resolvable parent
                                    // project, the punch is accepted on the nearest project alone.
                                    if ((currentUserSetup?.locationBasedActivityPunchLocking == true) && parentProject != null)
                                    {
                                        // On success, punchProjectId carries the nearest project,
                                        // not the activity's parent project.
                                        if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProject)) {
                                            (mContext as AppCompatActivity).intent.putExtra("punchProjectId", nearestProject.projectId)

                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            ))
                                        } else {
                                            // Distance stays 0.0 when the parent project lacks
                                            // coordinates.
                                            var distance = 0.0

                                            if (parentProject.latitude != null && parentProject.longitude != null)
                                                // On failure, punchGroupId carries the parent
                                                // project's projectId, and no tolerance or scheduled
                                                // latitude/longitude is set.
                                                distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProject.latitude!!.toDouble(), parentProject.longitude!!.toDouble())

                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProject.projectId)
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProject.description)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProject.address)
                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                    resultCode = ResultCode.UNEXPECTED_LOCATION,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            ))
                                        }
                                    } else {

                                        (mContext as AppCompatActivity).intent.putExtra("punchProjectId", nearestProject.projectId)

                                        (mContext as OnRequestListener).onRequest(
                                                WaitingForLocationFragment::class.java,
                                                MessageVM(
                                                        resultCode = ResultCode.OK,
                                                        action = message?.action,
                                                        userId = currentUser?.id,
                                                        userIds = listOf(),
                                                        data = message?.data,
                                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                                )
                                        )
                                    }
                                } else {
                                    (mContext as AppCompatActivity).intent.putExtra("punchProjectId", nearestProject.projectId)

                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                            }
                            else
                            {
                                (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de proyecto")

                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.UNEXPECTED_LOCATION,
                                        action = message?.action,
                                        userId = currentUser?.id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            }
                        }
                        else
                        {
                            // Any other locking value, including null, applies only the
                            // activity-on-shift checks. No punch group or project id is put on the
                            // intent here.
                            if (currentUserSetup?.activitiesOnShiftOnly == true && currentUserSetup?.activityPunchId != null) {
                                // A missing parent project means the activity cannot be located,
                                // and the punch is accepted.
                                if ((currentUserSetup?.locationBasedActivityPunchLocking == true) && parentProject != null) {
                                    // On success, nothing is put on the intent, unlike the
                                    // project-mode path, which adds punchProjectId.
                                    if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProject)) {
                                        (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                resultCode = ResultCode.OK,
                                                action = message?.action,
                                                userId = currentUser?.id,
                                                userIds = listOf(),
                                                data = message?.data,
                                                userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                        ))
                                    } else {
                                        // This failure path reports the parent project as the
                                        // expected location.
                                        var distance = 0.0

                                        if (parentProject.latitude != null && parentProject.longitude != null)
                                            // Distance stays 0.0 when the parent project lacks
                                            // coordinates.
                                            distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProject.latitude!!.toDouble(), parentProject.longitude!!.toDouble())

                                        (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                        (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProject.projectId)
                                        (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                        (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                        (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                        (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProject.description)
                                        (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProject.address)
                                        (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                        (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                                        (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                                resultCode = ResultCode.UNEXPECTED_LOCATION,
                                                action = message?.action,
                                                userId = currentUser?.id,
                                                userIds = listOf(),
                                                data = message?.data,
                                                userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                        ))
                                    }
                                } else {
                                    (mContext as OnRequestListener).onRequest(
                                            WaitingForLocationFragment::class.java,
                                            MessageVM(
                                                    resultCode = ResultCode.OK,
                                                    action = message?.action,
                                                    userId = currentUser?.id,
                                                    userIds = listOf(),
                                                    data = message?.data,
                                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                            )
                                    )
                                }
                            } else {
                                (mContext as OnRequestListener).onRequest(
                                        WaitingForLocationFragment::class.java,
                                        MessageVM(
                                                resultCode = ResultCode.OK,
                                                action = message?.action,
                                                userId = currentUser?.id,
                                                userIds = listOf(),
                                                data = message?.data,
                                                userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                        )
                                )
                            }
                        }
                    }
                    else
                    {
                        // Activity punches are checked against the activity's project
                        if ((currentUserSetup?.locationBasedActivityPunchLocking == true) && parentProject != null) {
                            // Activity punches ignore the shift-locking mode and are checked only
                            // against the activity's own project. The single-user path uses
                            // parentProject, and the multi-user block resolves its project on its
                            // own.
                            if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProject)) {
                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.OK,
                                        action = message?.action,
                                        userId = currentUser?.id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            } else {
                                // Failure writes the parent project as the expected location for
                                // the listener to show.
                                var distance = 0.0

                                if (parentProject.latitude != null && parentProject.longitude != null)
                                    // Distance stays 0.0 when the parent project lacks
                                    // coordinates. Unlike the shift paths, no locationType extra
                                    // is set here.
                                    distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProject.latitude!!.toDouble(), parentProject.longitude!!.toDouble())

                                (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProject.projectId)
                                (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                                (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                                (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProject.description)
                                (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProject.address)
                                (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                        resultCode = ResultCode.UNEXPECTED_LOCATION,
                                        action = message?.action,
                                        userId = currentUser?.id,
                                        userIds = listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                ))
                            }
                        } else {
                            (mContext as OnRequestListener).onRequest(
                                    WaitingForLocationFragment::class.java,
                                    MessageVM(
                                            resultCode = ResultCode.OK,
                                            action = message?.action,
                                            userId = currentUser?.id,
                                            userIds = listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    )
                            )
                        }
                    }
                }

                // Punch made for several users at once
                if(message?.userIds!=null && message?.userIds?.isNotEmpty() == true)
                {
                    // If any one of the selected users has activity-location locking on, the whole
                    // batch is checked against the activity's project. Ids are converted with
                    // toLong before the lookup.
                    val setup: SetupDTO? = Setup().find(message?.userIds!!.map { it.toLong() })
                            .firstOrNull { it.locationBasedActivityPunchLocking == true }

                    // Unlike the safe cast used for parentProject, this cast throws if data is
                    // non-null and not a DatosMarcaVM.
                    val job = message?.data as DatosMarcaVM?
                    val project = Project(mContext)
                    // Resolved from the message separately from parentProject, because
                    // parentProject is only computed under the conditions above.
                    val parentProjectExpress = job?.project?.let { project.findByGvId(it.projectId) }

                    // Without a locked user in the batch, or without a resolvable project, the
                    // batch is accepted unchecked.
                    if(setup !=null && parentProjectExpress !=null)
                    {
                        // The batch result carries userIds and a null userId, which tells it apart
                        // from the single-user result.
                        if (helper.geolocalizarProyectoMarcacion(lastKnownLocation, parentProjectExpress))
                        {
                            (mContext as OnRequestListener).onRequest(
                                    WaitingForLocationFragment::class.java,
                                    MessageVM(
                                            resultCode = ResultCode.OK,
                                            action = message?.action,
                                            userId = null,
                                            userIds = message?.userIds ?: listOf(),
                                            data = message?.data,
                                            userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                    )
                            )
                        }
                        else
                        {
                            // The flagged path here stores parentProjectExpress.id under
                            // punchGroupId, while the single-user activity paths store projectId
                            // under the same key. Distance stays 0.0 when the project has no
                            // coordinates.
                            var distance = 0.0

                            if (parentProjectExpress.latitude != null && parentProjectExpress.longitude != null)
                                // Same distance as the single-user paths, measured from the device
                                // to the activity's project.
                                distance = helper.HaversineInM(lastKnownLocation.latitude, lastKnownLocation.longitude, parentProjectExpress.latitude!!.toDouble(), parentProjectExpress.longitude!!.toDouble())

                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", parentProjectExpress.id)
                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastKnownLocation.longitude)
                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastKnownLocation.latitude)
                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastKnownLocation.accuracy)
                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", parentProjectExpress.description)
                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", parentProjectExpress.address)
                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")

                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, MessageVM(
                                    resultCode = ResultCode.UNEXPECTED_LOCATION,
                                    action = message?.action,
                                    userId = null,
                                    userIds = message?.userIds ?: listOf(),
                                    data = message?.data,
                                    userIdsForceExit = message?.userIdsForceExit ?: listOf()
                            ))
                        }
                    }
                    else
                    {
                        (mContext as OnRequestListener).onRequest(
                                WaitingForLocationFragment::class.java,
                                MessageVM(
                                        resultCode = ResultCode.OK,
                                        action = message?.action,
                                        userId = null,
                                        userIds = message?.userIds ?: listOf(),
                                        data = message?.data,
                                        userIdsForceExit = message?.userIdsForceExit ?: listOf()
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * A fun interface, so the host can pass a lambda. The host receives the sender's class along
     * with the result message.
     */
    fun interface OnRequestListener
    {
        // Called at most once per branch. When both currentUser and userIds are set, the host
        // receives one call from the single-user branch and one from the batch block.
        fun onRequest(frg: Class<*>, data: MessageVM)
    }
}
