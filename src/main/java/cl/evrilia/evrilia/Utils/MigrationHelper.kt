/*
 * Moves data from an existing SQLite database into an ObjectBox store. It builds a store from the
 * Android context and wraps it, together with the SQLite database, in an SqlMigration. It then
 * registers four table mappings (network time, user, user setup and user shifts), each ended by
 * build(). After that it runs migrate and closes the store. The mappings must all be registered
 * before migrate is called. Each column name is given exactly as written, and the type argument on
 * each mapping must match the type of the target property.
 */
package cl.evrilia.evrilia.Utils

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import cl.evrilia.evrilia.Box.DAL.MyObjectBox
import cl.evrilia.evrilia.Box.DAL.NetworkTime
import cl.evrilia.evrilia.Box.DAL.NetworkTime_
import cl.evrilia.evrilia.Box.DAL.Schedule
import cl.evrilia.evrilia.Box.DAL.Schedule_
import cl.evrilia.evrilia.Box.DAL.Setup
import cl.evrilia.evrilia.Box.DAL.Setup_
import cl.evrilia.evrilia.Box.DAL.User
import cl.evrilia.evrilia.Box.DAL.User_

import io.objectbox.BoxStore
import io.objectbox.sql.SqlMigration

/**
 * Holds no state: each migrate call builds and closes its own store.
 */
class MigrationHelper {


    /**
     * The database must be open and must hold the tables named below; the context is used only to
     * build the store.
     */
    fun migrate(database: SQLiteDatabase, context: Context) {


        // The store is opened here and closed at the end of this method, so it lives only for the
        // length of this call.
        val boxStore = MyObjectBox.builder().androidContext(context).build()
        // The SQLite database is the source and boxStore is the target; every mapping below is
        // registered on this one object.
        val migrationHelper = SqlMigration(database, boxStore)

        // No column is mapped to an id property for NETWORK__TIME; only its three time values are
        // carried over, with LAST__UPDATE read as Long.
        migrationHelper.mapTableToEntity<NetworkTime>("NETWORK__TIME")
                .mapColumnToProperty<NetworkTime, String>("LAST__NETWORK__TIME", NetworkTime_.LastNetWorkTime)
                .mapColumnToProperty<NetworkTime, String>("LAST__ELAPSED__TIME", NetworkTime_.LastElapsedTime)
                .mapColumnToProperty<NetworkTime, Long>("LAST__UPDATE", NetworkTime_.LastUpdate)
                .build()


        // ID__USUARIO fills User_.Id, so the user's id from the old table becomes the entity id.
        // Flag columns such as ES__MANAGER and SESION__ACTIVA are read as Boolean, and the GPS
        // coordinates as Double.
        migrationHelper.mapTableToEntity<User>("USUARIO")
                .mapColumnToProperty<User, Long>("ID__USUARIO", User_.Id)
                .mapColumnToProperty<User, String>("NOMBRE", User_.Name)
                .mapColumnToProperty<User, String>("APELLIDO", User_.LastName)
                .mapColumnToProperty<User, String>("CORREO__ELECTRONICO", User_.Email)
                .mapColumnToProperty<User, String>("CLAVE__USUARIO", User_.Password)
                .mapColumnToProperty<User, String>("ULTIMO__LOGIN",User_.LastLogin)
                .mapColumnToProperty<User, String>("DNI", User_.Dni)
                .mapColumnToProperty<User, Boolean>("ES__MANAGER", User_.Manager)
                .mapColumnToProperty<User, Long>("MANAGER__ID", User_.ManagerId)
                .mapColumnToProperty<User, Long>("ID__GRUPO", User_.GroupId)
                .mapColumnToProperty<User, String>("AWS__IDENTITY__ID", User_.AwsIdentityId)
                .mapColumnToProperty<User, String>("AWS__TOKEN", User_.AwsToken)
                .mapColumnToProperty<User, String>("GCM__REGISTRATION__ID", User_.GcmRegistrationId)
                .mapColumnToProperty<User, Int>("AUTH__MODE", User_.AuthMode)
                .mapColumnToProperty<User, String>("DIRECCION", User_.Address)
                .mapColumnToProperty<User, Double>("GPS__LATITUD", User_.Latitude)
                .mapColumnToProperty<User, Double>("GPS__LONGITUD", User_.Longitude)
                .mapColumnToProperty<User, Long>("ALERTA__TOLERANCIA__GPS", User_.Range)
                .mapColumnToProperty<User, Long>("ID__EMPRESA", User_.CompanyId)
                .mapColumnToProperty<User, Boolean>("SESION__ACTIVA", User_.ActiveSession)
                .build()


        // Setup_.Id is also filled from a column named ID__USUARIO, the same column name that
        // fills User_.Id above. The HOLGURA and UMBRAL columns are read as Int,
        // ZONA__HORARIA__OFFSET as Long, and most of the remaining settings as Boolean.
        migrationHelper.mapTableToEntity<Setup>("USER__SETUP")
                .mapColumnToProperty<Setup, Long>("ID__USUARIO", Setup_.Id)
                .mapColumnToProperty<Setup, Long>("DATE__MODIFIED", Setup_.DateModified)
                .mapColumnToProperty<Setup, Long>("ID__MARCA__JORNADA", Setup_.ShiftPunchId)
                .mapColumnToProperty<Setup, Long>("ID__MARCA__TAREA", Setup_.ActivityPunchId)
                .mapColumnToProperty<Setup, Int>("HOLGURA__ENTRADA", Setup_.StartFloat)
                .mapColumnToProperty<Setup, Int>("HOLGURA__SALIDA", Setup_.EndFloat)
                .mapColumnToProperty<Setup, Boolean>("MARCAR__FUERA__TURNO", Setup_.PunchOutsideShiftEnabled)
                .mapColumnToProperty<Setup, Boolean>("TRACKING__ENABLED", Setup_.TrackingEnabled)
                .mapColumnToProperty<Setup, String>("DATA__HASH", Setup_.DataHash)
                .mapColumnToProperty<Setup, String>("TURNOS__HASH", Setup_.SchedulesHash)
                .mapColumnToProperty<Setup, Boolean>("USA__APP", Setup_.AppEnabled)
                .mapColumnToProperty<Setup, Boolean>("RESTRICCION__CUADRILLAS", Setup_.CrewPunchingOnly)
                .mapColumnToProperty<Setup, Boolean>("BLOQUEAR__APPS__NO__DESEADAS", Setup_.LockForMockEnabledApps)
                .mapColumnToProperty<Setup, Boolean>("REQUIERE__VALIDACION", Setup_.ValidationEnabled)
                .mapColumnToProperty<Setup, Boolean>("USA__PROYECTOS", Setup_.ActivitiesEnabled)
                .mapColumnToProperty<Setup, Boolean>("MEDIO__REQUIERE__UBICACION", Setup_.AttachLocationToMedia)
                .mapColumnToProperty<Setup, Long>("PAIS__EMPRESA", Setup_.Country)
                .mapColumnToProperty<Setup, Long>("ID__EMPRESA", Setup_.CompanyId)
                .mapColumnToProperty<Setup, Boolean>("USA__CUADRILLAS", Setup_.CrewEnabled)
                .mapColumnToProperty<Setup, Long>("ZONA__HORARIA__OFFSET", Setup_.TimeZoneOffset)
                .mapColumnToProperty<Setup, Boolean>("USA__FACE__SERVICES", Setup_.FaceRecognitionEnabled)
                .mapColumnToProperty<Setup, Boolean>("PERMITE__MARCA__OTRO__GRUPO", Setup_.AnyGroupPunchingEnabled)
                .mapColumnToProperty<Setup, Int>("HOLGURA__MAXIMA__ENTRADA__TURNO", Setup_.MaxStartFloat)
                .mapColumnToProperty<Setup, Int>("HOLGURA__MAXIMA__SALIDA__TURNO", Setup_.MaxEndFloat)
                .mapColumnToProperty<Setup, Boolean>("BLOQUEA__MARCA__SALIDA__ENTRADA", Setup_.StartEndPunchLocking)
                .mapColumnToProperty<Setup, String>("OPCIONES__PUNTO__VENTA", Setup_.PointOfSaleOptions)
                .mapColumnToProperty<Setup, Boolean>("OCULTAR__COLACION", Setup_.HideLunch)
                .mapColumnToProperty<Setup, Int>("UMBRAL__DOBLE__MARCA", Setup_.DoublePunchingThreshold)
                .mapColumnToProperty<Setup, Boolean>("BLOQUEO__POR__UBICACION__PROYECTO", Setup_.LocationBasedActivityPunchLocking)
                .mapColumnToProperty<Setup, Boolean>("USA__CUADRILLAS__ACTIVIDADES", Setup_.ActivityCrewEnabled)
                .mapColumnToProperty<Setup, Boolean>("BLOQUEO__UBICACION",Setup_.LocationBasedShiftPunchLocking)
                .mapColumnToProperty<Setup, Boolean>("RESTRICCION__JORNADA__ACTIVIDAD", Setup_.ShiftAndActivityDoublePunching)
                .mapColumnToProperty<Setup, Boolean>("FORZAR__ACTIVIDAD__EN__JORNADA", Setup_.ActivitiesOnShiftOnly)
                .mapColumnToProperty<Setup, Boolean>("USA__PROYECTOS__TAREAS__USUARIO",Setup_.ProjectsAndTasksByUserEnabled)
                .build()



        // No column goes to an id property here: ID__USUARIO fills Schedule_.UserId, so the link
        // to the user is kept as a plain value. Shift, range and leave bounds are Long, while
        // CANTIDAD__HORAS__PERMISO stays a String.
        migrationHelper.mapTableToEntity<Schedule>("USUARIO__TURNO")
                .mapColumnToProperty<Schedule, Long>("ID__USUARIO", Schedule_.UserId)
                .mapColumnToProperty<Schedule, Long>("INICIO__TURNO", Schedule_.ShiftStart)
                .mapColumnToProperty<Schedule, Long>("FIN__TURNO", Schedule_.ShiftEnd)
                .mapColumnToProperty<Schedule, Long>("INICIO__TRAMO", Schedule_.ThresholdStart)
                .mapColumnToProperty<Schedule, Long>("FIN__TRAMO", Schedule_.ThresholdEnd)
                .mapColumnToProperty<Schedule, String>("TIPO__TURNO", Schedule_.ShiftType)
                .mapColumnToProperty<Schedule, Boolean>("HORAS__TURNO__FIJO", Schedule_.FixedShiftHours)
                .mapColumnToProperty<Schedule, Long>("HORAS__EXTRA__AT", Schedule_.OvertimeBefore)
                .mapColumnToProperty<Schedule, Long>("HORAS__EXTRA__DT", Schedule_.OvertimeAfter)
                .mapColumnToProperty<Schedule, String>("DESCRIPCION__TIPO__PERMISO", Schedule_.LeaveTypeDescription)
                .mapColumnToProperty<Schedule, Long>("INICIO__PERMISO", Schedule_.LeaveStart)
                .mapColumnToProperty<Schedule, Long>("FIN__PERMISO", Schedule_.LeaveEnd)
                .mapColumnToProperty<Schedule, Boolean>("PERMISO__PARCIAL", Schedule_.PartialLeave)
                .mapColumnToProperty<Schedule, String>("CANTIDAD__HORAS__PERMISO", Schedule_.LeaveHours)
                .mapColumnToProperty<Schedule, Boolean>("PERMISO__NO__PERMITE__MARCA", Schedule_.LeaveWithPunchBlockingEnabled)
                .mapColumnToProperty<Schedule, Long>("ID__GRUPO", Schedule_.GroupId)
                .build()


        // This runs only after all four mappings are registered. The callback receives progress
        // and max with each report and does nothing with them.
        migrationHelper.migrate { progress, max ->

        }
        // Releases the store that this method built, once migrate has returned.
        boxStore.close();
    }

}
