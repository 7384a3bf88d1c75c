/*
 * Holds the app's shared compile-time constants in one companion object, so every caller reads
 * them as Constant.NAME without creating an instance. The string values serve as intent action and
 * extra keys, as outcome tokens and as rejection reason texts, some of them in Spanish. The Int
 * and Long values are request codes, job ids, status levels, limits and time thresholds. Every
 * match against these values is exact and case-sensitive, so callers should use the constant
 * rather than retype its text.
 */
package cl.evrilia.evrilia.Utils

import java.io.Serializable

/**
 * Only silences IDE naming and spelling inspections; it has no effect at runtime.
 */
@Suppress("PropertyName", "SpellCheckingInspection")
class Constant: Serializable {
    companion object {
        /**
         * The leading dot makes this only the tail of a class name; it needs a package prefix
         * before it names a class, as do the other service names further down.
         */
        const val FULL_DATA_SYNC_SERVICE = ".Services.FullDataSyncService"
        const val START_SERVICE = "StartService"
        const val UPDATE_NEWS_STATUS_RETRIEVING_ACTION = "UpdateNewsStatusRetrievingAction"
        const val NEWS_STATUS_RETRIEVING_ACTION = "NewsStatusRetrievingAction"
        const val LOAD_DATA_FROM_DB = "LoadDataFromDb"
        const val SYNC_DATA = "SyncData"
        const val MEDIA_SYNCING_STATUS = "MediaSyncingStatus"
        const val DELEGATE_FOR_SHIFT_INFO_RESPONSE = "DelegateForShiftInfoResponse"
        /**
         * The value's mixed case ("USer") differs from the constant's name, and string matching is
         * case-sensitive, so retyping the text from the name would not match.
         */
        const val DELEGATE_FOR_USER_INFO_RESPONSE = "DelegateForUSerInfoResponse"
        const val DELEGATE_FOR_USER_TURNOS_CHANGES = "DelegateForUserTurnosChanges"
        const val DELEGATE_FOR_UPLOAD_DB_DATA = "DelegateForUploadDbData"
        const val PUNCHING_THRESHOLD_BLOCKING = "Bloqueo doble marca"
        const val COMPANY_ID = "COMPANY_ID"
        const val CREDENTIAL = "CREDENTIAL"
        const val STOP_SERVICE = "StopService"
        const val USER_SAVING_ACTION = "UserSavingAction"
        const val SESSION_SAVING_ACTION = "SessionSavingAction"
        const val SESSION_RETRIEVING_ACTION = "SessionRetrievingAction"
        const val FIND_FORM_SENDING_STATUS_ACTION = "FindFormSendingStatusAction"
        const val UPDATE_FORM_SENDING_STATUS_ACTION = "UpdateFormSendingStatusAction"
        /**
         * The value is not spelled from the name ("SendForm…" rather than "FormSendings…");
         * receivers match on the value.
         */
        const val FORM_SENDINGS_RETRIEVING_ACTION = "SendFormRetrievingAction"
        const val FORM_RETRIEVING_ACTION = "FormRetrievingAction"
        const val FORM_RESPONSES_SYNCING_STATUS = "FormResponsesSyncingStatus"
        const val FORM_RESPONSES_SYNCING_RESPONSE = "FormResponsesSyncingResponse"
        const val NEWS_RETRIEVING_ACTION = "NewsRetrievingAction"
        const val DB_DATA_SYNCING_STATUS = "dbDataSyncingStatus"
        const val SEND_DB_ACTION = "sendDBAction"
        const val SYNC_ACTION = "syncAction"
        const val SYNCING_STATUS = "syncingStatus"
        const val SERVICE_STARTED = "ServiceStarted"
        /**
         * These *_ACTION constants hold values ending in "SyncingStatus", and the attempt variants
         * use the Spanish "intentosMarca"; the name and the value do not follow the same pattern.
         */
        const val ACTIVITY_PUNCHES_SYNCING_ACTION = "activityPunchesSyncingStatus"
        const val ACTIVITY_PUNCH_ATTEMPTS_SYNCING_ACTION = "intentosMarcaActividadSyncingStatus"
        const val ACTIVITY_PUNCHES_SYNCING_RESPONSE = "activityPunchesSyncingResponse"
        const val INTENTOS_MARCA_SYNCING_RESPONSE = "intentosMarcaSyncingResponse"
        const val INTENTOS_MARCA_ACTIVIDAD_SYNCING_RESPONSE = "intentosMarcaActividadSyncingResponse"
        const val PUNCHES_SYNCING_ACTION = "punchesSyncingStatus"
        const val PUNCH_ATTEMPTS_SYNCING_ACTION = "intentosMarcaSyncingStatus"
        const val NODE_SYNCING_ACTION = "nodeSyncingAction"
        const val SYNC_DB_DATA_RESPONSE = "syncDbDataResponse"
        const val SYNCING_RESPONSE = "syncingResponse"
        const val SYNC_DATA_RESPONSE = "SyncDataResponse"
        const val PUNCHES_SYNCING_RESPONSE = "punchesSyncingResponse"
        const val DETECT_FACES_SYNCING_STATUS = "detectFacesSyncingStatus"
        const val DETECT_FACES_DATA = "detectFacesData"
        const val VERIFY_FACE_SYNCING_STATUS = "verifyFaceSyncingStatus"
        const val UPLOAD_FACE_SYNCING_STATUS = "uploadFaceSyncingStatus"
        const val DETECT_FACES_RESPONSE = "detectFacesResponse"
        const val VERIFY_FACE_RESPONSE = "verifyFaceResponse"
        const val UPLOAD_FACE_RESPONSE = "uploadFaceResponse"
        const val UPLOAD_FACE_DATA = "uploadFaceData"
        const val PROJECTS_SYNCING_STATUS = "projectsSyncingStatus"
        const val PROJECTS_SYNCING_RESPONSE = "projectsSyncingResponse"
        const val LOCATIONS_SYNCING_STATUS = "locationsSyncingStatus"
        const val LOCATIONS_SYNCING_RESPONSE = "locationsSyncingResponse"
        const val REPORTS_SYNCING_STATUS = "reportsSyncingStatus"

        /**
         * Outcome tokens: short identifiers compared by equality, apart from the few full-sentence
         * texts below.
         */
        const val OK = "Ok"
        const val ACTIVE = "Active"
        const val NO_DATA = "NoData"
        const val ALREADY_SYNCING = "SyncInProgress"
        const val CREW_USERS_UNAVAILABLE = "CrewUsersUnavailable"
        const val TOO_MUCH_CREW_USERS = "TooMuchCrewUsersError"
        /**
         * This one is a full English sentence, trailing period included, so only that exact text
         * equals it.
         */
        const val ACCOUNT_ALREADY_SIGNED_IN = "An account is already signed in."
        const val SAME_USER = "SameUser"
        const val USER_NOT_FOUND = "UserNotFound"
        const val OK_IN_PROGRESS = "OKInProgress"
        const val ALREADY_LOCKED = "AlreadyLocked"
        const val DECOMMISSIONED_DATE = "DecommissionedDate"
        const val AUTHENTICATION_ERROR = "AuthenticationError"
        const val AUTHORIZATION_ERROR = "AuthorizationError"
        const val AUTHORIZATION_ERROR_CUADRILLAS = "AuthorizationErrorCuadrillas"
        const val CONTEXT_ERROR = "ContextError"
        const val FORCE_UPDATE_APP = "ForceUpdateApp"
        const val UPDATE_NOT_REQUIRED = "UpdateNotRequired"
        const val NETWORK_ERROR = "NetworkError"
        const val EXIT_FORCED = "ExitForcedFromService"
        const val RANGE_OVERFLOW = "RangeOverflow"
        const val NOT_FOUND = "NotFound"
        const val FILTERED_LIST_EMPTY = "FilteredListEmpty"
        const val UNKNOWN_ERROR = "UnknownError"
        const val TIMED_OUT = "TimedOut"
        /**
         * Reason texts are human-readable phrases, mostly Spanish and some English, and an
         * equality check needs their exact accents, spacing and case.
         */
        const val MORE_THAN_ONE_FACE_REASON = "Mas de una cara detectada"
        const val NO_FACE_REASON = "Cara no detectada"
        const val FACE_NOT_FOUND = "Person face not found"
        const val FACE_NOT_AUTHENTICATED = "Cannot authenticate user with the face provided"
        const val SEARCH_EXPLANATION = "SearchExplanation"
        const val MORE_THAN_ONE_FACE_FOUND = "More than one face found"
        const val FACE_NOT_AUTHORIZED_REASON = "Autorizacion fallo con la cara detectada"
        const val OUT_OF_SHIFT_REASON = "Fuera de Turno"
        const val UNEXPECTED_LOCATION_REASON = "Fuera de grupo"
        const val UNEXPECTED_USER_LOCATION_REASON = "Fuera de ubicacion usuario"
        /**
         * Wrapped in # markers, as are the activity-outside-project and selfie-guideline codes
         * below; none of the plain reason phrases here contain a #.
         */
        const val LIVENESS_NOT_MET_CODE = "#AutorizacionFalloPruebaDeVida#"
        const val MOCK_GPS_REASON = "Mock GPS"
        const val NO_TRAMO_REASON = "Fuera de Tramo"
        const val TIME_OFF_REASON = "Permiso"
        const val WRONG_PATTERN = "Patron erroneo"
        const val NOT_WORKED_SHIFT_REASON = "No Trabaja"
        const val NO_SHIFT_REASON = "Sin Turno"
        const val UNEXPECTED_PROJECT_LOCATION_REASON = "Fuera de proyecto"
        const val UNEXPECTED_ACTIVITY_PROJECT_LOCATION_REASON = "#ActividadFueraProyecto#"
        const val SELFIE_GUIDELINES_NOT_MET_CODE = "#SelfieGuidelinesNotMet#"

        /**
         * IMAGE and MEDIA_IMAGE are the same string, as are MEDIA_SIGNATURE and FORM_SIGNATURE, so
         * either constant of a pair matches the same value.
         */
        const val IMAGE = "image"
        const val MEDIA_IMAGE = "image"
        const val MEDIA_AUDIO = "audio"
        const val MEDIA_SIGNATURE = "signature"
        const val FORM_SIGNATURE = "signature"
        /**
         * Upper case, so it does not equal FORM_SIGNATURE's "signature"; it does equal SIGNATURE
         * further down.
         */
        const val FORM_SIGNATURE_TYPE = "SIGNATURE"
        const val DNI = "Dni"
        const val NAME = "Name"
        const val USER = "usuario"
        const val TEXT = "text"
        const val LAST_NAME = "LastName"
        const val ERROR = "Error"
        /**
         * Punch kind tokens: start and exit of a workday (jornada) and of an activity.
         */
        const val SALIDA_ACTIVIDAD = "SalidaActividad"
        const val INGRESO_ACTIVIDAD = "IngresoActividad"
        const val SALIDA_JORNADA = "SalidaJornada"
        const val INGRESO_JORNADA = "IngresoJornada"
        const val NUMBER = "number"
        const val CHECKBOX = "checkbox"
        const val COMBOBOX = "combobox"
        const val PROJECT = "proyecto"
        const val GROUP = "grupo"
        const val START = "Ingreso"
        const val EXIT = "Salida"
        const val PLATFORM = "android"
        const val HEADER = "ENCABEZADO"
        const val BASE_STATION_NAME_HEADER = "NOMBRE_ESTACION_BASE_ENCABEZADO"
        const val LAST_VERSION = "LASTVERSION"
        const val DATE = "date"
        const val TIME = "time"
        const val RADIOGROUP = "radiogroup"
        const val CODE_IMAGE = 1
        /**
         * The status levels rise in the order listed (0 to 4), so a numeric test such as status >=
         * READ holds for READ and ANSWERED only.
         */
        const val PENDING = 0
        const val SENT = 1
        const val RECEIVED = 2
        const val READ = 3
        const val ANSWERED = 4
        /**
         * Request codes 1 to 6 sit apart from both the 1009–1024 codes and the 8000–8021 job ids.
         */
        const val REQUEST_TRACKING_PERMISSION = 1
        const val REQUEST_IMAGE_CAPTURE = 2
        const val REQUEST_CAMERA_PERMISSION = 3
        const val REQUEST_FILE_STORING_PERMISSION = 4
        const val REQUEST_LOCATION_PERMISSION = 5
        const val REQUEST_NOTIFICATION_PERMISSION = 6
        /**
         * Job ids use the 8000–8021 block, which is disjoint from the 1009–1024 request codes, so
         * a number from one block never coincides with one from the other.
         */
        const val SYNC_PUNCHES_JOB_ID = 8002
        const val SYNC_ACTIVITY_PUNCHES_JOB_ID = 8003
        const val SYNC_ATTEMPTS_JOB_ID = 8004
        const val SYNC_MANAGER_DATA_JOB_ID = 8005
        const val SYNC_MANAGER_SCHEDULE_JOB_ID = 8006
        const val SYNC_NEW_APP_REMINDER_DATA_JOB_ID = 8007
        const val SYNC_PROJECTS_JOB_ID = 8008
        const val SYNC_ACTIVITY_ATTEMPTS_JOB_ID = 8009
        const val SYNC_EXTERNAL_PUNCHES_JOB_ID = 8010
        /**
         * Crew data takes 8021, above the others, so each number from 8000 to 8021 is used exactly
         * once; a new job id needs 8022 or higher to stay unique.
         */
        const val SYNC_CREW_DATA_JOB_ID = 8021
        const val SYNC_CREW_SCHEDULE_JOB_ID = 8011
        const val SYNC_GROUPS_JOB_ID = 8012
        const val SYNC_PROJECTS_FROM_GV_JOB_ID = 8013
        const val SYNC_TASKS_JOB_ID = 8014
        const val SYNC_TASKS_WITH_PROJECTS_JOB_ID = 8015
        const val SYNC_USER_PROJECTS_JOB_ID = 8016
        const val SYNC_USER_TASKS_JOB_ID = 8017
        const val SYNC_COMPANY_AUTH_CONFIG_JOB_ID = 8018
        const val SYNC_NODE_JOB_ID = 8019
        const val SYNC_LAST_APP_VERSION_ID = 8020
        const val UPDATE_TIME_JOB_ID = 8000
        const val DATA_CHECK_JOB_ID = 8001
        /**
         * A Long literal; its time unit is not stated here.
         */
        const val DATA_CHECK_PERIOD = 900L
        /**
         * With the four codes 1009–1012 near the end of the object, these make 1009–1024 with each
         * value used once; 1011 is declared after 1012 there.
         */
        const val START_SHIFT_ON_BEHALF_OF = 1013
        const val END_SHIFT_ON_BEHALF_OF = 1014
        const val SELECT_PROFILE_PICTURE = 1015
        const val TAKE_PICTURE_TO_ENROLL = 1016
        const val ENROLL_PHOTOS = 1017
        const val ENROLL_PATTERN = 1018
        const val ASK_FOR_PATTERN = 1019
        const val PUNCH_FROM_PATTERN = 1020
        const val SYNC_TASK = 1021
        const val SYNC_TASK_BEFORE_LOGOUT = 1022
        const val TAKE_PICTURE_TO_ATTACH = 1023
        const val ANSWER_ON_FINISH_ACTIVITY_FORM = 1024
        /**
         * Upper limits per form of one signature and five photos, plus a minimum location count of
         * four before syncing.
         */
        const val MIN_LOCATIONS_TO_SYNC = 4
        const val MAX_SIGNATURES_FORM = 1
        const val MAX_PHOTOS_FORM = 5
        /**
         * Shift type tokens: fixed, fixed by hours, free, no shift and not working; "FijoHoras"
         * alone lacks the "turno" prefix.
         */
        const val TURNO_FIJO = "turnoFijo"
        const val TURNO_FIJO_HORAS = "FijoHoras"
        const val TURNO_LIBRE = "turnoLibre"
        const val ID_USUARIO = "id_usuario"
        const val SIN_TURNO = "sinTurno"
        const val NO_TRABAJA = "noTrabaja"
        /**
         * Relative class name suffixes like FULL_DATA_SYNC_SERVICE; each needs a package prefix to
         * resolve.
         */
        const val LOCATION_SERVICE = ".IntentServices.UpdateLocationIntentService"
        const val SYNC_ACTIVITY_PUNCHES_SERVICE = ".Connectivity.Services.SyncActivityPunches"
        const val VICTORIA_SERVICE = ".Services.VictoriaService"
        const val SYNC_PENDING_ITEMS_SERVICE = ".Services.SyncPendingItemsService"
        const val SYNC_SHIFT_PUNCHES_SERVICE = ".Connectivity.Services.SyncShiftPunches"
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. It is an Int, well below
         * Int.MAX_VALUE, and it widens to Long when combined with Long timestamps.
         */
        const val THRESHOLD_24H = 86400000
        const val SHIFT_RETRIEVING_STATUS = "shiftsRetrievingStatus"
        const val RETRIEVING_SHIFT_ACTION = "RetrievingShiftAction"
        /**
         * State tokens whose values repeat their names exactly.
         */
        const val STATE_WORKING = "STATE_WORKING"
        const val STATE_IDLE = "STATE_IDLE"
        const val STATE_IN_ACTIVITY = "STATE_IN_ACTIVITY"
        const val SIGNATURE = "SIGNATURE"
        const val SELFIE = "SELFIE"
        const val PATTERN = "PATTERN"
        const val HIDE = "Hide"
        const val DATA = "Data"
        const val TIPO_APP = 1
        const val OCULTAR_SI_NO_MARCA = 2
        const val OCULTAR_SIEMPRE = 1
        const val MAX_POST_COUNT = 10
        const val FILTER_ACTION = "FilterAction"
        const val RETRIEVING_ACTIVITIES_ACTION = "RetrievingActivitiesAction"
        const val PASSWORD_CHANGED_ACTION = "passwordChangedAction"
        const val COMPANY_AUTH_CONFIG_SYNCING_ACTION = "companyAuthConfigSyncingAction"
        const val USER_LOGIN_SYNCING_ACTION = "userLoginSyncingAction"
        const val PROJECTS_SYNCING_ACTION = "projectsSyncingAction"
        const val PROJECTS_FROM_GV_SYNCING_ACTION = "projectsFromGvSyncingAction"
        const val TASKS_WITH_PROJECTS_SYNCING_ACTION = "tasksWithProjectsSyncingAction"
        const val TASKS_SYNCING_ACTION = "tasksSyncingAction"
        const val EXTERNAL_PUNCHES_SYNCING_ACTION = "externalPunchesSyncingAction"
        const val USER_PROJECTS_SYNCING_ACTION = "userProjectsSyncingAction"
        const val USER_TASKS_SYNCING_ACTION = "userTasksSyncingAction"
        const val MANAGER_DATA_SYNCING_ACTION = "managerDataSyncingAction"
        const val MANAGER_SCHEDULE_SYNCING_ACTION = "managerScheduleSyncingAction"
        const val CREW_DATA_SYNCING_ACTION = "crewDataSyncingAction"
        const val CREW_SCHEDULE_SYNCING_ACTION = "crewScheduleSyncingAction"
        const val LAST_APP_VERSION_SYNCING_ACTION = "lastAppVersionSyncingAction"
        const val USER_GEOLOCATION_SYNCING_ACTION = "userGeolocationSyncingAction"
        const val USER_PERMISSION_STATUS = "userPermissionStatus"
        const val USER_PERMISSION_RESPONSE = "userPermissionResponse"
        /**
         * Same string as USER_PERMISSION_STATUS, so any comparison against one also matches the
         * other.
         */
        const val USER_PERMISSION_REQUEST_ACTION = "userPermissionStatus"
        const val NEW_APP_REMINDER_SYNCING_ACTION = "newAppReminderSyncingAction"
        const val GROUPS_SYNCING_ACTION = "groupsSyncingAction"
        const val FORM_RESPONSE_SAVING_ACTION = "FormResponseSavingAction"

        const val URLLIST = "urllist"
        /**
         * Request codes 1009–1012; together with the 1013–1024 block above they form one run with
         * no repeats.
         */
        const val ATTACH_PICTURE_FOR_AUTO_REPORT = 1009
        const val TAKE_PICTURE_FOR_AUTO_REPORT = 1010
        const val TAKE_PICTURE = 1012
        const val ATTACH_PICTURE_FOR_REPORT = 1011
        /**
         * Marked with # like the coded reasons, while COMPLETED is a plain lower-case word.
         */
        const val FAILED = "#Fallido#"
        const val COMPLETED = "completado"
        const val ATTACH_PHOTO = "CAPTURAR_ADJUNTAR_FOTOS"

    }
}
