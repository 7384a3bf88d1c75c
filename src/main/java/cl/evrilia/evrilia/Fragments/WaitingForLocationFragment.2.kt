package cl.evrilia.evrilia.Fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cl.evrilia.evrilia.Activities.LocationPermissionActivity
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Group
import cl.evrilia.evrilia.Business.Location
import cl.evrilia.evrilia.Business.Project
import cl.evrilia.evrilia.Business.Schedule
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.ViewModel.DatosMarcaVM
import cl.evrilia.evrilia.Business.ViewModel.MessageVM
import cl.evrilia.evrilia.Helpers.GeolocationHelper
import cl.evrilia.evrilia.LocationListeners.FusedLocationListener
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode

/**
 * Shown when a punch needs a location check. Every outcome goes back to the host through
 * OnRequestListener.onRequest as a MessageVM. Its ResultCode is OK or UNEXPECTED_LOCATION. On the
 * UNEXPECTED_LOCATION paths, and on a few OK paths, the details are written as extras on the host
 * activity's own intent. Extras build up on that intent, so any key a path does not write keeps
 * whatever value it had before.
 */
class WaitingForLocationFragment : Fragment(){
    /**
     * Null until a listener is set up. While it is non-null, onStart skips the permission checks.
     */
    private var locationListener: FusedLocationListener?      = null

    var handler:           Handler?                = null
    /**
     * Delay before a cached fix is evaluated in onStart.
     */
    private var delayMin                       = 400L
    /**
     * Time allowed to wait for a fix before the runnable calls tryToFinish.
     */
    var delayMax:          Long                    = 8000
    private var count                          = 0
    var runnable:          Runnable?               = null
    private var currentUser:       UserDTO?    = null
    private var currentUserSetup:  SetupDTO?   = null

    /**
     * Cleared, and count reset to 0, on the next onStart that has no cached fix.
     */
    private var triedToChangeSettings          = false
    private var alertDialog: AlertDialog?      = null
    private var retry:       AlertDialog?      = null
    private var message:    MessageVM?         = null
    /**
     * Must be set before onStart runs, or the first access throws. The code casts it both to
     * OnRequestListener and to AppCompatActivity, so the host has to be both.
     */
    lateinit var mContext: Context
    // *** FIN DE VARIABLES DE CLASE ****

    interface OnRequestListener {
        /**
         * The fragment class is passed back so the host can tell which step produced the
         * MessageVM.
         */
        fun onRequest(frg: Class<*>, data: MessageVM)
    }

    override fun onStart() {
        super.onStart()
        when {
            // When geolocation is disabled for the user, OK is reported at once without reading
            // any location. The original action, data and forced-exit list are passed through
            // unchanged.
            currentUserSetup?.geolocationDisabled == true -> {
                // A null message gives a null action and data and an empty forced-exit list. The
                // result is still reported as OK.
                val vm    = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
            }
            else -> {
                // This is a cached last-known fix. If it is null, nothing is evaluated now, and
                // the fragment goes into the listener/permission branch to wait for a location.
                val lastLocation = Location.instance.actualLastKnownLocation.location
                var prj: ProjectDTO? = null

                // The activity's project is only resolved for activity punches, or when the
                // current user's setup ties activities to the shift punch. In every other case prj
                // stays null, and each later activity-project check falls through to OK.
                if (message?.action == "StartActivity" || message?.action == "EndActivity" || currentUserSetup?.activitiesOnShiftOnly == true) {
                    // If data is not a DatosMarcaVM, or it has no project, the safe cast and let
                    // chain leave prj null. It also stays null when findByGvId finds nothing.
                    val datosMarca = message?.data as? DatosMarcaVM
                    val project = Project(mContext)
                    prj = datosMarca?.project?.let { project.findByGvId(it.projectId) }
                }

                if (lastLocation != null) {

                    // Evaluation runs delayMin (400 ms) after onStart, on a Handler bound to the
                    // thread that called onStart. This Handler is created here and never stored,
                    // so removing callbacks from `handler` does not cancel this block. It still
                    // runs if the fragment stops within those 400 ms.
                    Handler().postDelayed({

                        val geolocationHelper = GeolocationHelper()

                        //Si hay un usuario actual
                        currentUser?.let { user ->
                            when {
                                //Si esta marcando entrada o salida de actividad y debe estar localizado al interior del proyecto de la actividad.
                                message?.action == "StartActivity" || message?.action == "EndActivity" -> {
                                    // The field is a nullable Boolean, and only an explicit true
                                    // turns on the project check. False or null report OK straight
                                    // away.
                                    when (currentUserSetup?.locationBasedActivityPunchLocking) {
                                        true -> {
                                            when {
                                                // With no project resolved there is nothing to
                                                // compare against, so the punch is allowed.
                                                prj != null -> {
                                                    when {
                                                        geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                        else -> {
                                                            val distance: Double = when {
                                                                // Haversine great-circle distance in metres from the
                                                                // fix to the project's stored coordinates. For
                                                                // example, two points 0.001° of latitude apart are
                                                                // about 111 m apart. If either coordinate is
                                                                // missing, 0.0 is sent instead, so a zero distance
                                                                // can mean "no coordinates" rather than "on site".
                                                                prj.latitude != null && prj.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.latitude!!.toDouble(), prj.longitude!!.toDouble())
                                                                else -> 0.0
                                                            }

                                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.projectId)
                                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.description)
                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.address)
                                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                                            // The project's description and address go to the
                                                            // receiver as the expected place, and the reason is
                                                            // a fixed tag string.
                                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                    }
                                                }
                                                else -> {
                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                        else -> {
                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                                //Si esta marcando normalmente y debe estar localizado al interior de la ubicación de su usuario
                                currentUserSetup?.locationBasedShiftPunchLocking == 1 -> {

                                    //Obtenemos en que grupo debe estar localizado el usuario al marcar entrada o salida (grupo de marcacion)
                                    val group = Group()
                                    // If the user id is null, 0 is passed. Inside this let the
                                    // user itself is non-null, but its id field may not be.
                                    val userSchedule = Schedule(mContext).findCandidateSchedule(currentUser?.id ?: 0)

                                    // groupId has already been tested as non-null here, so the 0L
                                    // fallback is never used. A missing schedule or group id
                                    // leaves punchGroupMain null.
                                    val punchGroupMain = when (userSchedule?.groupId != null) {
                                        true -> group.find(userSchedule.groupId ?: 0L)
                                        else -> null
                                    }

                                    // Whether the user is inside their own location is decided
                                    // only by this call, whatever punchGroupMain holds.
                                    val userLocalized = geolocationHelper.geolocalizarUsuarioMarcacion(lastLocation, user)

                                    when {
                                        //Si el usuario se localizo donde debe, se continúa el proceso normal de otorgar una ubicación.
                                        userLocalized -> {
                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", punchGroupMain?.id)
                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                        //En caso contrario, Se envian todos los datos de error al desktop para manejar el reintento de marca
                                        else -> {
                                            // The distance is measured to the user's stored
                                            // coordinates, but it is still sent under the
                                            // distanceToGroup key. The receiver reads one key for
                                            // every location type.
                                            val distanceToUser: Double = when {
                                                user.latitude != null && user.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, user.latitude!!.toDouble(), user.longitude!!.toDouble())
                                                else -> 0.0
                                            }

                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distanceToUser)
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", mContext.getString(R.string.Ubicacion_usuario))
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", currentUser?.address)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", currentUser?.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", currentUser?.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", currentUser?.range)
                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "usuario")
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de ubicacion usuario")

                                            // The extras mark the location type as "usuario", and
                                            // the scheduled coordinates, address and tolerance are
                                            // the user's own.
                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }

                                //Si esta marcando normalmente y debe estar localizado al interior del grupo de manera obligatoria.
                                currentUserSetup?.locationBasedShiftPunchLocking == 2 -> {

                                    //Obtenemos en que grupo debe estar localizado el usuario al marcar entrada o salida (grupo de marcacion)
                                    val group = Group()
                                    // Mode 2 requires the fix to fall inside a group.
                                    // anyGroupPunchingEnabled decides whether any company group
                                    // counts, or only the scheduled one.
                                    val userSchedule = Schedule(mContext).findCandidateSchedule(currentUser?.id ?: 0)

                                    val punchGroupMain = when (userSchedule?.groupId != null) {
                                        true -> group.find(userSchedule.groupId ?: 0L)
                                        else -> null
                                    }

                                    // Every group of the user's company is loaded. If companyId is
                                    // null, company 0 is queried.
                                    val groupsOfCompany: MutableList<GroupDTO> = group.find(currentUser?.companyId ?: 0)

                                    //Si el usuario se localizo donde debe, se otorga una ubicacion y se continua con el procedimiento normal pudiendo marcar.
                                    val founded: GroupDTO?

                                    when (currentUserSetup?.anyGroupPunchingEnabled == true) {
                                        //En caso de que este habilitada la marca libre, localizamos al usuario en CUALQUIER grupo para comprobar que puede marcar.
                                        true -> {
                                            // Free-punch mode accepts any non-null match from the
                                            // main group or the company's groups. The extra
                                            // records the group actually found, which may differ
                                            // from the scheduled one.
                                            founded = geolocationHelper.geolocalizarGrupoMarcacion(lastLocation, punchGroupMain, groupsOfCompany)

                                            when {
                                                founded != null -> {
                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", founded.id)

                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                                else -> {
                                                    val distanceToGroup: Double = when {
                                                        // The distance is always measured to the scheduled
                                                        // group, even though a free punch could match
                                                        // another one. With no scheduled group, or no
                                                        // coordinates on it, 0.0 is sent.
                                                        punchGroupMain?.latitude != null && punchGroupMain.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, punchGroupMain.latitude!!.toDouble(), punchGroupMain.longitude!!.toDouble())
                                                        else -> 0.0
                                                    }

                                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distanceToGroup)
                                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", punchGroupMain?.description)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", punchGroupMain?.address)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", punchGroupMain?.longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", punchGroupMain?.latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", punchGroupMain?.range)
                                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")

                                                    // The scheduled group's fields are sent as the
                                                    // expected place even in free-punch mode.
                                                    val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                        else -> {
                                            //En caso contrario, se localiza al usuario en el grupo de marcación principal configurado.
                                            founded = geolocationHelper.geolocalizarGrupoMarcacion(lastLocation, punchGroupMain, groupsOfCompany)
                                            // Strict mode accepts the match only if it is the
                                            // scheduled punch group itself. A different company
                                            // group is not enough. If no punch group came from the
                                            // schedule and nothing was found, both ids are null.
                                            // They compare equal, so this reports OK with a null
                                            // punchGroupId.
                                            when {
                                                //Si se localizo al usuario exitosamente en el grupo de marcación
                                                founded?.id == punchGroupMain?.id -> {
                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", founded?.id)

                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                                else -> {
                                                    //Si no lo localizo, se envian todos los datos de error al desktop para manejar el reintento de marca
                                                    val distanceToGroup: Double = when {
                                                        punchGroupMain?.latitude != null && punchGroupMain.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, punchGroupMain.latitude!!.toDouble(), punchGroupMain.longitude!!.toDouble())
                                                        else -> 0.0
                                                    }

                                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distanceToGroup)
                                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", punchGroupMain?.description)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", punchGroupMain?.address)
                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", founded?.id)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLongitude", punchGroupMain?.longitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLatitude", punchGroupMain?.latitude)
                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchTolerance", punchGroupMain?.range)
                                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "grupo")
                                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de grupo")

                                                    // Unlike the free-punch failure, this also writes
                                                    // punchGroupId with the id that was found, which may
                                                    // belong to another group or be null.
                                                    val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                    }
                                }
                                //Si tiene la geolocalización de ubicación de proyectos de marcación activa, y puede marcar en cualquier proyecto o subproyecto
                                currentUserSetup?.locationBasedShiftPunchLocking == 3 -> {
                                    // Mode 3 needs the fix to fall inside a project, not a group.
                                    // On success the matched project's id is sent as
                                    // punchProjectId. On activity failure the activity project's
                                    // id is sent as punchGroupId.
                                    val project        = Project(mContext)
                                    // With per-user projects enabled, only the projects assigned
                                    // to the user are candidates. Otherwise every project of the
                                    // company is. A null id falls back to 0 in both queries.
                                    val projectList: MutableList<ProjectDTO> = when {
                                        //Si puede marcar en todos los proyectos o solo los que tiene asociados
                                        currentUserSetup?.projectsAndTasksByUserEnabled == true -> project.findByUserId(currentUser?.id ?: 0)
                                        else -> project.find(currentUser?.companyId ?: 0)
                                    }

                                    //Se obtiene el proyecto donde el usuario esta marcando
                                    val userIsLocalizedInProject = geolocationHelper.geolocalizarProyectosMarcacion(lastLocation, projectList)

                                    when {
                                        //Si se localizo exitosamente, se permite el ingreso de la marca.
                                        userIsLocalizedInProject != null -> {
                                            // Being inside some project is not always enough. When
                                            // activities depend on the shift punch and one is
                                            // configured, the user must also be inside the
                                            // activity's own project prj.
                                            when {
                                                //Si la empresa esta configurada para que la marcacion de actividades dependa enteramente de la marca de entrada.
                                                currentUserSetup?.activitiesOnShiftOnly == true -> {
                                                    when {
                                                        //Si esa marca de entrada tiene configurada una marca de actividad
                                                        currentUserSetup?.activityPunchId != null -> {
                                                            when {
                                                                //Si la geolocalizacion de marcacion de actividades esta activa, se debe localizar al usuario en el proyecto de la actividad iniciada, para poder marcar una nueva actividad
                                                                currentUserSetup?.locationBasedActivityPunchLocking == true && prj != null -> {
                                                                    when {
                                                                        // If this check passes, the extra still records the
                                                                        // project matched from projectList, not prj.
                                                                        geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                                                            (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.projectId)

                                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                        }
                                                                        else -> {
                                                                            val distance: Double = when {
                                                                                prj.latitude != null && prj.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.latitude!!.toDouble(), prj.longitude!!.toDouble())
                                                                                else -> 0.0
                                                                            }

                                                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.projectId)
                                                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.description)
                                                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.address)
                                                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                        }
                                                                    }
                                                                }
                                                                //En caso contrario, se puede continuar con el procedimiento normal.
                                                                else -> {
                                                                    (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.projectId)

                                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                }
                                                            }
                                                        }
                                                        //Si la empresa no tiene configurada la marca de actividad, se permite continuar.
                                                        else -> {
                                                            (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.projectId)

                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                    }
                                                }
                                                //Si se configuro la marca de actividad independientemente de la marca de entrada
                                                else -> {
                                                    (mContext as AppCompatActivity).intent.putExtra("punchProjectId", userIsLocalizedInProject.projectId)

                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }

                                        }
                                        //En caso de que no se haya localizado al usuario envia todos los datos de error al desktop para manejar el reintento de marca.
                                        else -> {
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "Fuera de proyecto")

                                            // This failure path sends no distance and no scheduled
                                            // location fields. Those keys keep any values from an
                                            // earlier attempt.
                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                                //Si es la marca de entrada normal
                                else -> {
                                    // This is the default for any other
                                    // locationBasedShiftPunchLocking value, including null. No
                                    // shift-location rule applies, and only the activity-project
                                    // rule can block the punch.
                                    when {
                                        currentUserSetup?.activitiesOnShiftOnly == true -> {
                                            when {
                                                currentUserSetup?.activityPunchId != null -> {
                                                    when {
                                                        //Si la geolocalizacion de marcacion de actividades esta activa, se debe localizar al usuario en el proyecto de la actividad iniciada, para poder marcar una nueva actividad
                                                        currentUserSetup?.locationBasedActivityPunchLocking == true && prj != null -> {
                                                            when {
                                                                geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                }
                                                                else -> {
                                                                    val distance: Double = when {
                                                                        prj.latitude != null && prj.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.latitude!!.toDouble(), prj.longitude!!.toDouble())
                                                                        else -> 0.0
                                                                    }

                                                                    (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                                                    (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.projectId)
                                                                    (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                                                    (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                                                    (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.description)
                                                                    (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.address)
                                                                    (mContext as AppCompatActivity).intent.putExtra("locationType", "proyecto")
                                                                    (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                                                    val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                                }
                                                            }
                                                        }
                                                        //En caso contrario, se puede continuar con el procedimiento normal.
                                                        else -> {
                                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                        }
                                                    }
                                                }
                                                //Si la empresa no tiene configurada la marca de actividad, se permite continuar.
                                                else -> {
                                                    val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                                }
                                            }
                                        }
                                        else -> {
                                            val vm = MessageVM(ResultCode.OK, message?.action, currentUser?.id, listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                            }
                        }

                        //Si la lista de usuarios no esta vacia (Son triadores)
                        if (message?.userIds?.isNotEmpty() == true) {
                            //Se busca si alguno de los usuarios tiene activa la geolocalizacion de marcacion de actividades
                            val setups: MutableList<SetupDTO> = Setup().find(message?.userIds?.map { it.toLong() } ?: listOf())
                            // Setups are looked up for every listed user. One user with activity
                            // locking is enough to require the project check.
                            when {
                                // OK is returned without any check if none of the listed users'
                                // setups has locationBasedActivityPunchLocking set to true. The
                                // same happens if prj is null. prj is only looked up for
                                // StartActivity/EndActivity, or when the current user's setup has
                                // activitiesOnShiftOnly.
                                setups.firstOrNull { it.locationBasedActivityPunchLocking == true } == null || prj == null -> {
                                    val vm    = MessageVM(ResultCode.OK, message?.action, null, message?.userIds ?: listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                    (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                }
                                else -> {
                                    when {
                                        // The whole list passes or fails together, based on this
                                        // single location.
                                        geolocationHelper.geolocalizarProyectoMarcacion(lastLocation, prj) -> {
                                            val vm = MessageVM(ResultCode.OK, message?.action, null, message?.userIds ?: listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                        else -> {
                                            val distance: Double = when {
                                                prj.latitude != null && prj.longitude != null -> geolocationHelper.HaversineInM(lastLocation.latitude, lastLocation.longitude, prj.latitude!!.toDouble(), prj.longitude!!.toDouble())
                                                else -> 0.0
                                            }

                                            (mContext as AppCompatActivity).intent.putExtra("distanceToGroup", distance)
                                            (mContext as AppCompatActivity).intent.putExtra("punchGroupId", prj.projectId)
                                            (mContext as AppCompatActivity).intent.putExtra("longitudeToIntent", lastLocation.longitude)
                                            (mContext as AppCompatActivity).intent.putExtra("latitudeToIntent", lastLocation.latitude)
                                            (mContext as AppCompatActivity).intent.putExtra("accuracyToIntent", lastLocation.accuracy)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchLocation", prj.description)
                                            (mContext as AppCompatActivity).intent.putExtra("scheduledPunchAddress", prj.address)
                                            (mContext as AppCompatActivity).intent.putExtra("unexpectedLocationReason", "#ActividadFueraProyecto#")
                                            val vm = MessageVM(ResultCode.UNEXPECTED_LOCATION, message?.action, null, message?.userIds ?: listOf(), message?.data, message?.userIdsForceExit ?: listOf())
                                            (mContext as OnRequestListener).onRequest(WaitingForLocationFragment::class.java, vm)
                                        }
                                    }
                                }
                            }
                        }

                    }, delayMin)

                } else {

                    // The handler and runnable are created once and reused on later onStart calls,
                    // so the same runnable object is what gets posted each time.
                    if (handler == null)
                        handler = Handler()

                    if (runnable == null) {
                        runnable = Runnable {
                            // Runs after delayMax (8000 ms) if no fix has been handled by then.
                            tryToFinish()
                        }
                    }

                    // After a trip to change settings, the flag is cleared and count restarts from
                    // 0 before the next wait.
                    if (triedToChangeSettings) {
                        triedToChangeSettings = false
                        count = 0
                    }

                    // Any dialog still showing is dismissed before a new wait begins, so none of
                    // them stays on top of the waiting screen.
                    if (alertDialog?.isShowing == true)
                        alertDialog?.dismiss()

                    if (retry?.isShowing == true)
                        retry?.dismiss()

                    // If a listener already exists, permissions are not checked again. Listeners
                    // are set up again and the 8 s timeout is re-armed.
                    when (locationListener != null) {
                        //Si ya existe un listener de ubicación
                        true -> {
                            setupLocationListeners(mContext)
                            runnable?.let { handler?.postDelayed(it, delayMax) }
                        }
                        //Si aun no hay listener, se comprueban los permisos de ubicación
                        else -> {
                            // Both fine and coarse location must be granted.
                            val locationPermission: Boolean  = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            val locationBackPermission: Boolean = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

                            val trackingEnabled: Boolean     = currentUserSetup?.trackingEnabled == true

                            when {
                                //Con permiso de ubicación, y permiso de segundo plano si el tracking esta activo
                                locationPermission && (locationBackPermission || !trackingEnabled) -> {
                                    // If isLocationActivated() returns false, neither listeners
                                    // nor the timeout are started here.
                                    if (isLocationActivated()) {
                                        setupLocationListeners(mContext)
                                        runnable?.let { handler?.postDelayed(it, delayMax) }
                                    }
                                }
                                //En caso contrario, se solicitan los permisos al usuario
                                else -> {
                                    // The receiver is registered before the permission activity
                                    // starts, so a status broadcast sent while it is open is not
                                    // missed.
                                    val br = SyncDataResponseReceiver()

                                    // The callback ignores both arguments. Any
                                    // "userPermissionStatus" broadcast, whatever its content,
                                    // starts the listeners and the timeout.
                                    br.register(
                                        mContext,
                                        "userPermissionStatus",
                                        { _, _ ->
                                            setupLocationListeners(mContext)
                                            runnable?.let { handler?.postDelayed(it, delayMax) }
                                        }
                                    )

                                    val intent = Intent(mContext, LocationPermissionActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    // Uses this fragment's startActivity, so the fragment must be
                                    // attached to its host when this runs.
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
