/*
 * Keeps the device's local copy of a user's work state in step with the server and drives shift
 * and activity punches. Setup, schedule and external-punch payloads are mapped into local records
 * for the logged-in manager and their crew. Incoming punches are merged against each user's last
 * stored punch, and the setup row's open-shift or open-activity reference is updated from them.
 * The start, end and close methods write punches or state changes and then decide whether to start
 * or stop the foreground `VictoriaService` or notify `SyncClient`. The remaining methods report
 * pending sync work and wipe local data. The `Shift` and `Activity` singletons cache state and are
 * reset after bulk changes.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import android.content.Intent
import android.content.SearchRecentSuggestionsProvider
import android.provider.SearchRecentSuggestions

import cl.evrilia.evrilia.Box.DAO.ActivityPunchDAO
import cl.evrilia.evrilia.Box.DAO.FormResponseDAO
import cl.evrilia.evrilia.Box.DAO.GroupDAO
import cl.evrilia.evrilia.Box.DAO.ProjectDAO
import cl.evrilia.evrilia.Box.DAO.PunchAttemptDAO
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DAO.TaskDAO
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.TaskDTO
import cl.evrilia.evrilia.Box.DTO.TaskProjectDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Singleton.UserInfo
import cl.evrilia.evrilia.Business.ViewModel.MarcaVM
import cl.evrilia.evrilia.Business.ViewModel.SyncingStatusItemVM
import cl.evrilia.evrilia.Connectivity.VM.ExternalPunchesVM
import cl.evrilia.evrilia.Connectivity.VM.GroupVM
import cl.evrilia.evrilia.Connectivity.VM.ProjectTaskVM
import cl.evrilia.evrilia.Connectivity.VM.ProjectVM
import cl.evrilia.evrilia.Connectivity.VM.PunchVM
import cl.evrilia.evrilia.Connectivity.VM.TaskVM
import cl.evrilia.evrilia.Connectivity.VM.UserInfoVM
import cl.evrilia.evrilia.Connectivity.VM.UserScheduleInfoVM
import cl.evrilia.evrilia.Connectivity.VM.UsuarioTurnoVM
import cl.evrilia.evrilia.Fragments.UsersFilterFragment
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.IntentServices.SyncClient
import cl.evrilia.evrilia.IntentServices.SyncClient_v2
import cl.evrilia.evrilia.IntentServices.SyncLocationsIntentService
import cl.evrilia.evrilia.IntentServices.SyncReportesIntentService
import cl.evrilia.evrilia.IntentServices.SyncValidationCodeIntentService
import cl.evrilia.evrilia.Model.DAO.Empresa_DAO
import cl.evrilia.evrilia.Model.DAO.EnvioFormulario_DAO
import cl.evrilia.evrilia.Model.DAO.EstadoEnvioFormulario_DAO
import cl.evrilia.evrilia.Model.DAO.Face_DAO
import cl.evrilia.evrilia.Model.DAO.Formulario_DAO
import cl.evrilia.evrilia.Model.DAO.Medio_DAO
import cl.evrilia.evrilia.Model.DAO.NetworkTime_DAO
import cl.evrilia.evrilia.Model.DAO.ProyectoUsuario_DAO
import cl.evrilia.evrilia.Model.DAO.RecordatorioNuevaApp_DAO
import cl.evrilia.evrilia.Model.DAO.Reporte_DAO
import cl.evrilia.evrilia.Model.DAO.TareaUsuario_DAO
import cl.evrilia.evrilia.Model.DAO.TipoValidacion_DAO
import cl.evrilia.evrilia.Model.DAO.UbicacionUsuario_DAO
import cl.evrilia.evrilia.Model.DAO.ValidationCode_DAO
import cl.evrilia.evrilia.Model.DTO.Face_DTO
import cl.evrilia.evrilia.Model.DTO.File_DTO
import cl.evrilia.evrilia.Model.DTO.ProyectoUsuario_DTO
import cl.evrilia.evrilia.Model.DTO.TareaUsuario_DTO
import cl.evrilia.evrilia.Model.DTO.TipoValidacion_DTO
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO
import cl.evrilia.evrilia.Services.VictoriaService

import com.google.firebase.iid.FirebaseInstanceId

import org.joda.time.DateTime

/**
 * Holds only a `Context`; every helper, DAO and singleton is created or fetched inside each call,
 * so instances keep no state between calls.
 */
class Workflow(val context: Context) {

    /**
     * Only ever starts the service, never stops it. Nothing happens when there is no stored
     * manager or when neither a shift nor an activity is open.
     */
    fun retrieveStateFromDatabase() {
        val user    = User(context)
        if (user.getManager() != null) {
            val shift    = Shift.getInstance(context)
            val activity = Activity.getInstance(context)

            if (shift.working || activity.isOnActivity) {
                setupVictoriaService(false)
            }
        }
    }

    /**
     * The receiver is registered before `checkForNode` runs, so a reply is not missed. It
     * unregisters itself on the first "nodeSyncingAction" broadcast and ignores the payload.
     */
    fun retrieveNode() {
        val managerCredential = User(context).getManagerCredential()

        val dataSyncingResponseReceiver = SyncDataResponseReceiver()
        dataSyncingResponseReceiver.register(context, "nodeSyncingAction") { _, _ ->
            dataSyncingResponseReceiver.unregister(context)
        }

        SyncClient_v2.checkForNode(managerCredential, context)
    }

    /**
     * True when either a shift or an activity is open, as held by the `Shift` and `Activity`
     * singletons.
     */
    fun userIsWorking(): Boolean {
        val shift    = Shift.getInstance(context)
        val activity = Activity.getInstance(context)

        return shift.working || activity.isOnActivity
    }

    /**
     * Reads the singleton's cached flag for the current user. The overload below asks about a
     * given user id.
     */
    fun userOnShift(): Boolean {
        return Shift.getInstance(context).working
    }

    /**
     * Delegates to `Shift.userIsOnShift`, so a crew member's state can be checked as well as the
     * manager's.
     */
    fun userOnShift(idUser: Long): Boolean {
        return Shift.getInstance(context).userIsOnShift(idUser)
    }

    /**
     * Reads the `Activity` singleton's cached flag; it does not query the database.
     */
    fun userOnActivity(): Boolean {
        return Activity.getInstance(context).isOnActivity
    }

    @Synchronized
    fun saveManagerSetupData(data: UserInfo, credential: Credential) {
        /* Con AUTH_MODE 1 se guarda el sha256 del password en claro (si se tiene), en otro caso
        * se guarda el valor de password de la DB */

        val updated_at = TimeHelper.toString(DateTime.now())
        // With AUTH_MODE 1 and a plain password, the hash of the plain text is stored. With
        // AUTH_MODE 1 and no plain text, or with any other mode, `credential.dbPassword` is kept
        // as received.
        val password   = if (data.AUTH_MODE == 1) {
            if (credential.plain == null) {
                credential.dbPassword
            }
            else {
               GeneralHelper().passwordToSha256(credential.plain!!)
            }
        }
        else {
            credential.dbPassword
        }

        /* Se actualiza campo ULTIMO_LOGIN del usuario */
        data.ULTIMO_LOGIN = updated_at

        /* Definir objeto de usuario */
        val user  = User(context)
        // `setup.find` is read before `insertOrUpdate`, so the shift and activity punch ids and
        // both hashes survive a re-login. A fresh install has no row, which gives null ids and 0
        // hashes.
        val setup = Setup()
        val type  = ValidationType(context)

        // When the device has no Firebase token yet, the remote update is skipped and null is
        // stored in the user record.
        val firebaseToken = FirebaseInstanceId.getInstance().getToken()

        // The remote token update is sent before the local user row is saved.
        if (firebaseToken != null) {
            UserAWS(context).updateFirebaseToken(firebaseToken)
        }

        /* Registrar objeto de usuario */
        user.save(UserDTO(
                        data.ID_USUARIO,
                        data.NOMBRE,
                        data.APELLIDO,
                        data.CORREO_ELECTRONICO,
                        password,
                        data.ULTIMO_LOGIN,
                        data.DNI,
                        true,
                        null,
                        data.ID_GRUPO,
                        data.AWS_TOKEN?.identityId,
                        data.AWS_TOKEN?.token,
                        firebaseToken,
                        data.AUTH_MODE,
                        data.DIRECCION,
                        data.GPS_LATITUD,
                        data.GPS_LONGITUD,
                        data.ALERTA_TOLERANCIA_GPS,
                        data.ID_EMPRESA,
                        null,
                        credential.activeSession))

        /* Obtener informacion tal cual estaba */
        val current_setup = setup.find(data.ID_USUARIO)

        /* Registrar configuracion */
        setup.insertOrUpdate(SetupDTO(
                        data.ID_USUARIO,
                        updated_at,
                        current_setup?.ShiftPunchId,// Para que no se reemplace el valor, en caso de que haya algo
                        current_setup?.ActivityPunchId,
                        data.HOLGURA_ENTRADA,
                        data.HOLGURA_SALIDA,
                        data.HOLGURA_MAXIMA_ENTRADA_TURNO ?: "00:15",
                        data.HOLGURA_MAXIMA_SALIDA_TURNO ?: "00:15",
                        data.MARCAR_FUERA_TURNO,
                        data.USA_TRACKING,
                        current_setup?.DataHash ?: 0,
                        current_setup?.SchedulesHash ?: 0,
                        data.USA_APP,
                        data.RESTRICCION_CUADRILLAS,
                        data.BLOQUEAR_APPS_NO_DESEADAS,
                        data.REQUIERE_VALIDACION,
                        data.USA_PROYECTOS,
                        data.MEDIO_REQUIERE_UBICACION,
                        data.PAIS_EMPRESA ?: "Chile",
                        data.ID_EMPRESA,
                        data.USA_CUADRILLAS,
                        data.ZONA_HORARIA_OFFSET,
                        data.USA_FACE_SERVICES,
                        data.PERMITE_MARCA_OTRO_GRUPO,
                        data.BLOQUEA_MARCA_SALIDA_ENTRADA,
                        data.OPCIONES_PUNTO_VENTA,
                        data.OCULTAR_COLACION,
                        data.UMBRAL_DOBLE_MARCA,
                        data.BLOQUEO_POR_UBICACION_PROYECTO,
                        data.BLOQUEO_UBICACION,
                        data.USA_CUADRILLAS_ACTIVIDADES,
                        data.RESTRICCION_JORNADA_ACTIVIDAD,
                        data.FORZAR_ACTIVIDAD_EN_JORNADA,
                        data.USA_PROYECTOS_TAREAS_USUARIO,
                        data.USA_PROYECTOS_PERSONALIZADOS,
                        data.BLOQUEO_TURNO_ACTIVIDADES,
                        data.USA_TAREAS_PROYECTO,
                        data.OCULTAR_DATOS_SENSIBLES,
                        data.MARCAR_CON_TARJETA,
                        data.ROSTRO_ENROLADO,
                        credential.isSSO, // Es o no SSO... Se define del login...
                        data.OCULTAR_HISTORIAL,
                        data.CERRAR_ACTIVIDAD_AL_INICIAR_OTRA
        ))

        /* Registrar usuario de validacion en caso de venir alguno (Patrón) */
        if (data.PATRON != null) {
            // An incoming pattern always replaces the stored "Pattern" code for this user. It is
            // marked with source "Victoria", the `true` flag and the current timestamp.
            type.insertOrUpdateValidationCode(ValidationCode_DTO(null, data.ID_USUARIO, data.PATRON!!, "Pattern", "Victoria", true, 0, updated_at))
        } else {
            // With no pattern in the payload, only a code already marked synchronized is deleted.
            // A locally created code that has not been synchronized yet is kept.
            val validation_code = type.findValidationCode(data.ID_USUARIO, "Pattern")

            if (validation_code != null) {
                if (validation_code.getESTA_SINCRONIZADO()) {
                    type.deleteValidationCode(data.ID_USUARIO, "Pattern")
                }
            }
        }

        /* Registrar tipos de validacion con los que cuenta el usuario */
        val validation_types = data.TIPO_VALIDACION.map{ value -> TipoValidacion_DTO(data.ID_USUARIO, value) }
        // The whole list of validation types for this user id is handed to
        // `storeManagerValidationTypes`. An empty `TIPO_VALIDACION` yields an empty list.
        type.storeManagerValidationTypes(validation_types, data.ID_USUARIO)
    }

    /**
     * Stores the manager's schedules, applies the last known shift and activity entry punches,
     * then rebuilds cached state. It is synchronized on this instance, like the setup save.
     */
    @Synchronized
    fun saveManagerScheduleData(
            data: UserScheduleInfoVM) {

        val activity       = Activity.getInstance(context)
        val shift          = Shift.getInstance(context)
        val scheduleHelper = Schedule(context)
        val setupHelper    = Setup()

        // The sorted list is written back into `data`, so the caller's object changes too.
        // Schedules are then stored in start order, for example 08:00 before 14:00.
        data.USUARIO_TURNOS = data.USUARIO_TURNOS.sortedBy { turno_usuario -> turno_usuario.INICIO_TURNO }
        // Each `ScheduleDTO` gets id 0. The values are copied field for field from the server
        // entry.
        val usuario_turnos = data.USUARIO_TURNOS.map { turno_usuario ->
            ScheduleDTO(0,
                    turno_usuario.ID_USUARIO,
                    turno_usuario.INICIO_TURNO,
                    turno_usuario.FIN_TURNO,
                    turno_usuario.INICIO_TRAMO,
                    turno_usuario.FIN_TRAMO,
                    turno_usuario.TIPO_TURNO,
                    turno_usuario.HORAS_TURNO_FIJO,
                    turno_usuario.HORAS_EXTRA_AT,
                    turno_usuario.HORAS_EXTRA_DT,
                    turno_usuario.DESCRIPCION_TIPO_PERMISO,
                    turno_usuario.INICIO_PERMISO,
                    turno_usuario.FIN_PERMISO,
                    turno_usuario.PERMISO_PARCIAL,
                    turno_usuario.CANTIDAD_HORAS_PERMISO,
                    turno_usuario.PERMISO_NO_PERMITE_MARCA,
                    turno_usuario.ID_GRUPO)
        }

        // Schedules are stored before the punches are processed, because the punch merge reads
        // candidate schedules back through `Schedule`.
        scheduleHelper.save(usuario_turnos, data.ID_USUARIO)

        // A missing setup row means `saveManagerSetupData` has not run for this user. In that case
        // both incoming punches are ignored, though the schedules are still saved.
        val configuration = setupHelper.find(data.ID_USUARIO)

        if (configuration != null) {
            /* Verifico posible punch para posible registro */
            if (data.UltimaEntradaJornada != null) {
                saveShiftPunchFromGv(data.UltimaEntradaJornada!!, configuration)
            }

            if (data.UltimaEntradaActividad != null) {
                saveActivityPunchFromGv(data.UltimaEntradaActividad!!, configuration)
            }
        }

        /* Resetear datos, posible cambio completo de estado */
        shift.reset()
        // Both singletons are reset before `retrieveStateFromDatabase` reads `working` and
        // `isOnActivity`, so the service decision sees state after the punch merge.
        activity.reset()

        retrieveStateFromDatabase()
    }

    /**
     * Applies punches pushed from outside the app for the manager and crew. It is a no-op when
     * there is no manager setup row. A null `externalPunches` skips every punch step but still
     * resets state.
     */
    @Synchronized
    fun saveExternalPunchesData(externalPunches: ExternalPunchesVM?) {
        val activity              = Activity.getInstance(context)
        val shift                 = Shift.getInstance(context)
        val setupHelper           = Setup()
        // The manager's setup row is the anchor for everything below: its `Id` is the user id for
        // the single-user merges and the key for looking up the crew.
        val managerConfiguration  = setupHelper.getManagerSetup()

        if (managerConfiguration == null) {
            return
        }

        /* Verifico posible punch para posible registro */
        if (externalPunches?.ShiftPunch != null) {
            saveShiftPunchFromGv(externalPunches.ShiftPunch!!, managerConfiguration)
        }

        if (externalPunches?.ActivityPunch != null) {
            saveActivityPunchFromGv(externalPunches.ActivityPunch!!, managerConfiguration)
        }

        /* Marcas de la cuadrilla (en caso de tenerla) */
        val crewConfigurations = setupHelper.findCrew(managerConfiguration.Id)

        // Crew punches are merged only when crew setup rows exist locally. Punches for users
        // without a row are dropped, because the bulk merge iterates the configuration ids, not
        // the punches.
        if (crewConfigurations.isNotEmpty() && externalPunches?.CrewShiftPunches != null) {
            saveShiftPunchesFromGv(externalPunches.CrewShiftPunches!!, crewConfigurations)
        }

        // The same `crewConfigurations` list is passed to the activity merge as to the shift merge
        // above.
        if (crewConfigurations.isNotEmpty() && externalPunches?.CrewActivityPunches != null) {
            saveActivityPunchesFromVictoria(externalPunches.CrewActivityPunches!!, crewConfigurations)
        }

        /* Resetear datos, posible cambio completo de estado */
        shift.reset()
        activity.reset()

        // The reset and state rebuild run even when no punch was applied, such as when the payload
        // fields were all null.
        retrieveStateFromDatabase()
    }

    /* Guarda la informacion de jornada completa, incluyendo manager y empresa */
    fun saveFullSetupData(data: UserInfo, credential: Credential) {
        // This timestamp is shared by every record built in this method: projects, crew users,
        // crew setups and crew validation codes.
        val updated_at = TimeHelper.toString(DateTime.now())

        data.ULTIMO_LOGIN = updated_at
        // The manager's own setup is written first, which guarantees the setup row exists for the
        // crew and schedule steps. `saveManagerSetupData` stamps `ULTIMO_LOGIN` again with its own
        // time.
        saveManagerSetupData(data, credential)

        val user        = User(context)
        val project     = Project(context)
        val task        = Task(context)
        val setup       = Setup()
        val face        = Face(context)
        val group       = Group()
        val type        = ValidationType(context)

        /* * * * * * * * * * GUARDAR PROYECTOS * * * * * * * * * */
        val projects = data.LISTADO_PROYECTOS.map { proyecto ->
            ProjectDTO(
                        0,
                        proyecto.getID_PROYECTO(),
                        proyecto.getID_EMPRESA().toInt(),
                        proyecto.getDESCRIPCION_PROYECTO(),
                        proyecto.getDIRECCION_PROYECTO(),
                        proyecto.getLATITUD_PROYECTO(),
                        proyecto.getLONGITUD_PROYECTO(),
                        proyecto.getALERTA_TOLERANCIA_GPS(),
                        true ,
                        0,
                        updated_at
                    )
        }

        /* * * * * * * * * * GUARDAR TAREAS * * * * * * * * * */
        val tasks = data.LISTADO_TAREAS.map { tarea ->
            TaskDTO(
                    tarea.ID_TAREA ?: 0L,
                    tarea.ID_EMPRESA,
                    tarea.DESCRIPCION_TAREA)
        }

        // Projects and tasks are saved before the user-to-project and user-to-task links. The
        // links reference them by their server ids.
        project.save(projects.toMutableList())
        task.save(tasks)

        // The user-project and user-task lists are passed through from the payload without
        // mapping.
        project.saveUserProjects(data.PROYECTOS_USUARIO)
        task.saveUserTasks(data.TAREAS_USUARIO)

        /* * * * * * * GUARDAR RELACION PROYECTO-TAREA * * * * * * * */
        val projectTasks = data.TAREAS_PROYECTO.map { item -> TaskProjectDTO(0, item.ID_PROYECTO, item.ID_TAREA) }

        // Each project-task link is stored with local id 0 and the server project and task ids.
        project.saveProjectTasks(projectTasks.toMutableList())

        /* * * * * * * GUARDAR GRUPOS * * * * * * * */
        val groups = data.GRUPOS_EMPRESA.map { grupo -> GroupDTO(
                    grupo.ID_GRUPO ?: 0L,
                    grupo.DESCRIPCION_GRUPO,
                    grupo.DIRECCION_GRUPO,
                    grupo.GPS_LATITUD_GRUPO,
                    grupo.GPS_LONGITUD_GRUPO,
                    grupo.ALERTA_TOLERANCIA_GPS,
                    grupo.ID_EMPRESA) }

        // A group without a server id is stored with id 0.
        group.save(groups)

        /* * * * * * * GUARDAR ROSTROS ENROLADOS DE MANAGER * * * * * * * */
        val manager_enrolled_faces = data.MEDIOS_ENROLAMIENTO.map { enroled_face ->
            Face_DTO(
                    enroled_face.ID_ENROLAMIENTO,
                    enroled_face.UUID_MEDIO_ENROLAMIENTO,
                    enroled_face.ID_USUARIO,
                    enroled_face.PATH_MEDIO_ENROLAMIENTO,
                    enroled_face.FECHA_STRING,
                    true,
                    0,
                    data.ID_EMPRESA.toLong()
            ) }
        
        /* * * * * * * INICIALIZAR SET PARA CUADRILLA! * * * * * * * */
        val users               = ArrayList<UserDTO>()
        // These collectors gather crew data across the loop so that each kind is written in one
        // bulk call per table afterwards.
        val users_configuration = ArrayList<SetupDTO>()

        // The manager's enrolled faces go in first; crew faces are appended after the loop. The
        // combined list is sorted by face id before storing.
        val enrolled_faces      = ArrayList<Face_DTO>()
        enrolled_faces.addAll(manager_enrolled_faces)

        /* Rostros enrolados de la cuadrilla */
        val crew_enrolled_faces = ArrayList<Face_DTO>()

        /* Códigos de validación de la cuadrilla */
        val crew_validations_codes = ArrayList<ValidationCode_DTO>()

        /* Ids de los usuarios de la cuadrilla sin patrón */
        val crew_not_covered_validation_codes_ids = ArrayList<Long>()

        /* Tipos de validación de la cuadrilla */
        val crew_validation_types  = ArrayList<TipoValidacion_DTO>()

        /* Si tengo cuadrilla... Debo tener cada una de sus configuraciones */
        if (data.USUARIOS_CUADRILLA != null) {
            /* Configuraciones ya guardadas de la cuadrilla */
            val crewConfigurations = setup.findCrew(data.ID_USUARIO)

            // `setup.findCrew` is read once before the loop. Each crew member's existing shift and
            // activity punch ids and hashes are carried over, not reset.
            for (user_crew_info in data.USUARIOS_CUADRILLA) {
                /* Se ignora al propio usuario y a quienes no usan la app */
                if (user_crew_info.ID_USUARIO != data.ID_USUARIO && user_crew_info.USA_APP) {
                    // The crew member's `ULTIMO_LOGIN` is set to this save's timestamp, not to any
                    // login of their own.
                    user_crew_info.ULTIMO_LOGIN = updated_at

                    // Crew users get a null password, `false` in the slot where the manager's own
                    // record has `true`, and the manager's id as their owner. They also get the
                    // crew member's registration id in place of a Firebase token, and `false` for
                    // the last flag.
                    users.add(UserDTO(
                            user_crew_info.ID_USUARIO,
                            user_crew_info.NOMBRE,
                            user_crew_info.APELLIDO,
                            user_crew_info.CORREO_ELECTRONICO,
                            null,
                            user_crew_info.ULTIMO_LOGIN,
                            user_crew_info.DNI,
                            false,
                            data.ID_USUARIO,
                            user_crew_info.ID_GRUPO,
                            user_crew_info.AWS_TOKEN?.identityId,
                            user_crew_info.AWS_TOKEN?.token,
                            user_crew_info.GCM_REGISTRATION_ID,
                            user_crew_info.AUTH_MODE,
                            user_crew_info.DIRECCION,
                            user_crew_info.GPS_LATITUD,
                            user_crew_info.GPS_LONGITUD,
                            user_crew_info.ALERTA_TOLERANCIA_GPS,
                            user_crew_info.ID_EMPRESA,
                            null,
                            false)
                    )

                    /* Extraigo la configuración actual, para así no 'sobreescribir' datos que ya son necesarios para saber en que estado me encuentro */
                    val user_configuration = crewConfigurations.firstOrNull { configuration -> configuration.Id == user_crew_info.ID_USUARIO }

                    // For a crew member with no earlier setup row, `user_configuration` is null.
                    // The row then starts with null punch ids and hashes of 0, so they begin with
                    // no open shift or activity.
                    users_configuration.add(SetupDTO(
                            user_crew_info.ID_USUARIO,
                            updated_at,
                            user_configuration?.ShiftPunchId,
                            user_configuration?.ActivityPunchId,
                            user_crew_info.HOLGURA_ENTRADA,
                            user_crew_info.HOLGURA_SALIDA,
                            user_crew_info.HOLGURA_MAXIMA_ENTRADA_TURNO ?: "00:15",
                            user_crew_info.HOLGURA_MAXIMA_SALIDA_TURNO ?: "00:15",
                            user_crew_info.MARCAR_FUERA_TURNO,
                            user_crew_info.USA_TRACKING,
                            user_configuration?.DataHash ?: 0,
                            user_configuration?.SchedulesHash ?: 0,
                            user_crew_info.USA_APP,
                            user_crew_info.RESTRICCION_CUADRILLAS,
                            user_crew_info.BLOQUEAR_APPS_NO_DESEADAS,
                            user_crew_info.REQUIERE_VALIDACION,
                            user_crew_info.USA_PROYECTOS,
                            user_crew_info.MEDIO_REQUIERE_UBICACION,
                            user_crew_info.PAIS_EMPRESA ?: "Chile",
                            user_crew_info.ID_EMPRESA,
                            user_crew_info.USA_CUADRILLAS,
                            user_crew_info.ZONA_HORARIA_OFFSET,
                            user_crew_info.USA_FACE_SERVICES,
                            user_crew_info.PERMITE_MARCA_OTRO_GRUPO,
                            user_crew_info.BLOQUEA_MARCA_SALIDA_ENTRADA,
                            user_crew_info.OPCIONES_PUNTO_VENTA,
                            user_crew_info.OCULTAR_COLACION,
                            user_crew_info.UMBRAL_DOBLE_MARCA,
                            user_crew_info.BLOQUEO_POR_UBICACION_PROYECTO,
                            user_crew_info.BLOQUEO_UBICACION,
                            user_crew_info.USA_CUADRILLAS_ACTIVIDADES,
                            user_crew_info.RESTRICCION_JORNADA_ACTIVIDAD,
                            user_crew_info.FORZAR_ACTIVIDAD_EN_JORNADA,
                            user_crew_info.USA_PROYECTOS_TAREAS_USUARIO,
                            user_crew_info.USA_PROYECTOS_PERSONALIZADOS,
                            user_crew_info.BLOQUEO_TURNO_ACTIVIDADES,
                            null,
                            false
                    ))

                    /* Guardo enrolamientos si es que tiene... */
                    crew_enrolled_faces.addAll(
                        user_crew_info.MEDIOS_ENROLAMIENTO.map { enroled_face ->
                            Face_DTO(
                                    enroled_face.ID_ENROLAMIENTO,
                                    enroled_face.UUID_MEDIO_ENROLAMIENTO,
                                    enroled_face.ID_USUARIO,
                                    enroled_face.PATH_MEDIO_ENROLAMIENTO,
                                    enroled_face.FECHA_STRING,
                                    true,
                                    0,
                                    user_crew_info.ID_EMPRESA.toLong()
                            ) }
                    )

                    /* Si tiene patrón se guarda, en caso negativo se guarda su id */
                    if (user_crew_info.PATRON != null) {
                        // Crew pattern codes use the same fields as the manager's: source
                        // "Victoria", the `true` flag, 0 and the shared timestamp.
                        crew_validations_codes.add(
                                ValidationCode_DTO(
                                        null,
                                        user_crew_info.ID_USUARIO,
                                        user_crew_info.PATRON!!,
                                        "Pattern",
                                        "Victoria",
                                        true, 0,
                                        updated_at
                                )
                        )
                    } else {
                        // These ids are checked after the loop, so that codes already synchronized
                        // for members whose pattern was removed can be deleted.
                        crew_not_covered_validation_codes_ids.add(user_crew_info.ID_USUARIO)
                    }

                    /* Vamos guardando tipos de validaciones que va teniendo la cuadrilla */
                    crew_validation_types.addAll(user_crew_info.TIPO_VALIDACION.map {
                        tipoValidacion -> TipoValidacion_DTO(user_crew_info.ID_USUARIO, tipoValidacion)
                    })
                }
            }

            /* Guardamos toda la información de la cuadrilla obtenida del manager, incl. configuración */
            user.save(users, data.ID_USUARIO)
            // Users and setups are saved with the manager id. Both calls pass the full crew list
            // in one go.
            setup.save(users_configuration, data.ID_USUARIO)

            /* Guardar enrolamiento */
            enrolled_faces.addAll(crew_enrolled_faces)

            /* Guardar códigos de validaciones obtenidas de la cuadrilla */
            type.storeValidationCodes(crew_validations_codes, data.ID_USUARIO)

            /* Guardamos los tipos de validaciones que tiene la cuadrilla */
            type.storeValidationTypes(crew_validation_types, data.ID_USUARIO)

            /* Borrar los códigos sincronizados de quienes ya no tienen patrón */
            if (crew_not_covered_validation_codes_ids.size > 0) {
                // Only codes returned by `findSyncedValidationCode` for the "Pattern" type are
                // deleted. This matches the manager's own rule of keeping unsynced codes.
                val crew_not_synced_covered_validation_codes = type.
                                findSyncedValidationCode(crew_not_covered_validation_codes_ids, "Pattern")

                // The delete is skipped when nothing was found, so no empty delete call is issued.
                if (crew_not_synced_covered_validation_codes.size > 0) {
                    type.deleteValidationCodes(crew_not_synced_covered_validation_codes)
                }
            }
        }

        // Sorting needs at least two entries; with 0 or 1 faces the list is already in order.
        if (enrolled_faces.size > 1) {
            enrolled_faces.sortBy { enrolled_face -> enrolled_face.getID_FACE() }
        }

        // Faces are stored even when there is no crew, because the list always holds the manager's
        // own faces, possibly none.
        face.storeFaces(enrolled_faces, data.ID_EMPRESA.toLong())

        // The rebuild runs without resetting the `Shift` and `Activity` singletons first, unlike
        // the schedule and external-punch saves.
        retrieveStateFromDatabase()
    }

    /* Se usan las configuraciones ya guardadas de la cuadrilla para generar la información */
    fun saveCrewSetupData(data: List<UserInfoVM>) {
        // Crew setups from this method all share one timestamp in `DateModified`.
        val updated_at = TimeHelper.toString(DateTime.now())

        val user = User(context)
        val setup = Setup()
        val type  = ValidationType(context)

        /* Si el manager aun no se encuentra registrado, no podemos agregar su cuadrilla */
        val setups = ArrayList<UserDTO>()
        // `setups` collects `UserDTO`s, not `SetupDTO`s; the `SetupDTO`s go into
        // `users_configuration`.
        val users_configuration = ArrayList<SetupDTO>()
        val crew_validations_codes = ArrayList<ValidationCode_DTO>()
        val crew_validation_types  = ArrayList<TipoValidacion_DTO>()

        // The manager is looked up from storage, so this method needs `saveManagerSetupData` to
        // have run earlier.
        val manager = user.getManager()

        if (manager != null) {
            // Existing crew rows are fetched so that each member's open-shift and open-activity
            // punch ids and stored hashes carry over into the rebuilt row.
            val crewConfigurations = setup.findCrew(manager.Id)

            // Unlike `saveFullSetupData`, this loop neither skips the manager's own id nor filters
            // on `USA_APP`, so every entry in `data` is stored.
            for (user_crew_info in data) {
                // The user record gets null login, null tokens and null auth mode. It carries the
                // card value `TARJETA_USUARIO`, which `saveFullSetupData` leaves null.
                setups.add(UserDTO(
                        user_crew_info.ID_USUARIO,
                        user_crew_info.NOMBRE,
                        user_crew_info.APELLIDO,
                        user_crew_info.CORREO_ELECTRONICO,
                        null,
                        null,
                        user_crew_info.DNI,
                        false,
                        manager.Id,
                        user_crew_info.ID_GRUPO,
                        null,
                        null,
                        null,
                        null,
                        user_crew_info.DIRECCION,
                        user_crew_info.GPS_LATITUD,
                        user_crew_info.GPS_LONGITUD,
                        user_crew_info.ALERTA_TOLERANCIA_GPS,
                        user_crew_info.ID_EMPRESA,
                        user_crew_info.TARJETA_USUARIO,
                        false)
                )

                /* Extraigo la configuración actual, para así no 'sobreescribir' datos que ya son necesarios para saber en que estado me encuentro */
                val user_configuration = crewConfigurations.firstOrNull { configuration -> configuration.Id == user_crew_info.ID_USUARIO }

                // Fields this payload does not supply, such as tracking, country and sales-point
                // options, are stored as null, not copied from the earlier row. Only the punch ids
                // and hashes are preserved.
                users_configuration.add(SetupDTO(
                        user_crew_info.ID_USUARIO,
                        updated_at,
                        user_configuration?.ShiftPunchId,
                        user_configuration?.ActivityPunchId,
                        user_crew_info.HOLGURA_ENTRADA,
                        user_crew_info.HOLGURA_SALIDA,
                        user_crew_info.HOLGURA_MAXIMA_ENTRADA_TURNO ?: "00:15",
                        user_crew_info.HOLGURA_MAXIMA_SALIDA_TURNO ?: "00:15",
                        user_crew_info.MARCAR_FUERA_TURNO,
                        null,
                        user_configuration?.DataHash ?: 0,
                        user_configuration?.SchedulesHash ?: 0,
                        user_crew_info.USA_APP,
                        user_crew_info.RESTRICCION_CUADRILLAS,
                        null,
                        null,
                        user_crew_info.USA_PROYECTOS,
                        user_crew_info.MEDIO_REQUIERE_UBICACION,
                        null,
                        user_crew_info.ID_EMPRESA,
                        null,
                        user_crew_info.ZONA_HORARIA_OFFSET,
                        user_crew_info.USA_FACE_SERVICES,
                        user_crew_info.PERMITE_MARCA_OTRO_GRUPO,
                        user_crew_info.BLOQUEA_MARCA_SALIDA_ENTRADA,
                        null,
                        null,
                        user_crew_info.UMBRAL_DOBLE_MARCA,
                        user_crew_info.BLOQUEO_POR_UBICACION_PROYECTO,
                        user_crew_info.BLOQUEO_UBICACION,
                        null,
                        user_crew_info.RESTRICCION_JORNADA_ACTIVIDAD,
                        user_crew_info.FORZAR_ACTIVIDAD_EN_JORNADA,
                        user_crew_info.USA_PROYECTOS_TAREAS_USUARIO,
                        user_crew_info.USA_PROYECTOS_PERSONALIZADOS,
                        user_crew_info.BLOQUEO_TURNO_ACTIVIDADES,
                        null,
                        false,
                        null,
                        user_crew_info.ROSTRO_ENROLADO,
                        null,
                        null,
                        null,
                        user_crew_info.NO_GEOLOCALIZAR_AL_MARCAR
                    )
                )

                /* Si tiene patrón se guarda */
                if (user_crew_info.PATRON != null) {
                    // Members without a pattern get no code here, and no cleanup of their
                    // synchronized codes is done, unlike the full setup save.
                    crew_validations_codes.add(ValidationCode_DTO(null, user_crew_info.ID_USUARIO, user_crew_info.PATRON!!,
                        "Pattern", "Victoria", true, 0, updated_at))
                }

                /* Vamos guardando tipos de validaciones que va teniendo la cuadrilla */
                crew_validation_types.addAll(user_crew_info.TIPO_VALIDACION.map {
                    tipoValidacion -> TipoValidacion_DTO(user_crew_info.ID_USUARIO, tipoValidacion)
                })
            }

            /* Guardamos toda la información de la cuadrilla obtenida del manager, incl. configuración */
            user.save(setups, manager.Id)
            // All four crew writes use the stored manager's id, not an id from the payload.
            setup.save(users_configuration, manager.Id)
            // Codes and types are written after the user and setup rows, in the same order as the
            // full setup save.
            type.storeValidationCodes(crew_validations_codes, manager.Id)
            type.storeValidationTypes(crew_validation_types, manager.Id)
        }
    }

    /**
     * Maps crew schedules one to one and saves them under the stored manager's id. When no manager
     * is stored, nothing is written.
     */
    fun saveCrewScheduleData(data: List<UsuarioTurnoVM>) {
        val scheduleHelper = Schedule(context)
        val user = User(context)

        // Unlike the manager's schedules, crew entries are not sorted by start time before saving.
        val usuario_turnos = ArrayList<ScheduleDTO>()
        val manager        = user.getManager()

        if (manager != null) {
            for (item in data) {
                usuario_turnos.add(ScheduleDTO(0,
                        item.ID_USUARIO,
                        item.INICIO_TURNO,
                        item.FIN_TURNO,
                        item.INICIO_TRAMO,
                        item.FIN_TRAMO,
                        item.TIPO_TURNO,
                        item.HORAS_TURNO_FIJO,
                        item.HORAS_EXTRA_AT,
                        item.HORAS_EXTRA_DT,
                        item.DESCRIPCION_TIPO_PERMISO,
                        item.INICIO_PERMISO,
                        item.FIN_PERMISO,
                        item.PERMISO_PARCIAL,
                        item.CANTIDAD_HORAS_PERMISO,
                        item.PERMISO_NO_PERMITE_MARCA,
                        item.ID_GRUPO))
            }

            // An empty `data` list still calls `saveCrew` with an empty list.
            scheduleHelper.saveCrew(usuario_turnos, manager.Id)
        }
    }

    fun saveFullScheduleData(data: UserScheduleInfoVM) {
        val activity         = Activity.getInstance(context)
        val shift            = Shift.getInstance(context)
        val scheduleHelper   = Schedule(context)
        val setupHelper      = Setup()

        // The sort is written back into `data.USUARIO_TURNOS`, as in `saveManagerScheduleData`.
        data.USUARIO_TURNOS = data.USUARIO_TURNOS.sortedBy { turno_usuario -> turno_usuario.INICIO_TURNO }

        val usuario_turnos = data.USUARIO_TURNOS.map { turno_usuario ->
            ScheduleDTO(0,
                    turno_usuario.ID_USUARIO,
                    turno_usuario.INICIO_TURNO,
                    turno_usuario.FIN_TURNO,
                    turno_usuario.INICIO_TRAMO,
                    turno_usuario.FIN_TRAMO,
                    turno_usuario.TIPO_TURNO,
                    turno_usuario.HORAS_TURNO_FIJO,
                    turno_usuario.HORAS_EXTRA_AT,
                    turno_usuario.HORAS_EXTRA_DT,
                    turno_usuario.DESCRIPCION_TIPO_PERMISO,
                    turno_usuario.INICIO_PERMISO,
                    turno_usuario.FIN_PERMISO,
                    turno_usuario.PERMISO_PARCIAL,
                    turno_usuario.CANTIDAD_HORAS_PERMISO,
                    turno_usuario.PERMISO_NO_PERMITE_MARCA,
                    turno_usuario.ID_GRUPO) }

        // The manager's schedules are saved before the manager's punches, because the punch merge
        // reads the candidate schedule.
        scheduleHelper.save(usuario_turnos, data.ID_USUARIO)

        // Without a manager setup row, the manager's punches are skipped; crew handling below
        // still runs.
        val configuration = setupHelper.find(data.ID_USUARIO)

        if (configuration != null) {
            /* Verifico posible punch para posible registro */
            if (data.UltimaEntradaJornada != null) {
                saveShiftPunchFromGv(data.UltimaEntradaJornada!!, configuration)
            }

            if (data.UltimaEntradaActividad != null) {
                saveActivityPunchFromGv(data.UltimaEntradaActividad!!, configuration)
            }
        }

        // Crew schedules and last entry punches are gathered across members, then saved and merged
        // in bulk.
        val crewSchedules = ArrayList<ScheduleDTO>()
        val crewShiftPunches = ArrayList<PunchVM>()
        val crewActivityPunches = ArrayList<PunchVM>()

        /* Voy mergiando los datos de la cuadrilla (ignorando al propio usuario) */
        for (crew_usuario in data.USUARIOS_CUADRILLA) {
            // The manager's own id can appear in the crew list. It is skipped so their schedules
            // and punches are not handled twice.
            if (crew_usuario.ID_USUARIO != data.ID_USUARIO) {
                /* En este caso se debe agregar el turno asociado con el usuario de cuadrilla */
                crewSchedules.addAll(crew_usuario.USUARIO_TURNOS.map { turno_usuario ->
                    ScheduleDTO(0,
                            turno_usuario.ID_USUARIO,
                            turno_usuario.INICIO_TURNO,
                            turno_usuario.FIN_TURNO,
                            turno_usuario.INICIO_TRAMO,
                            turno_usuario.FIN_TRAMO,
                            turno_usuario.TIPO_TURNO,
                            turno_usuario.HORAS_TURNO_FIJO,
                            turno_usuario.HORAS_EXTRA_AT,
                            turno_usuario.HORAS_EXTRA_DT,
                            turno_usuario.DESCRIPCION_TIPO_PERMISO,
                            turno_usuario.INICIO_PERMISO,
                            turno_usuario.FIN_PERMISO,
                            turno_usuario.PERMISO_PARCIAL,
                            turno_usuario.CANTIDAD_HORAS_PERMISO,
                            turno_usuario.PERMISO_NO_PERMITE_MARCA,
                            turno_usuario.ID_GRUPO)
                })

                // Each crew member contributes at most one shift punch and one activity punch:
                // their last entry.
                if (crew_usuario.UltimaEntradaJornada != null)
                    crewShiftPunches.add(crew_usuario.UltimaEntradaJornada!!)

                if (crew_usuario.UltimaEntradaActividad != null)
                    crewActivityPunches.add(crew_usuario.UltimaEntradaActividad!!)
            }
        }

        /* Se almacenan los turnos de la cuadrilla */
        scheduleHelper.saveCrew(crewSchedules, data.ID_USUARIO)

        /* Intento registrar marcas en caso de que sea necesario */
        val crewConfigurations = setupHelper.findCrew(data.ID_USUARIO)

        // The crew shift punches are merged only when crew setup rows exist; users without a row
        // are skipped inside the merge.
        if (crewConfigurations.isNotEmpty())
            saveShiftPunchesFromGv(crewShiftPunches, crewConfigurations)

        // The crew rows are read again after the shift merge. The activity merge then starts from
        // the rows as the shift merge left them, not from the copies it changed.
        val crewConfigurations2 = setupHelper.findCrew(data.ID_USUARIO)

        if (crewConfigurations2.isNotEmpty())
            saveActivityPunchesFromVictoria(crewActivityPunches, crewConfigurations2)

        /* Resetear datos, posible cambio completo de estado */
        shift.reset()
        activity.reset()

        // The state is rebuilt after the reset so that the start-service check sees the merged
        // punches.
        retrieveStateFromDatabase()
    }

    /**
     * Server ids and numbers arrive as strings. Any that fail to parse fall back to 0; for
     * example, a `Precision` of "abc" is stored as 0.
     */
    fun saveGroups(data: List<GroupVM>) {
        val group = Group()

        // The lambda parameter `group` shadows the outer `Group()` helper inside the map.
        // `group.save` below refers to the helper again.
        val groups = data.map { group ->
            GroupDTO(
                    group.IdGrupo?.toLongOrNull() ?: 0L,
                    group.Descripcion,
                    group.Direccion,
                    group.Latitud,
                    group.Longitud,
                    group.Precision?.toIntOrNull() ?: 0,
                    group.IdEmpresa?.toIntOrNull() ?: 0) }

        group.save(groups)
    }

    /**
     * A missing or non-numeric id or company id becomes 0.
     */
    fun saveTasks(data: List<TaskVM>) {
        val task = Task(context)
        val tasks = data.map { tarea ->
            TaskDTO(
                    tarea.IdTarea?.toLongOrNull() ?: 0L,
                    tarea.IdEmpresa?.toIntOrNull() ?: 0,
                    tarea.Descripcion) }

        task.save(tasks)
    }

    /**
     * Every project from this list shares one timestamp and is stored with local id 0, the `true`
     * flag and 0.
     */
    fun saveProjects(data: List<ProjectVM>) {
        val project = Project(context)
        val updatedAt = TimeHelper.toString(DateTime.now())

        // A `Precision` that does not parse stays null here, while the group mapping turns the
        // same case into 0.
        val projects = data.map { proyecto ->
            ProjectDTO(
                    0,
                    proyecto.IdProyecto?.toLongOrNull() ?: 0L,
                    proyecto.IdEmpresa?.toIntOrNull() ?: 0,
                    proyecto.Descripcion,
                    proyecto.Direccion,
                    proyecto.Latitud,
                    proyecto.Longitud,
                    proyecto.Precision?.toIntOrNull(),
                    true,
                    0,
                    updatedAt
            ) }

        project.save(projects.toMutableList())
    }

    /**
     * Stores project-task links with local id 0, converting both server ids to `Long`.
     */
    fun saveProjectTasks(data: List<ProjectTaskVM>) {
        val project = Project(context)
        val projectTasks = data.map { item -> TaskProjectDTO(
                0,
                item.IdProyecto.toLong(),
                item.IdTarea.toLong()) }

        project.saveProjectTasks(projectTasks.toMutableList())
    }

    /**
     * Passes the list straight to `Project.saveUserProjects`; no mapping is done.
     */
    fun saveUserProjects(data: List<ProyectoUsuario_DTO>) {
        val project = Project(context)
        project.saveUserProjects(data)
    }

    /**
     * Passes the list straight to `Task.saveUserTasks`; no mapping is done.
     */
    fun saveUserTasks(data: List<TareaUsuario_DTO>) {
        val task = Task(context)
        task.saveUserTasks(data)
    }

    /**
     * Bulk form of `saveShiftPunchFromGv` for a crew. Last punches, candidate schedules and
     * configurations are fetched once for every listed id, not per user. New server punches are
     * stored in one `put`. Each setup row's `ShiftPunchId` is then either cleared or pointed at
     * the stored local punch, and all rows are updated at once.
     */
    private fun saveShiftPunchesFromGv(punchVm: List<PunchVM>, configuration: List<SetupDTO>) {
        val punchHelper    = ShiftPunchDAO()
        val shift          = Shift.getInstance(context)
        val setupHelper    = Setup()
        val scheduleHelper = Schedule(context)

        // The loop below iterates these configuration ids, so a punch for a user without a setup
        // row is never looked at.
        val users_ids_list = configuration.map { setup -> setup.Id }
        // Candidate schedules and last local punches are fetched in single queries for the whole
        // id list, and then matched per user.
        val users_punches_schedules = scheduleHelper.findCandidateSchedule(users_ids_list)
        // Last local punches are matched to incoming ones by `PunchId`, which holds the server's
        // `ID_MARCA`, not the local `Id`.
        val users_last_punches = shift.findLast(users_ids_list)

        val punchesToSave = ArrayList<PunchDTO>()

        // Rows whose open shift is closed go in `configToUpdateNotSynced`. Rows that should point
        // at a newly stored punch go in `configToUpdateSynced`, and their id is filled in after
        // the save.
        val configToUpdateNotSynced = ArrayList<SetupDTO>()
        val configToUpdateSynced  = ArrayList<SetupDTO>()

        // Only the first incoming punch per user is used. Any later duplicates for the same user
        // are ignored.
        for (user_id in users_ids_list) {
            val user_last_punch    = users_last_punches.firstOrNull { punch -> punch.UserId == user_id }
            val user_synced_punch  = punchVm.firstOrNull { punch -> punch.ID_USUARIO == user_id }
            val user_configuration = configuration.firstOrNull { config -> config.Id == user_id }

            // A punch with a positive `ID_MARCA` is new data. A null or 0 id falls through to the
            // revert branch. For example, a last local `PunchId` of 500 with an incoming 500 is
            // skipped as already stored.
            if (user_synced_punch != null && (user_synced_punch.ID_MARCA ?: 0) > 0) {
                /* Si la marca ya fue registrada se ignora */
                if (user_last_punch == null || user_synced_punch.ID_MARCA != user_last_punch.PunchId) {
                    // A missing project becomes -1 and a missing task 0. These are the values the
                    // report builder treats as "no project" and "no task".
                    val project = user_synced_punch.ID_PROYECTO ?: -1L
                    val task    = user_synced_punch.ID_TAREA    ?: 0L

                    // The candidate takes local id 0, the server id as `PunchId` and `true` as the
                    // last flag.
                    val user_punch_candidate = PunchDTO(
                                0,
                                user_synced_punch.ID_MARCA,
                                user_synced_punch.FECHA,
                                user_synced_punch.TIPO_MARCA,
                                user_synced_punch.GPS_LATITUD,
                                user_synced_punch.GPS_LONGITUD,
                                user_synced_punch.GPS_ERROR,
                                user_synced_punch.ID_USUARIO,
                                project,
                                task,
                                true
                    )

                    // The punch is queued for saving even when it is older than the last local
                    // one. Only the state decision below needs it to be newer.
                    punchesToSave.add(user_punch_candidate)

                    /* Ahora vienen los casos de la lógica interna... En caso de ser marca la más reciente */
                    if (user_last_punch == null || TimeHelper.fromString(user_punch_candidate.PunchDate, context).compareTo(TimeHelper.fromString(user_last_punch.PunchDate, context)) > 0) {
                        // The state only moves when the incoming punch is strictly later. Example:
                        // last local at 08:00 and incoming at 09:00 leads to re-evaluation;
                        // incoming at 07:00 or exactly 08:00 is stored but leaves the state alone.
                        val user_punch_schedule = users_punches_schedules.firstOrNull {
                            schedule -> schedule.UserId == user_id }

                        // Without a candidate schedule, the row is left untouched and is not added
                        // to either update list.
                        if (user_punch_schedule != null && user_configuration != null) {
                            // With `PunchOutsideShiftEnabled` set, the schedule match is skipped.
                            // Otherwise the punch must match the schedule for the config, or the
                            // shift is closed.
                            if (     user_configuration.PunchOutsideShiftEnabled == true || scheduleHelper.punchMatchesSchedule(user_punch_candidate, user_configuration, user_punch_schedule)) {

                                // A punch that matches the schedule but not the day clears the
                                // open shift. A punch on the right day keeps it open, and it is
                                // linked after the bulk save.
                                if (!scheduleHelper.punchMatchesDay(user_punch_candidate, user_punch_schedule)) {
                                    user_configuration.ShiftPunchId = null
                                    configToUpdateNotSynced.add(user_configuration)
                                } else {
                                    user_configuration.DateModified = TimeHelper.toString(DateTime.now())
                                    configToUpdateSynced.add(user_configuration)
                                }

                            } else {
                                // A punch that falls outside the schedule, when outside punching
                                // is off, clears the open shift.
                                user_configuration.ShiftPunchId = null
                                configToUpdateNotSynced.add(user_configuration)
                            }
                        }
                    }
                }
            } else if (user_synced_punch != null && user_configuration?.ShiftPunchId != null) {
                // Se revierte el estado si la marca recibida es posterior a la última sincronizada
                if (user_last_punch != null && user_last_punch.Synced && user_synced_punch.FECHA != null) {
                    // When no valid server id came but a shift is open, the state is reverted only
                    // if the last local punch is already synchronized and the incoming date is
                    // strictly later.
                    if (TimeHelper.fromString(user_synced_punch.FECHA, context).compareTo(TimeHelper.fromString(user_last_punch.PunchDate, context)) > 0) {
                        user_configuration.ShiftPunchId = null
                        configToUpdateNotSynced.add(user_configuration)
                    }
                }
            }
        }

        /* Guardar marcas de forma masiva */
        val punchesIds = punchesToSave.mapNotNull { punch -> punch.PunchId }

        // Punches are saved in one call before they are read back. Only the saved entities carry
        // the local `Id` that the setup rows need.
        punchHelper.put(punchesToSave)

        /* Obtener las marcas guardadas a partir de sus ids de GV */
        val shiftPunches = punchHelper.findByGvId(punchesIds.toLongArray())

        /* Despues de guardar las marcas... Se obtienen y se dejan los ids... */
        for (config in configToUpdateSynced) {
            // The saved punch is matched to its row by user id. If the read-back finds none for a
            // user, that row keeps its earlier `ShiftPunchId`, though `DateModified` was already
            // changed.
            val user_shift_punch = shiftPunches.firstOrNull {
                shiftPunch -> shiftPunch.UserId == config.Id }

            if (user_shift_punch != null) {
                config.ShiftPunchId = user_shift_punch.Id
            }
        }

        // Both lists are merged so that closed and re-linked rows go out in a single `update`
        // call.
        configToUpdateNotSynced.addAll(configToUpdateSynced)
        setupHelper.update(configToUpdateNotSynced)
    }

    /**
     * Activity version of the bulk merge. It skips users without a setup row up front. There is no
     * outside-shift or schedule-match test: only the day match decides between clearing the open
     * activity and linking the new punch.
     */
    private fun saveActivityPunchesFromVictoria(punchVm: List<PunchVM>, configuration: List<SetupDTO>) {
        val punchHelper         = ActivityPunchDAO()
        val activity            = Activity.getInstance(context)
        val setupHelper         = Setup()
        val scheduleHelper      = Schedule(context)

        val users_ids_list = configuration.map { setup -> setup.Id }
        val users_punches_schedules = scheduleHelper.findCandidateSchedule(users_ids_list)
        val users_last_punches = activity.findLast(users_ids_list)

        val punchesToSave = ArrayList<PunchDTO>()

        val configToUpdateNotSynced = ArrayList<SetupDTO>()
        val configToUpdateSynced  = ArrayList<SetupDTO>()

        for (user_id in users_ids_list) {
            val user_last_punch    = users_last_punches.firstOrNull { punch -> punch.UserId == user_id }
            val user_synced_punch  = punchVm.firstOrNull { punch -> punch.ID_USUARIO == user_id }
            val user_configuration = configuration.firstOrNull { config -> config.Id == user_id }

            // The null check sits at the top here. In the shift version it is only checked inside
            // the newer-punch branch.
            if (user_configuration != null) {
                // The same filters apply as for shifts: a positive `ID_MARCA` that differs from
                // the last local `PunchId`. A missing project becomes -1 and a missing task 0.
                if (user_synced_punch != null && (user_synced_punch.ID_MARCA ?: 0) > 0) {
                    /* Si la marca ya fue registrada se ignora */
                    if (user_last_punch == null || user_synced_punch.ID_MARCA != user_last_punch.PunchId) {
                        val project = user_synced_punch.ID_PROYECTO ?: -1L
                        val task    = user_synced_punch.ID_TAREA    ?: 0L
                        val user_punch_candidate = PunchDTO(
                                    0,
                                    user_synced_punch.ID_MARCA,
                                    user_synced_punch.FECHA,
                                    user_synced_punch.TIPO_MARCA,
                                    user_synced_punch.GPS_LATITUD,
                                    user_synced_punch.GPS_LONGITUD,
                                    user_synced_punch.GPS_ERROR,
                                    user_synced_punch.ID_USUARIO,
                                    project,
                                    task,
                                    true
                        )

                        punchesToSave.add(user_punch_candidate)

                        /* Ahora vienen los casos de la lógica interna... En caso de ser marca la más reciente */
                        if (user_last_punch == null || TimeHelper.fromString(user_punch_candidate.PunchDate, context).compareTo(TimeHelper.fromString(user_last_punch.PunchDate, context)) > 0) {
                            // Without a candidate schedule, the row is not touched and not added
                            // to either list.
                            val user_punch_schedule = users_punches_schedules.firstOrNull {
                                schedule -> schedule.UserId == user_id }

                            // A punch that is newer but has no schedule still gets stored; only
                            // the state decision is skipped.
                            if (user_punch_schedule != null) {
                                // A punch that does not match the day clears the open activity. A
                                // punch that matches is linked to the stored local punch after the
                                // bulk save.
                                if (!scheduleHelper.punchMatchesDay(user_punch_candidate, user_punch_schedule)) {
                                    user_configuration.ActivityPunchId = null
                                    configToUpdateNotSynced.add(user_configuration)
                                } else {
                                    user_configuration.DateModified = TimeHelper.toString(DateTime.now())
                                    configToUpdateSynced.add(user_configuration)
                                }
                            }
                        }
                    }
                } else if (user_synced_punch != null && user_configuration.ActivityPunchId != null) {
                    // Se revierte el estado si la marca recibida es posterior a la última sincronizada
                    if (user_last_punch != null && user_last_punch.Synced && user_synced_punch.FECHA != null) {
                        // The revert needs a synchronized last local punch and an incoming date
                        // strictly later than it. Both conditions guard against closing an
                        // activity because of stale data.
                        if (TimeHelper.fromString(user_synced_punch.FECHA, context).compareTo(TimeHelper.fromString(user_last_punch.PunchDate, context)) > 0) {
                            user_configuration.ActivityPunchId = null
                            configToUpdateNotSynced.add(user_configuration)
                        }
                    }
                }
            }
        }

        /* Guardar marcas de forma masiva */
        val punchesIds = punchesToSave.mapNotNull { punch -> punch.PunchId }

        // The activity punches are saved in bulk before the read-back by server id. That read-back
        // supplies the local ids put into `ActivityPunchId`.
        punchHelper.put(punchesToSave)

        /* Obtener las marcas guardadas a partir de sus ids de GV */
        val shiftPunches = punchHelper.findByGvId(punchesIds.toLongArray())

        /* Despues de guardar las marcas... Se obtienen y se dejan los ids... */
        for (config in configToUpdateSynced) {
            // The read-back list is named `shiftPunches` but holds activity punches from
            // `ActivityPunchDAO`.
            val user_shift_punch = shiftPunches.firstOrNull {
                shiftPunch -> shiftPunch.UserId == config.Id }

            if (user_shift_punch != null) {
                config.ActivityPunchId = user_shift_punch.Id
            }
        }

        // Cleared and re-linked rows are written together in one call.
        configToUpdateNotSynced.addAll(configToUpdateSynced)
        setupHelper.update(configToUpdateNotSynced)
    }

    /* Lógica definida tanto para el usuario como el manager */
    private fun saveShiftPunchFromGv(punchVm: PunchVM, config: SetupDTO) {
        // Handles one user's incoming shift punch against their setup row. Unlike the bulk
        // version, state changes go through `updateFromPunch`. A synchronized later server punch
        // without an id also closes the shift and adjusts the service.
        val punchHelper    = ShiftPunchDAO()
        val shift          = Shift.getInstance(context)
        val scheduleHelper = Schedule(context)
        val setupHelper    = Setup()

        // `config.Id` is the user id; the last local punch is fetched before the new one is
        // stored.
        val shiftPunch = shift.findLast(config.Id)

        /* Asumiendo que me llega el idMarca siempre (es requerido)  */
        if ((punchVm.ID_MARCA ?: 0) > 0) {
            // An incoming id equal to the last local `PunchId` means the punch is already stored,
            // and the whole method then does nothing.
            if (shiftPunch == null || punchVm.ID_MARCA != shiftPunch.PunchId) {
                // A missing project is stored as -1 and a missing task as 0, matching the bulk
                // merge.
                val punchDto = PunchDTO(
                        0,
                        punchVm.ID_MARCA,
                        punchVm.FECHA,
                        punchVm.TIPO_MARCA,
                        punchVm.GPS_LATITUD,
                        punchVm.GPS_LONGITUD,
                        punchVm.GPS_ERROR,
                        punchVm.ID_USUARIO,
                        punchVm.ID_PROYECTO ?: -1L,
                        punchVm.ID_TAREA ?: 0L,
                        true
                )

                // The punch is stored before the state decision, so the `findLast` below can
                // return it.
                punchHelper.put(punchDto)

                /* Ahora vienen los casos de la lógica interna */
                if (shiftPunch == null || TimeHelper.fromString(punchDto.PunchDate, context).compareTo(TimeHelper.fromString(shiftPunch.PunchDate, context)) > 0) {
                    // The candidate schedule is fetched only for a newer punch, since older ones
                    // never change the state.
                    val punchSchedule = scheduleHelper.findCandidateSchedule(config.Id)
                    // This re-read shadows the outer `shiftPunch`. After the `put`, it normally
                    // returns the punch just stored, so its local `Id` is what "IngresoJornada"
                    // records.
                    val shiftPunch    = shift.findLast(config.Id)

                    // With outside-shift punching enabled, the schedule test is skipped; the day
                    // test below still applies.
                    if (config.PunchOutsideShiftEnabled == true || scheduleHelper.punchMatchesSchedule(punchDto, config, punchSchedule)) {
                        // A punch not on the schedule's day ends the shift state with a null punch
                        // id instead of opening it.
                        if (!scheduleHelper.punchMatchesDay(punchDto, punchSchedule)) {
                            setupHelper.updateFromPunch("SalidaJornada", config, null)
                        } else {
                            setupHelper.updateFromPunch("IngresoJornada", config, shiftPunch?.Id)
                        }
                    } else {
                        // A punch outside the schedule, with outside punching off, also ends the
                        // shift state.
                        setupHelper.updateFromPunch("SalidaJornada", config, null)
                    }
                }
            }
        } else if (config.ShiftPunchId != null) { // Se revierte el estado si la marca recibida es posterior a la última sincronizada
            // This branch runs only when the incoming `ID_MARCA` is null or not positive and a
            // shift is open locally.
            if (shiftPunch != null && shiftPunch.Synced && punchVm.FECHA != null) {
                // Example: the last synchronized local punch is at 08:00 and the server reports
                // 10:00 with no id. The shift is then closed.
                if (TimeHelper.fromString(punchVm.FECHA, context).compareTo(TimeHelper.fromString(shiftPunch.PunchDate, context)) > 0) {
                    setupHelper.updateFromPunch("SalidaJornada", config, null)
                    // `closeShift` issues "SalidaJornada" again and, with `setupService` true,
                    // resets the `Shift` cache and starts or stops the service.
                    closeShift(config, setupService = true)
                }
            }
        }
    }

    /**
     * Handles one user's incoming activity punch. Instead of schedule matching,
     * `TimeHelper.checkPunchValidityUtil` decides whether a newer punch opens or closes the
     * activity.
     */
    private fun saveActivityPunchFromGv(punchVm: PunchVM, config: SetupDTO) {
        val punchHelper    = ActivityPunchDAO()
        val activity       = Activity.getInstance(context)
        val setupHelper    = Setup()

        // The last local activity punch is read before the new one is stored, so the newer-than
        // test compares against the earlier state.
        val activityPunch  = activity.findLast(config.Id)

        /*  Asumiendo que me llega el idMarca siempre (es requerido) */
        if ((punchVm.ID_MARCA ?: 0) > 0) {
            // A repeat of the last stored server id makes the method do nothing.
            if (activityPunch == null || punchVm.ID_MARCA != activityPunch.PunchId) {

                val punchDto = PunchDTO(
                        0,
                        punchVm.ID_MARCA,
                        punchVm.FECHA,
                        punchVm.TIPO_MARCA,
                        punchVm.GPS_LATITUD,
                        punchVm.GPS_LONGITUD,
                        punchVm.GPS_ERROR,
                        punchVm.ID_USUARIO,
                        punchVm.ID_PROYECTO  ?: -1L,
                        punchVm.ID_TAREA     ?: 0L,
                        true
                )

                // `Synced` is set explicitly before storing, so the punch is not queued for upload
                // again.
                punchDto.Synced = true
                punchHelper.put(punchDto)

                // The date is parsed once and reused for the newer-than comparison and the
                // validity check.
                val punch_date_time = TimeHelper.fromString(punchDto.PunchDate, context)

                /* Ahora vienen los casos de la lógica interna */
                if (activityPunch == null || punch_date_time.compareTo(TimeHelper.fromString(activityPunch.PunchDate, context)) > 0) {
                    // Re-read after the `put`, so "IngresoActividad" normally receives the local
                    // id of the punch just stored.
                    val current_punch = activity.findLast(config.Id)

                    // A punch that fails the validity check closes the activity with a null id
                    // instead of opening it.
                    if (!TimeHelper.checkPunchValidityUtil(punch_date_time, context)) {
                        setupHelper.updateFromPunch("SalidaActividad", config, null)
                    } else {
                        setupHelper.updateFromPunch("IngresoActividad", config, current_punch?.Id)
                    }
                }
            }
        } else if (config.ActivityPunchId != null) {
            /* Se revierte el estado si la marca recibida es posterior a la última sincronizada */
            if (activityPunch != null && activityPunch.Synced && punchVm.FECHA != null) {
                // Revert rule as for shifts: the last local punch must be synchronized and the
                // incoming date strictly later.
                if (TimeHelper.fromString(punchVm.FECHA, context).compareTo(TimeHelper.fromString(activityPunch.PunchDate, context)) > 0) {
                    setupHelper.updateFromPunch("SalidaActividad", config, null)
                    // `closeActivity` issues "SalidaActividad" again, resets the `Activity` cache,
                    // and starts or stops the service depending on the shift state.
                    closeActivity(config, setupService = true)
                }
            }
        }
    }

    /**
     * Starts an activity for one user, records the new punch's local id in the setup through
     * "IngresoActividad", and optionally sets up the background service.
     */
    fun startActivity(userId: Long,
                      config: SetupDTO,
                      project: ProjectDTO,
                      task: TaskDTO,
                      idManager: Long?,
                      setupService: Boolean) {
        val activity    = Activity.getInstance(context)
        val setupHelper = Setup()

        // `start` writes the punch; `findLast` then reads it back to get its local id.
        activity.start(userId, project, task, idManager, context)
        // If no punch can be read back, the setup row and the service are both left as they were.
        val currentActivityPunch = activity.findLast(userId)

        /* Solo en caso de que si exista punch */
        if (currentActivityPunch != null) {
            val activityPunchId = currentActivityPunch.Id

            setupHelper.updateFromPunch("IngresoActividad", config, activityPunchId)

            // When no shift is open, the activity is the only open work and the service is
            // started. When a shift is already open, only `SyncClient` is told.
            if (setupService) {
                if (!userOnShift()) {
                    setupVictoriaService(false)
                } else {
                    SyncClient.setupServiceForStartActivity(context)
                }
            }
        }
    }

    /**
     * Bulk start for several users. Setup rows are read before the punches are written, then
     * passed with the new last punches to `updateFromActivityPunches`. No service handling is done
     * here. The `context` parameter shadows the class field for every call in this method.
     */
    fun startActivity(userIds: List<Long>, project: ProjectDTO, task: TaskDTO, idManager: Long?, context: Context) {
        val activity = Activity.getInstance(context)
        val setupHelper = Setup()
        // The rows are fetched before `activity.start`, so they hold the state from before the new
        // punches.
        val usersPunches = setupHelper.find(userIds)

        activity.start(userIds, project, task, idManager, context)
        val currentActivityPunches = activity.findLast(userIds)

        // Pairing setup rows with the freshly read last punches is left to
        // `Setup.updateFromActivityPunches`.
        setupHelper.updateFromActivityPunches(usersPunches, currentActivityPunches)
    }

    /**
     * Bulk end, mirroring the bulk start: rows are read first, punches are written, and then both
     * go to `updateFromActivityPunches`. No service handling is done.
     */
    fun endActivity(userIds: List<Long>, idManager: Long?, context: Context) {
        val activity = Activity.getInstance(context)
        val setupHelper = Setup()

        // The rows are read before `activity.end` writes the closing punches.
        val usersPunches = setupHelper.find(userIds)

        activity.end(userIds, idManager, context)
        val currentActivityPunches = activity.findLast(userIds)

        // The same update call as the bulk start. The last punches now are the closing ones.
        setupHelper.updateFromActivityPunches(usersPunches, currentActivityPunches)
    }

    /**
     * Ends one user's activity with an explicit project and task, then clears the open activity in
     * the setup with a null id.
     */
    fun endActivity(userId: Long, config: SetupDTO, project: ProjectDTO, task: TaskDTO, idManager: Long?, setupService: Boolean) {
        val activity = Activity.getInstance(context)
        val setupHelper = Setup()

        activity.end(userId, project, task, idManager, context)

        // The state is cleared whether or not `end` stored a punch; no read-back is done here.
        setupHelper.updateFromPunch("SalidaActividad", config, null)

        // With no shift open, the service is stopped (`true`). With a shift still open, only
        // `SyncClient` is told.
        if (setupService) {
            if (!userOnShift()) {
                setupVictoriaService(true)
            } else {
                SyncClient.setupServiceForEndActivity(context)
            }
        }
    }

    /**
     * Ends the open activity using the project and task of the punch in `ActivityPunchId`. If
     * either lookup fails, nothing is written and the state is unchanged.
     */
    fun endActivity(userId: Long, config: SetupDTO, idManager: Long?, setupService: Boolean) {
        val activity = Activity.getInstance(context)
        val setupHelper = Setup()
        val activityPunchHelper = ActivityPunchDAO()

        // A null `ActivityPunchId` is looked up as 0, which is expected to find nothing and so
        // ends the method early.
        val lastActivityPunch = activityPunchHelper.find(config.ActivityPunchId ?: 0L)
        val taskHelper = Task(context)
        val projectHelper = Project(context)
        
        // The task is found by id, but the project by server id, because punches store the server
        // project id. A missing value defaults to 0.
        val lastActivityTask = taskHelper.find(lastActivityPunch?.TaskId ?: 0L)
        // The project lookup uses the punch's stored project id, which is -1 when the punch has no
        // project.
        val lastProject = projectHelper.findByGvId(lastActivityPunch?.ProjectId ?: 0L)

        // Both must be found before `activity.end` is called; a partial match writes nothing.
        if (lastActivityTask != null && lastProject != null) {
            activity.end(userId, lastProject, lastActivityTask, idManager, context)

            setupHelper.updateFromPunch("SalidaActividad", config, null)

            if (setupService) {
                if (!userOnShift()) {
                    setupVictoriaService(true)
                } else {
                    SyncClient.setupServiceForEndActivity(context)
                }
            }
        }
    }

    /**
     * Starts a shift for one user, records the new punch's local id through "IngresoJornada", and
     * optionally sets up the service. `isCardValidated` defaults to 0.
     */
    fun startShift(userId: Long,
                   config: SetupDTO,
                   esManager: Boolean,
                   file: File_DTO?,
                   setupService: Boolean,
                   groupId: Long?,
                   projectId: Long?,
                   idManager: Long?,
                   adjustTime: Boolean,
                   isCardValidated: Int? = 0) {
        val shift       = Shift.getInstance(context)
        val setupHelper = Setup()

        // All punch details, including `adjustTime` and the card flag, are forwarded to
        // `Shift.start`. This method only handles the read-back and the state.
        shift.start(userId, esManager, file, groupId, projectId, idManager, adjustTime, isCardValidated, context)
        val currentShiftPunch = shift.findLast(userId)

        // If no punch is found after `start`, neither the setup row nor the service is touched.
        if (currentShiftPunch != null) {
            val shiftPunchId = currentShiftPunch.Id
            setupHelper.updateFromPunch("IngresoJornada", config, shiftPunchId)

            // With no activity open, the new shift is the only open work and the service starts.
            // Otherwise only `SyncClient` is told.
            if (setupService) {
                if (!userOnActivity()) {
                    setupVictoriaService(false)
                } else {
                    SyncClient.setupServiceForStartShift(context)
                }
            }
        }
    }

    /**
     * Ends a shift for one user. The open shift in the setup is always cleared after `Shift.end`,
     * whether or not a punch was written.
     */
    fun endShift(userId: Long,
                 config: SetupDTO,
                 esManager: Boolean,
                 file: File_DTO?,
                 setupService: Boolean,
                 groupId: Long?,
                 projectId: Long?,
                 idManager: Long?,
                 isCardValidated: Int? = 0) {
        val shift = Shift.getInstance(context)
        val setupHelper = Setup()

        // Unlike `startShift`, there is no `adjustTime` argument to `end`.
        shift.end(userId, esManager, file, groupId, projectId, idManager, isCardValidated, context)
        // "SalidaJornada" always goes with a null punch id.
        setupHelper.updateFromPunch("SalidaJornada", config, null)

        // With no activity open, the service is stopped. With an activity still open, it keeps
        // running and `SyncClient` is told.
        if (setupService) {
            if (!userOnActivity()) {
                setupVictoriaService(true)
            } else {
                SyncClient.setupServiceForEndShift(context)
            }
        }
    }

    /**
     * Closes the shift state without writing a punch, as used when the server reports a later
     * synchronized punch.
     */
    fun closeShift(config: SetupDTO, setupService: Boolean) {
        val shift       = Shift.getInstance(context)
        val setupHelper = Setup()

        // The setup row is cleared even when `setupService` is false.
        setupHelper.updateFromPunch("SalidaJornada", config, null)

        // The cache reset and the service change both depend on `setupService`.
        if (setupService) {
            shift.reset()

            if (!userOnActivity()) {
                setupVictoriaService(true)
            } else {
                SyncClient.setupServiceForEndShift(context)
            }
        }
    }

    /**
     * Closes the activity state without writing a punch.
     */
    fun closeActivity(config: SetupDTO, setupService: Boolean) {
        val activity = Activity.getInstance(context)
        val setupHelper = Setup()

        setupHelper.updateFromPunch("SalidaActividad", config, null)

        // Only the `Activity` cache reset depends on `setupService`. The service change below runs
        // on every call.
        if (setupService) {
            activity.reset()
        }

        // With no shift open, the service is stopped. Otherwise `SyncClient` adjusts for the ended
        // activity.
        if (!userOnShift()) {
            setupVictoriaService(true)
        } else {
            SyncClient.setupServiceForEndActivity(context)
        }
    }

    /**
     * Closes all open work for the manager without writing punches. It does nothing when there is
     * no manager setup row.
     */
    fun closeWork() {
        val shift = Shift.getInstance(context)
        val activity = Activity.getInstance(context)
        val setup = Setup()
        // Only the manager's setup row is touched. Crew rows keep any open shift or activity.
        val config = setup.getManagerSetup()

        if (config != null) {
            // The stop is sent before the state is cleared, and it is sent even if nothing is
            // open.
            setupVictoriaService(true)

            // Each cached flag is read before its singleton is reset, so the matching setup update
            // still runs.
            if (userOnActivity()) {
                activity.reset()
                setup.updateFromPunch("SalidaActividad", config, null)
            }

            // The shift check runs after the activity reset and reads only the `Shift` singleton,
            // so it is not affected.
            if (userOnShift()) {
                shift.reset()
                setup.updateFromPunch("SalidaJornada", config, null)
            }
        }
    }

    /**
     * Both starting and stopping go through `startForegroundService`. The service tells them apart
     * by the action string.
     */
    private fun setupVictoriaService(shouldStop: Boolean) {
        val serviceIntent = Intent(context, VictoriaService::class.java)
        // "StopService" when `shouldStop` is true, "StartService" otherwise.
        serviceIntent.action = if (shouldStop) "StopService" else "StartService"

        // `startForegroundService` exists on Android 8.0 (API 26) and later.
        context.startForegroundService(serviceIntent)
    }

    /**
     * A null setup, `AppEnabled` false or null, or `CrewPunchingOnly` true counts as logged out.
     * For example, `AppEnabled` true with `CrewPunchingOnly` null counts as logged in.
     */
    fun userIsLoggedIn(): Boolean {
        val setup = Setup()
        val managerSetup = setup.getManagerSetup()

        // `managerSetup` is only dereferenced after the `== true` test, which guarantees it is not
        // null.
        return (managerSetup?.AppEnabled == true && managerSetup.CrewPunchingOnly != true)
    }

    /**
     * Builds one status item each for reports, shift punches, projects and locations. Activity
     * punches have no row of their own.
     */
    fun findSyncingStatus(): List<SyncingStatusItemVM> {
        val syncingStatus = mutableListOf<SyncingStatusItemVM>()
        val report        = Report(context)
        val shift         = Shift.getInstance(context)
        val project       = Project(context)
        val location      = Location.getInstance()

        val reportsSyncingStatusItem   = report.syncingStatusInfo
        val shiftPunchesStatusItem     = shift.findSyncingStatus(context)
        val projectPunchesStatusItem   = project.findSyncingStatus()
        val locationPunchesStatusItem  = location.syncingStatusInfo(context)

        // The list order (reports, shift punches, projects, locations) is the order returned to
        // the caller; the sync status screen updates and opens its rows by these indices.
        syncingStatus.add(reportsSyncingStatusItem!!)
        syncingStatus.add(shiftPunchesStatusItem)
        syncingStatus.add(projectPunchesStatusItem)
        syncingStatus.add(locationPunchesStatusItem)

        return syncingStatus
    }

    /**
     * Counts only unsynced shift punches; activity punches and other records are not counted.
     */
    fun pendingPunchesSync(): Int {
        val shiftPunchHelper = ShiftPunchDAO()
        val unsyncedPunches  = shiftPunchHelper.findNotSynced()

        return unsyncedPunches.size
    }

    /**
     * True when anything local is still waiting to upload. Unsynced locations are tolerated up to
     * 4: four locations and nothing else gives false, five gives true.
     */
    fun pendingSync(): Boolean {
        val userLocationHelper      = UbicacionUsuario_DAO(context)
        val shiftPunchHelper        = ShiftPunchDAO()
        val activityPunchHelper     = ActivityPunchDAO()
        val reportHelper            = Reporte_DAO(context)
        val projectHelper           = ProjectDAO()
        val validationCodeHelper    = ValidationCode_DAO(context)
        val formResponseHelper      = FormResponseDAO()

        val unsyncedLocations           = userLocationHelper.findBySyncStatus(false)
        val unsyncedShiftPunches        = shiftPunchHelper.findNotSynced()
        val unsyncedActivityPunches     = activityPunchHelper.findNotSynced()
        val unsyncedReports             = reportHelper.findBySyncStatus(false)
        val unsyncedProjects            = projectHelper.findNotSynced()
        val unsyncedValidationCodes     = validationCodeHelper.findValidationCodesBySyncStatus(false)
        val unsyncedFormResponsesReport = formResponseHelper.findNotSynced()

        // Only the location check uses a threshold; every other kind must be fully empty for the
        // result to be false.
        val unsyncedLocationsSize = unsyncedLocations.size

        // The `!!` calls make a null result from the report or validation code query throw, not
        // count as empty.
        return !(unsyncedLocationsSize <= 4 && unsyncedShiftPunches.isEmpty() && unsyncedActivityPunches.isEmpty() &&
                   unsyncedReports!!.isEmpty() && unsyncedProjects.isEmpty() &&
                   unsyncedValidationCodes!!.isEmpty() && unsyncedFormResponsesReport.isEmpty())
    }

    /**
     * Lists either synchronized or unsynchronized punches as `MarcaVM` rows. All shift punches
     * come first, then activity punches, with no sorting by date.
     */
    fun buildSyncingPunchesReport(synced: Boolean): List<MarcaVM> {
        val punchHelper  = ShiftPunchDAO()
        val activityHelper = ActivityPunchDAO()
        val projectHelper = ProjectDAO()
        val taskHelper = TaskDAO()

        // The same `synced` flag picks the query for both punch tables.
        val punchesForReport = if(synced) punchHelper.findSynced() else  punchHelper.findNotSynced()

        val activityPunches  =  if(synced) activityHelper.findSynced() else  activityHelper.findNotSynced()
        val reportPunches  = mutableListOf<MarcaVM>()

        // Shift punches have no project or task, so both name fields are empty strings.
        for(punch in punchesForReport) {
            reportPunches.add(MarcaVM(punch.PunchDate, "", "", punch.PunchType, null))
        }

        // Names are looked up one punch at a time, which costs up to two queries per activity
        // punch.
        for (punch in activityPunches) {
            var nombre_proyecto: String
            // -1 is the "no project" value that the punch merges store, so no lookup is made; an
            // unknown id also gives an empty name.
            if (punch.ProjectId == -1L) {
                nombre_proyecto = ""
            } else {
                val proyecto = projectHelper.findByGvId(punch.ProjectId)
                nombre_proyecto = proyecto?.Description ?: ""
            }

            // A task id of 0 means no task; a task that is no longer stored also gives an empty
            // name.
            var nombre_tarea: String
            if (punch.TaskId == 0L) {
                nombre_tarea = ""
            } else {
                val tarea = taskHelper.find(punch.TaskId)
                nombre_tarea = tarea?.Description ?: ""
            }

            reportPunches.add(MarcaVM(punch.PunchDate, nombre_proyecto, nombre_tarea, punch.PunchType, null))
        }

        return reportPunches
    }

    /**
     * Wipes local business data. With `includePunches` false, unsynchronized shift and activity
     * punches survive. Users, setups and schedules are not touched here.
     */
    fun deleteUserData(includePunches: Boolean) {
        // Media files are removed from storage first, while the `Medio_DAO` records that list them
        // still exist. After `mediaHelper.deleteAll()` they could no longer be found.
        tryToDeleteMediaFilesFromStorage()

        val userLocationHelper      = UbicacionUsuario_DAO(context)
        val shiftPunchHelper        = ShiftPunchDAO()
        val activityPunchHelper     = ActivityPunchDAO()
        val reportHelper            = Reporte_DAO(context)
        val mediaHelper             = Medio_DAO(context)
        val validationCodeHelper    = ValidationCode_DAO(context)
        val attemptHelper           = PunchAttemptDAO()
        val validationTypeHelp      = TipoValidacion_DAO(context)
        val faceHelper              = Face_DAO(context)
        val formResponseHelper      = FormResponseDAO()
        val formHelper              = Formulario_DAO(context)
        val submitFormReporteHelper = EnvioFormulario_DAO(context)
        val formStatusHelper        = EstadoEnvioFormulario_DAO(context)
        val groupHelper             = GroupDAO()
        val horaRedHelper           = NetworkTime_DAO(context)
        val projectHelper           = ProjectDAO()
        val taskHelper              = TaskDAO()
        val proyectoUsuarioHelper   = ProyectoUsuario_DAO(context)
        val tareaUsuarioHelper      = TareaUsuario_DAO(context)
        val empresaHelper           = Empresa_DAO(context)
        val recordatorioNuevaAppHelper = RecordatorioNuevaApp_DAO(context)

        val node                    = Node()
        val restriction             = UpdateMessage()

        userLocationHelper.deleteAll()

        // When punches are not fully removed, only synchronized ones are deleted, so pending
        // uploads are kept.
        if (includePunches) {
            shiftPunchHelper.removeAll()
            activityPunchHelper.removeAll()
        } else {
            shiftPunchHelper.removeSynced()
            activityPunchHelper.removeSynced()
        }

        restriction.removeAll()

        mediaHelper.deleteAll()
        reportHelper.deleteAll()
        validationCodeHelper.deleteAll()
        attemptHelper.removeAll()
        validationTypeHelp.deleteAll()
        faceHelper.deleteAll()
        formResponseHelper.removeAll()
        formHelper.deleteAll()
        submitFormReporteHelper.deleteAll()
        formStatusHelper.deleteAll()
        groupHelper.removeAll()
        horaRedHelper.deleteAll()
        projectHelper.removeAll()
        taskHelper.removeAll()
        proyectoUsuarioHelper.deleteAll()
        tareaUsuarioHelper.deleteAll()
        empresaHelper.deleteAll()
        recordatorioNuevaAppHelper.deleteAll()

        // Stored nodes are removed along with the other tables.
        node.removeAll()

        /* Limpiar pendientes en memoria de los servicios de sincronización */
        SyncReportesIntentService.reportesPendientes.clear()
        // The in-memory pending lists of the sync services are cleared too. Otherwise they would
        // still hold entries for rows that were just deleted.
        SyncLocationsIntentService.ubicacionesPendientes.clear()
        SyncValidationCodeIntentService.validationCodePendientes.clear()

        /* Borrar sugerencias de login */
        val suggestions = SearchRecentSuggestions(context, "cl.evrilia.evrilia.Utils.DNISuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)
        // Clears the stored history of login suggestions kept by the provider with that authority,
        // using query mode.
        suggestions.clearHistory()
    }

    /**
     * Deletes every stored user, the manager included.
     */
    fun deleteUsers() {
        val userHelper = User(context)

        /* Borrar todos los usuarios */
        userHelper.deleteAll()
    }

    /**
     * Removes all setup rows and schedules, then resets both caches so the next state read sees no
     * open shift or activity.
     */
    fun deleteUsersSetup() {
        val setup        = Setup()
        val scheduleHelper = Schedule(context)
        val shift          = Shift.getInstance(context)
        val activity       = Activity.getInstance(context)

        setup.removeAll()
        scheduleHelper.deleteAll()
        shift.reset()
        activity.reset()
    }

    /**
     * Goes through each stored media record and deletes its file from app storage; the records
     * themselves are deleted by `deleteUserData`.
     */
    private fun tryToDeleteMediaFilesFromStorage() {
        val medioDAO  = Medio_DAO(context)
        val mediaList = medioDAO.findAllMedios()

        for (media in mediaList) {
            // File deletion is delegated to each media object.
            media.deleteMediaFileFromAppStorage()
        }
    }

    /* Removes all stored user data & selectedTree & root from UsersFilterFragment */
    fun removeUserData() {
        // The static filter state is cleared first, so the screen does not keep a tree built from
        // users that are about to be deleted.
        UsersFilterFragment.selectedTree = null
        UsersFilterFragment.root = null

        // Setups are removed and the caches reset before the other data, so no open shift or
        // activity survives in memory.
        deleteUsersSetup()

        // `false` keeps unsynchronized punches, so they can still upload after the user data is
        // gone.
        deleteUserData(false)

        // Users are deleted last, after every other table has been cleared.
        deleteUsers()
    }
}
