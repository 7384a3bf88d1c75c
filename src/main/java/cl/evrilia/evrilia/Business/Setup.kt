/*
 * Manages locally stored per-user SetupDTO records through SetupDAO, using UserDAO to work out
 * which users belong to a manager's crew. Records are created or replaced wholesale with put, and
 * a non-zero hash in a new record replaces the stored one. Punch handling rewrites a record's open
 * shift and activity punch ids and its modification date, then writes it back. The synchronized
 * methods lock on the Setup instance, so they exclude each other only for callers sharing one
 * Setup object.
 */
package cl.evrilia.evrilia.Business

import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Helpers.TimeHelper

import org.joda.time.DateTime

class Setup {

    /**
     * Returns the setup of the active manager, if any
     */
    // Kotlin callers read this get-function as a property
    @get:JvmName("managerSetupProperty") val managerSetup get() = getManagerSetup()

    /**
     * Returns null both when no active manager exists and when that manager has no stored setup.
     */
    fun getManagerSetup() : SetupDTO? {
        val user = UserDAO().findActiveManager();
        if ( user != null ) {
            return SetupDAO().find(user.Id);
        }
        return null;
    }

    /**
     * New configuration
     */
    fun save(setup: SetupDTO) {
        SetupDAO().put(setup);
    }

    /**
     * New configurations
     */
    fun save(setups: List<SetupDTO>, idManager: Long) {
        // Replaces the crew's records: setups belonging to the manager's crew are removed first,
        // then the whole new list is written, including entries for users outside that crew.
        val dao = SetupDAO();

        // remover los configs del jefe
        val crewIds : List<Long> = UserDAO()
                .findCrewUsers(idManager)
                .map { it.Id };

        val crewSetups = dao.find(crewIds.toLongArray());
        dao.remove(crewSetups);


        // Agregar de a grupos de 1000
        for (i in 0..setups.size / 1000) {
            val array = setups.drop(i * 1000).take(1000);
            if (array.isNotEmpty()) {
                dao.put(array)
            }
        }
    }


    /**
     * Update configurations
     */
    fun update(setups: List<SetupDTO>) {
        SetupDAO().put(setups);
    }

    /**
     * find a specific configuration
     */
    fun find(id: Long) : SetupDTO? {
        return SetupDAO().find(id);
    }

    /**
     * find specific configurations
     */
    fun find(ids: List<Long>) : List<SetupDTO> {
        return SetupDAO().find(ids.toLongArray());
    }

    /**
     * find the configurations by Crew
     */
    fun findCrew(manager: Long) : List<SetupDTO> {
        val dao = SetupDAO();
        val crewIds : List<Long> = UserDAO()
                .findCrewUsers(manager)
                .map { it.Id };

        return dao.find(crewIds.toLongArray());
    }

    /**
     * Set the data hash to 0
     */
    fun resetHash(idManager: Long) {
        val dao = SetupDAO();
        // Only the manager's own record is touched; if none is stored, nothing is written.
        val setup = dao.find(idManager);
        if (setup != null) {
            setup.DataHash = 0;
            dao.put(setup);
        }
    }

    /**
     * Insertar datos de setup
     */
    @Synchronized
    fun insertOrUpdate(config: SetupDTO) {
        val dao = SetupDAO();
        val userSetup : SetupDTO? = dao.find(config.Id);

        // A record with no stored match is written as given, with no hash carry-over.
        if ( userSetup == null ) {
            dao.put(config);
        }
        else {
            // keep the stored hashes when the new ones are 0
            if ( config.SchedulesHash != null && config.SchedulesHash == 0) {
                config.SchedulesHash = userSetup.SchedulesHash;
            }
            if ( config.DataHash != null && config.DataHash == 0) {
                config.DataHash = userSetup.DataHash;
            }
            dao.put(config);
        }

    }

    /**
     * update the setup from a punch
     */
    @Synchronized
    fun updateFromPunch(
            punchType: String,
            config: SetupDTO,
            punchId: Long?) {

        // Any other punchType matches no branch, and config is still written unchanged through
        // insertOrUpdate.
        when (punchType) {
            "SalidaJornada" -> {
                config.ShiftPunchId = null;
                config.DateModified = TimeHelper.toString(DateTime.now());
            }
            "SalidaActividad" -> {
                config.ActivityPunchId = null;
                config.DateModified = TimeHelper.toString(DateTime.now());
            }
            "IngresoJornada" -> {
                config.ShiftPunchId = punchId;
                config.DateModified = TimeHelper.toString(DateTime.now());
            }
            "IngresoActividad" -> {
                config.ActivityPunchId = punchId;
                config.DateModified = TimeHelper.toString(DateTime.now());
            }
        }
        // Calls a synchronized method while already holding this instance's lock, which is
        // re-entrant, so it does not block.
        insertOrUpdate(config);
    }

    /**
     * Insertar datos de setup
     */
    @Synchronized
    fun updateFromShiftPunches(configs: List<SetupDTO>, punches: List<PunchDTO>) {

        for (config in configs) {
            // buscar si tiene alguna marca
            val punch = punches.find { it.UserId == config.Id };

            // A config with no matching punch, or with a type other than the two shown, is left
            // unchanged but still written back.
            when (punch?.PunchType) {
                "Ingreso" -> {
                    config.ShiftPunchId = punch!!.Id;
                    config.DateModified = punch!!.PunchDate;
                }
                "Salida" -> {
                    config.ShiftPunchId = null;
                    config.DateModified = punch!!.PunchDate;
                }
            }
        }
        // Writes every config in one batch, not only the changed ones.
        this.update(configs);
    }

    /**
     * Insertar datos de setup
     */
    @Synchronized
    fun updateFromActivityPunches(configs: List<SetupDTO>, punches: List<PunchDTO>) {
        // Same matching as updateFromShiftPunches, but applied to the activity punch id.
        for (config in configs) {
            // buscar si tiene alguna marca
            val punch = punches.find { it.UserId == config.Id };

            when (punch?.PunchType) {
                "Ingreso" -> {
                    config.ActivityPunchId = punch!!.Id;
                    config.DateModified = punch!!.PunchDate;
                }
                "Salida" -> {
                    config.ActivityPunchId = null;
                    config.DateModified = punch!!.PunchDate;
                }
            }
        }
        this.update(configs);
    }

    /**
     * Returns -1000 when no setup is stored for the user or it has no offset set, so callers must
     * check for that value before using the result as an offset.
     */
    fun getTimeZoneOffset(userId: Long): Int {
        val setup = SetupDAO().find(userId);
        if ( setup == null || setup.TimeZoneOffset == null ) {
            return -1000;
        }
        return setup.TimeZoneOffset!!;
    }

    /**
     * Remove all setups
     */
    fun removeAll() {
        SetupDAO().removeAll();
    }

}
