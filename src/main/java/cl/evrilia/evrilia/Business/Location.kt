package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Business.ViewModel.LocationVM
import cl.evrilia.evrilia.Business.ViewModel.SyncingStatusItemVM
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DAO.UbicacionUsuario_DAO
import cl.evrilia.evrilia.Model.DTO.UbicacionUsuario_DTO
import cl.evrilia.evrilia.R
import org.joda.time.DateTime
import kotlin.math.abs

/**
 * Process-wide singleton holding the best location fix seen so far; obtain it only through
 * getInstance().
 */
class Location private constructor() {

    private var lastKnownLocation: android.location.Location? = null

    companion object {
        /**
         * Volatile so the unlocked first read in getInstance() sees a fully built instance created
         * by another thread.
         */
        @Volatile
        private var instance: Location? = null

        fun getInstance(): Location {
            // Double-checked locking: the second null check inside the lock stops two threads
            // racing past the first check from building two instances.
            return instance ?: synchronized(this) {
                instance ?: Location().also { instance = it }
            }
        }

        /**
         * Fix time (epoch ms) of the last location passed to the save throttle; starting at 0 lets
         * the first fix through.
         */
        private var lastSavedLocationDate: Long = 0

        // Constants for location age and intervals
        val MAXIMUM_LOCATION_AGE_MILLISECONDS: Int = 15000 // Checada en linea (15 segundos)
        /**
         * storeManagerLocation keeps at most one fix per this many ms of fix time.
         */
        val MINIMUM_LOCATION_AGE_MILLISECONDS: Int = 1000  // Cada cuanto guarda
        val MAXIMUM_LOCATION_AGE_FOR_PROJECT_USAGE: Int = 15 * 1000      // Para ubicaciones del proyecto (15 segundos)
        val MAXIMUM_LOCATION_AGE_FOR_PROJECT_CREATION: Int = 60 * 1000   // Para crear proyecto (60 segundos)
    }

    /**
     * Obtiene la última ubicación conocida si no es demasiado antigua para checar.
     */
    // Kotlin callers read these get-functions as properties
    @get:JvmName("actualLastKnownLocationProperty") val actualLastKnownLocation get() = getActualLastKnownLocation()
    @get:JvmName("actualLastKnownLocationForProjectUsageProperty") val actualLastKnownLocationForProjectUsage get() = getActualLastKnownLocationForProjectUsage()
    @get:JvmName("actualLastKnownLocationForProjectCreationProperty") val actualLastKnownLocationForProjectCreation get() = getActualLastKnownLocationForProjectCreation()

    fun getActualLastKnownLocation(): LocationVM {
        val actualDate: DateTime = DateTime.now()

        return if (lastKnownLocation == null) {
            LocationVM(null, "NotFound")
        } else {
            // abs() also accepts fixes stamped up to 15 s ahead of the device clock. With now
            // 100000 ms, a fix at 88000 (12000 ms) is Active and one at 84000 (16000 ms) is
            // TimedOut.
            if (abs(actualDate.millis - lastKnownLocation!!.time) <= MAXIMUM_LOCATION_AGE_MILLISECONDS) {
                LocationVM(lastKnownLocation, "Active")
            } else {
                LocationVM(null, "TimedOut")
            }
        }
    }

    /**
     * Obtiene la última ubicación conocida si no es muy antigua para tag de proyecto.
     */
    fun getActualLastKnownLocationForProjectUsage(): LocationVM {
        val actualDate: DateTime = DateTime.now()

        return if (lastKnownLocation == null) {
            LocationVM(null, "NotFound")
        } else {
            // Same rule as the check-in lookup, with its own 15 s window.
            if (abs(actualDate.millis - lastKnownLocation!!.time) <= MAXIMUM_LOCATION_AGE_FOR_PROJECT_USAGE) {
                LocationVM(lastKnownLocation, "Active")
            } else {
                LocationVM(null, "TimedOut")
            }
        }
    }

    /**
     * Obtiene la última ubicación conocida si no es muy antigua para crear un proyecto.
     */
    fun getActualLastKnownLocationForProjectCreation(): LocationVM {
        val actualDate: DateTime = DateTime.now()

        return if (lastKnownLocation == null) {
            LocationVM(null, "NotFound")
        } else {
            // Looser 60 s window. A 40 s old fix is TimedOut for check-in but Active here.
            if (abs(actualDate.millis - lastKnownLocation!!.time) <= MAXIMUM_LOCATION_AGE_FOR_PROJECT_CREATION) {
                LocationVM(lastKnownLocation, "Active")
            } else {
                LocationVM(null, "TimedOut")
            }
        }
    }

    /**
     * Retorna la información de estado de sincronización de las ubicaciones de los Managers.
     */
    fun syncingStatusInfo(context: Context): SyncingStatusItemVM {
        val dao = UbicacionUsuario_DAO(context)
        val totalToSync = dao.count()
        // The synced count comes from findBySyncStatus(true), the total from count(); the Long
        // total is narrowed to Int for the view model.
        val totalSynced = dao.findBySyncStatus(true).size
        return SyncingStatusItemVM(context.getString(R.string.Locations_label), R.drawable.ic_location_line, totalSynced, totalToSync.toInt())
    }

    /**
     * Convierte un objeto Location a un UbicacionUsuario_DTO.
     */
    private fun location2DbLocation(location: android.location.Location, dateTime: DateTime, id_user: Long?): UbicacionUsuario_DTO {
        // The row timestamp comes from the dateTime argument, not from the fix's own time.
        val timeStamp = TimeHelper.toString(dateTime)
        return UbicacionUsuario_DTO(
            ID_UBICACION = null,
            ID_USUARIO = id_user,
            FECHA_UBICACION = timeStamp,
            LONGITUD_UBICACION = location.longitude.toString(),
            LATITUD_UBICACION = location.latitude.toString(),
            PRECISION_UBICACION = location.accuracy.toString(),
            ESTA_SINCRONIZADA = false,
            PROVEEDOR = location.provider
        )
    }

    /**
     * Almacena periódicamente la ubicación del Manager, respetando intervalos de edad mínimos.
     */
    fun storeManagerLocation(location: android.location.Location, date: DateTime, context: Context) {
        val managerSetup: SetupDTO? = Setup().getManagerSetup()
        val currentLocationDate: DateTime = date

        // Regla de guardado cada X cantidad de segundos (MINIMUM_LOCATION_AGE_MILLISECONDS)
        if (location.time > lastSavedLocationDate + MINIMUM_LOCATION_AGE_MILLISECONDS) {
            // The throttle advances even when tracking is off, so a disabled setup still consumes
            // the window. With the last save at 10000, a fix at 11000 is skipped and one at 11001
            // passes.
            lastSavedLocationDate = location.time

            if (managerSetup?.TrackingEnabled == true) {
                // The manager setup id is stored as the row's user id; SYNC starts false and no
                // row id is set here.
                val manLoc: UbicacionUsuario_DTO = location2DbLocation(location, currentLocationDate, managerSetup.Id)
                UbicacionUsuario_DAO(context).insertUbicacionUsuario(manLoc)
            }
        }
    }

    /**
     * Obtiene si queda algo pendiente por sincronizar.
     */
    fun pendingSync(context: Context): Boolean {
        // True when at least one stored location has sync status false.
        return UbicacionUsuario_DAO(context).findBySyncStatus(false).size > 0
    }

    /**
     * Determina si la ubicación obtenida es mejor que la última conocida.
     */
    @Synchronized
    fun setIfBetter(location: android.location.Location) {
        // The first fix is always accepted, whatever its accuracy.
        if (lastKnownLocation == null) {
            lastKnownLocation = location
        } else {
            // Any strictly newer fix replaces the stored one regardless of accuracy.
            val timeDelta: Long = location.time - lastKnownLocation!!.time
            val isSignificantlyNewer = timeDelta > 0L

            if (isSignificantlyNewer) {
                // Reemplaza si es más nueva
                lastKnownLocation = location
                return
            }

            val isNewer = timeDelta > 0L
            val accuracyDelta = location.accuracy - lastKnownLocation!!.accuracy
            val isMoreAccurate = accuracyDelta < 0.0f
            val isSignificantlyLessAccurate = accuracyDelta > 0.0f // Si es menos precisa, no la usa
            val isFromSameProvider = location.provider == lastKnownLocation!!.provider

            // A fix that is not newer replaces the stored one only when its accuracy radius is
            // smaller.
            if (isMoreAccurate) {
                // Reemplaza si es más precisa
                lastKnownLocation = location
            } else if (isNewer && !isSignificantlyLessAccurate) {
                // Reemplaza si es más reciente y no es menos precisa
                lastKnownLocation = location
            }
        }
    }
}
