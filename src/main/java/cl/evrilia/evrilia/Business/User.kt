/*
 * Reads, saves and removes locally stored users, centred on one manager record and that manager's
 * crew. Most flows start from the active manager given by UserDAO.findActiveManager, then read
 * that user's SetupDTO by the same Id to pick flags such as SSO or crew switches. Credentials for
 * login are built from the stored manager. Crew rows for the punch screens are assembled by
 * joining users with their setup, last entry punch, schedules, group and PATTERN validation types
 * into UserVM objects, which the two filter methods then narrow. The class keeps no state besides
 * the Context; each method creates its own DAO instances.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.Box.DAO.SetupDAO
import cl.evrilia.evrilia.Box.DAO.ShiftPunchDAO
import cl.evrilia.evrilia.Box.DAO.UserDAO
import cl.evrilia.evrilia.Box.DTO.GroupDTO
import cl.evrilia.evrilia.Box.DTO.PunchDTO
import cl.evrilia.evrilia.Box.DTO.ScheduleDTO
import cl.evrilia.evrilia.Box.DTO.SetupDTO
import cl.evrilia.evrilia.Box.DTO.UserDTO
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.ViewModel.ActivityVM
import cl.evrilia.evrilia.Business.ViewModel.UserVM
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.TokenResponse
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DAO.TipoValidacion_DAO
import cl.evrilia.evrilia.Model.DAO.Usuario_DAO
import cl.evrilia.evrilia.Model.DTO.TipoValidacion_DTO
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.ResultCode
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale

class User(private val context: Context) {

    /**
     * Returns the active manager straight from UserDAO, or null when there is none;
     * findActiveCrewUsers, both buildCrewData overloads, deleteActiveCrewUsersData and
     * updateAwsToken all start from it.
     */
    fun getManager(): UserDTO? { return UserDAO().findActiveManager() }
    // Kotlin callers read these get-functions as properties
    @get:JvmName("managerProperty") val manager get() = getManager()
    @get:JvmName("managerCredentialProperty") val managerCredential get() = getManagerCredential()
    @get:JvmName("managerCredentialOldProperty") val managerCredentialOld get() = getManagerCredentialOld()
    @get:JvmName("crewEnabledProperty") val crewEnabled get() = getCrewEnabled()

    /**
     * Obtiene el responsable guardado en la aplicación
     */
    fun getManagerCredential(): Credential? {
        val helper = GeneralHelper()
        val userDAO = UserDAO()
        val setupDAO = SetupDAO()

        // Unlike the dataCheck overload, this one returns null when there is no active manager.
        val active = userDAO.findActiveManager()?:
            return null
        // The setup row is keyed by the manager's user Id. A missing setup or a null IsSSO both
        // give false.
        val setup = setupDAO.find(active.Id)
        val isSSOEnabled = setup?.IsSSO?:false

        val credential = when{
            // For AuthMode 1, the value from genSalt is prepended to the stored password and
            // hashed with passwordToSha256. A new salt is generated on every call, so the hash
            // differs between calls. The credential carries the hash, the raw password and the
            // salt together.
            active.AuthMode == 1 -> {
                val salt = helper.genSalt()
                val mSaltString = helper.passwordToSha256(salt + active.Password)
                // Dni counts only when it is non-null and, after trimming every char up to the
                // space code, not empty. For example, a Dni of "  " falls back to Email.
                if(active.Dni!=null && active.Dni!!.trim { it <= ' ' } != "")
                    // The 0 passed here is the value that the overload below takes as dataCheck.
                    Credential(
                        active.Dni!!,
                        mSaltString,
                        active.Password,
                        salt,
                        0,
                        active.CompanyId,
                        active.ActiveSession?:false
                    )
                else
                    Credential(
                        active.Email,
                        mSaltString,
                        active.Password,
                        salt,
                        0,
                        active.CompanyId,
                        active.ActiveSession?:false
                    )
            }
            // Any AuthMode other than 1 uses the shorter constructor with the stored password and
            // no salt.
            active.Dni != null && active.Dni!!.trim { it <= ' ' } != "" ->
                Credential(active.Dni!!, active.Password, 0, active.CompanyId, active.ActiveSession?:false)
            else ->
                Credential(active.Email, active.Password, 0, active.CompanyId, active.ActiveSession?:false)
        }
        // isSSO is set after construction, whichever branch built the credential.
        credential.isSSO = isSSOEnabled

        return credential
    }

    /**
     * Gives false when there is no active manager, no setup, or a null CrewEnabled.
     */
    fun getCrewEnabled(): Boolean{
        val userDAO = UserDAO()
        val setupDAO = SetupDAO()

        val active = userDAO.findActiveManager()
        val setup = if (active != null) { setupDAO.find(active.Id) } else { null }
        return setup?.CrewEnabled ?: false
    }

    /**
     * Same lookup as getCrewEnabled, but it reads ActivityCrewEnabled.
     */
    fun getActivityCrewEnabled(): Boolean{
        val userDAO = UserDAO()
        val setupDAO = SetupDAO()

        val active = userDAO.findActiveManager()
        val setup = if (active != null) { setupDAO.find(active.Id) } else { null }
        return setup?.ActivityCrewEnabled  ?: false
    }

    /**
     * Same branching as getManagerCredential, but the manager comes from Usuario_DAO with its
     * upper-case fields. ID_USUARIO is the key for the setup lookup.
     */
    fun getManagerCredentialOld(): Credential? {
        val helper = GeneralHelper()
        val setupDAO = SetupDAO()

        val active = Usuario_DAO(context).findCurrentManager()
            ?: return null
        val setup = setupDAO.find(active.ID_USUARIO)
        val isSSOEnabled = setup?.IsSSO?:false

        // SESION_ACTIVA is force-unwrapped in all four branches, so a null there throws instead of
        // defaulting to false.
        val credential = when(active.AUTH_MODE) {
            1 -> {
                val salt = helper.genSalt()
                val mSaltString = helper.passwordToSha256(salt + active.CLAVE_USUARIO)
                if(active.DNI != null && active.DNI!!.trim { it <= ' ' } != "")
                    Credential(
                        active.DNI!!,
                        mSaltString,
                        active.CLAVE_USUARIO,
                        salt,
                        0,
                        active.ID_EMPRESA,
                        active.SESION_ACTIVA!!
                    )
                else
                    Credential(
                        active.CORREO_ELECTRONICO,
                        mSaltString,
                        active.CLAVE_USUARIO,
                        salt,
                        0,
                        active.ID_EMPRESA,
                        active.SESION_ACTIVA!!
                    )
            }
            else -> when{
                active.DNI != null && active.DNI!!.trim { it <= ' ' } != "" ->
                    Credential(active.DNI!!, active.CLAVE_USUARIO, 0, active.ID_EMPRESA, active.SESION_ACTIVA!!)
                else ->
                    Credential(active.CORREO_ELECTRONICO, active.CLAVE_USUARIO, 0, active.ID_EMPRESA, active.SESION_ACTIVA!!)
            }
        }
        credential.isSSO = isSSOEnabled

        return credential
    }

    /**
     * Obtiene el responsable guardado en la aplicación
     */
    fun getManagerCredential(dataCheck: Int): Credential? {
        val helper = GeneralHelper()
        val userDAO = UserDAO()
        val setupDAO = SetupDAO()

        // Here a missing manager does not end the method; it falls through to the else branch
        // below.
        val active = userDAO.findActiveManager()
        val setup = active?.let { setupDAO.find(it.Id) }
        val isSSOEnabled = setup?.IsSSO?:false

        val credential = when{
            // A true result from active?.AuthMode == 1 smart-casts active to non-null inside this
            // branch.
            active?.AuthMode == 1 -> {
                val salt = helper.genSalt()
                val mSaltString = helper.passwordToSha256(salt + active.Password)

                if(active.Dni!=null && active.Dni!!.trim { it <= ' ' } != ""){
                    Credential(active.Dni!!, mSaltString, active.Password, salt, dataCheck, active.CompanyId, active.ActiveSession?:false)
                }else{
                    Credential(active.Email, mSaltString, active.Password, salt, dataCheck, active.CompanyId, active.ActiveSession?:false)
                }
            }
            active?.Dni != null && active.Dni!!.trim { it <= ' ' } != "" ->{
                Credential(active.Dni!!, active.Password, dataCheck, active.CompanyId, active.ActiveSession?:false)

            }
            else ->{
                // When there is no active manager, this still returns a Credential, with null
                // identifier, password and company and an inactive session. So this overload never
                // returns null.
                Credential(active?.Email, active?.Password,dataCheck, active?.CompanyId, active?.ActiveSession?:false)
            }
        }
        credential.isSSO = isSSOEnabled

        return credential
    }

    fun save(u: UserDTO) {
        UserDAO().put(u)
    }

    /**
     * Replaces a manager's whole crew. removeCrew runs before the puts, so the stored crew ends up
     * exactly equal to the given list.
     */
    fun save(users: List<UserDTO>, managerId: Long) {
        val userDAO = UserDAO()

        userDAO.removeCrew(managerId)
        // Writes in chunks of 1000. For 2500 users, i runs 0..2 and gives chunks of 1000, 1000 and
        // 500. For 2000 users, the third chunk is empty and is skipped. For an empty list, the
        // crew is only cleared.
        for (i in 0..users.size/1000)
            users.drop(i*1000).take(1000).let {
                if (it.isNotEmpty()) {
                    userDAO.put(it)
                }
            }
    }

    fun find(userId: Long): UserDTO? {
        return UserDAO().find(userId)
    }

    fun findByDni(dni: String): UserDTO? {
        // A String argument selects UserDAO's Dni lookup instead of the Id overload.
        return UserDAO().find(dni)
    }

    /**
     * Obtiene un usuario a partir de su NFC Card
     */
    fun findByNFCCard(code: String): UserDTO? {
        return UserDAO().findByNFCCard(code)
    }

    fun find(userIds: List<Long>): List<UserDTO> {
        // The Id list is converted to a LongArray for the batch DAO call.
        return UserDAO().find(userIds.toLongArray())
    }

    /**
     * Looks the manager up by company rather than by active flag.
     */
    fun findManager(companyId: Int): UserDTO? {
        return UserDAO().findManager(companyId)
    }

    /**
     * Gives an empty list when there is no active manager.
     */
    fun findActiveCrewUsers(): List<UserDTO> {
        val userDAO = UserDAO()

        val manager = getManager()
        return if (manager != null) {
            userDAO.findCrewUsers(manager.Id)
        }else{
            ArrayList()
        }
    }

    fun findCrewUsers(manager: Long): List<UserDTO> {
        return UserDAO().findCrewUsers(manager)
    }

    /**
     * Build crew info for punches
     */
    fun buildCrewData(dni:String): UserVM? {
        // Single-user version of the crew row builder. It runs one query per data source for the
        // user with the given Dni.
        val userDAO = UserDAO()
        val group = Group()
        val schedule = Schedule(context)
        val tipoValidacionDAO = TipoValidacion_DAO(context)

        val resultado:UserVM?
        val persistedUser = userDAO.find(dni)
        // Only a stored user whose Manager is exactly false gets a row. An unknown Dni, a manager,
        // or a null Manager all give null.
        if(persistedUser?.Manager==false){
            val setupDAO = SetupDAO()
            val shiftPunchDAO = ShiftPunchDAO()
            // The first element of the returned pair is cast to DateTime and used as the current
            // time for choosing the schedule.
            val schedulesConfig = GeneralHelper.horaConfiableDiff(context)
            val noShift = context.getString(R.string.Sin_turno)

            val setup = setupDAO.find(persistedUser.Id)
            var lastPunch: DateTime? = null
            // Only validation types of kind PATTERN count. The row's last flag is true when at
            // least one exists.
            val tipoValidacion = tipoValidacionDAO.findTiposValidacionByIdUsuario(persistedUser.Id).firstOrNull { it.getTIPO() == "PATTERN" }

            // lastPunch is set only when the setup points to a shift punch of type Ingreso. An
            // exit punch, or no punch, leaves it null.
            if(setup?.ShiftPunchId != null){
                val lastPunchDTO = shiftPunchDAO.find(setup.ShiftPunchId ?: 0L)
                lastPunch = if(lastPunchDTO?.PunchType == "Ingreso")
                    TimeHelper.fromString(lastPunchDTO.PunchDate, context)
                else
                    null
            }

            // A null GroupId is looked up as group 0.
            val groupDTO = group.find(
                persistedUser.GroupId ?: 0L
            )
            val scheduleDTO = schedule.findCandidateSchedule(persistedUser, schedulesConfig.first as DateTime)
            // Label precedence: a leave that blocks punching shows its translated description.
            // Otherwise "turnoFijo" shows "start - end", or "" if either time is missing.
            // "FijoHoras" shows FixedShiftHours, or "00:00". Anything else shows the translated
            // ShiftType, which is an empty string when there is no schedule.
            val shift = when{
                scheduleDTO?.LeaveWithPunchBlockingEnabled == true ->{
                    val leaveGeneric = scheduleDTO.LeaveTypeDescription
                    val leaveName = GeneralHelper.traslate(leaveGeneric, context)
                    leaveName
                }
                scheduleDTO?.ShiftType == "turnoFijo" ->
                    if(scheduleDTO == null || scheduleDTO.ShiftStart == null || scheduleDTO.ShiftEnd == null)
                        ""
                    else{
                        val shiftStart = TimeHelper.hhmmStringFromVictoriaString(scheduleDTO.ShiftStart, context)
                        val shiftStop = TimeHelper.hhmmStringFromVictoriaString(scheduleDTO.ShiftEnd, context)
                        "$shiftStart - $shiftStop"
                    }
                scheduleDTO?.ShiftType == "FijoHoras" ->
                    scheduleDTO.FixedShiftHours ?: "00:00"
                else -> {
                    val shiftType = scheduleDTO?.ShiftType ?: ""
                    GeneralHelper.traslate(shiftType, context)
                }
            }

            resultado = UserVM(
                persistedUser.Id,
                persistedUser.Name,
                persistedUser.LastName,
                GeneralHelper.formatearIdentificador(persistedUser.Dni, setup?.Country),
                groupDTO?.Description,
                groupDTO?.Id,
                lastPunch,
                shift,
                persistedUser.Manager ?: false,
                setup?.FaceRecognitionEnabled ?: false,
                tipoValidacion != null
            )
        }else {
            resultado = null
        }

        return resultado
    }

    /**
     * Build crew info for punches
     */
    fun buildCrewData(forActivityPunch: Boolean = false): List<UserVM> {
        val schedule = Schedule(context)
        val setupDAO = SetupDAO()
        val shift = Shift.getInstance(context)
        val tipoValidacionesDAO = TipoValidacion_DAO(context)

        val result = ArrayList<UserVM>()
        // Without an active manager, the result stays an empty list.
        if(getManager() != null){
            val userDAO = UserDAO()
            val group = Group()
            val manager = getManager()
            val persistedUsers = userDAO.findCrewUsers(manager?.Id ?:0)
            val schedulesConfig = GeneralHelper.horaConfiableDiff(context)

            // Cache setups
            val setups = setupDAO.find(persistedUsers.map{ it.Id }.toLongArray())
            val setupsMap = LinkedHashMap<Long?, SetupDTO>()
            for(setup in setups)
                setupsMap[setup.Id] = setup

            // Cache last 'Ingreso' punch
            val idPunchsIn = ArrayList<Long>()
            for(setup in setups)
                if(setup.ShiftPunchId != null)
                    // Only setups that reference a shift punch contribute an id to the batch punch
                    // lookup.
                    idPunchsIn.add(setup.ShiftPunchId!!)
            //El last punch de una marca de salida no se considera
            val ingresos = shift.findById(idPunchsIn.toLongArray()).filter {
                it.PunchType == "Ingreso"
            }
            val punches = LinkedHashMap<Long?, PunchDTO>()
            for(punch in ingresos)
                // Keyed by the punch's UserId; if two entry punches share a user, the later one in
                // the list wins.
                punches[punch.UserId] = punch

            // Cache schedules
            val schedules = schedule.findSchedules(persistedUsers.map { it.Id })
            val schedulesMap = LinkedHashMap<Long?, MutableList<ScheduleDTO>>()
            for(sch in schedules){
                // Groups schedules per user, creating each user's list on first sight.
                val listSchedules = schedulesMap[sch.UserId] ?: mutableListOf<ScheduleDTO>().also { schedulesMap[sch.UserId] = it }
                listSchedules.add(sch)
            }

            // Cache groups
            val groups = group.find(persistedUsers.mapNotNull { it.GroupId })
            val groupsMap = LinkedHashMap<Long?, GroupDTO>()
            for(g in groups)
                groupsMap[g.Id] = g

            // Cache tipoValidacion
            val idUsers = persistedUsers.map { it.Id }
            val tiposValidaciones = tipoValidacionesDAO.findTiposValidacionByIdsUsuario(idUsers)
            val tvMap = LinkedHashMap<Long?,MutableList<TipoValidacion_DTO>>()
            for(t in tiposValidaciones){
                // Groups validation types per user, the same way as the schedules.
                val tvs = tvMap[t.getID_USUARIO()] ?: mutableListOf<TipoValidacion_DTO>().also { tvMap[t.getID_USUARIO()]=it }
                tvs.add(t)
            }

            for (dto in persistedUsers){
                val setup = setupsMap[dto.Id]
                var userSchedulesDTOS = schedulesMap[dto.Id] ?: listOf()
                val tv = tvMap[dto.Id]?.filter { it.getTIPO() =="PATTERN" } ?: listOf()
                val lastPunchIn = punches[dto.Id]
                val groupDTO = groupsMap[dto.GroupId]
                val activeShiftLocks = setup?.ActivityShiftLocksEnabled == true
                // Only for activity punches with activity shift locks on: activeShiftLocks being
                // true implies setup is non-null. The user is omitted when schedules are not
                // updated, or when the shift does not allow punching and PunchOutsideShiftEnabled
                // is not true (null counts as off). The user is also omitted on a blocking leave,
                // a non-working day or an unavailable shift.
                if(activeShiftLocks && forActivityPunch){
                    val scheduleInformation = schedule.isAbleToPunch(setup!!)
                    if (scheduleInformation == ResultCode.TURNOS_NOT_UPDATED)
                        continue
                    if (scheduleInformation == ResultCode.TURNO_NOT_ABLE_FOR_PUNCH && setup.PunchOutsideShiftEnabled != true)
                        continue
                    if (scheduleInformation == ResultCode.PERMISO_NO_PERMITE_MARCAR || scheduleInformation == ResultCode.TURNO_NO_TRABAJA || scheduleInformation == ResultCode.TURNO_UNAVAILABLE)
                        continue
                }

                var scheduleDTO : ScheduleDTO?
                var punchDate : DateTime?
                when{
                    // With an open entry punch, the schedule covering that punch time is used, or
                    // a default schedule carrying the user's GroupId.
                    lastPunchIn != null ->{
                        punchDate = TimeHelper.fromString(lastPunchIn.PunchDate, context)

                        //preparar horario para evaluar
                        val horarioBase = schedule.findCandidateSchedule(punchDate, userSchedulesDTOS) ?: schedule.buildDefault(dto.Id).apply {
                            this.GroupId = dto.GroupId
                        }
                        scheduleDTO = horarioBase
                        // Current time, threshold start, threshold end and punch time are compared
                        // in epoch millis. Any value that cannot be parsed becomes 0.
                        val horaActualMillis = (schedulesConfig.first  as DateTime).millis
                        val horaInicioMillis = TimeHelper.fromString(horarioBase.ThresholdStart, context)?.millis ?: 0L
                        val horaFinMillis = TimeHelper.fromString(horarioBase.ThresholdEnd, context)?.millis ?: 0L
                        val marcaMillis = punchDate?.millis ?: 0L

                        //averiguar si la marca actual cae en el intervalo
                        if(horaActualMillis >= horaFinMillis || marcaMillis < horaInicioMillis) {
                            scheduleDTO = schedule.findCandidateSchedule(schedulesConfig.first as DateTime, userSchedulesDTOS)
                            punchDate = null
                        }
                    }else ->{
                        // With no entry punch, the schedule is picked for the current time,
                        // falling back to a default with the user's GroupId.
                        scheduleDTO = schedule.findCandidateSchedule(schedulesConfig.first as DateTime, userSchedulesDTOS)?:
                            schedule.buildDefault(dto.Id).apply {
                                this.GroupId = dto.GroupId
                            }
                        punchDate = null

                    }
                }
                // Same label precedence as the single-user builder, except "turnoFijo" formats the
                // start and end without checking them for null.
                val shift = when{
                    scheduleDTO?.LeaveWithPunchBlockingEnabled == true ->
                        GeneralHelper.traslate(scheduleDTO.LeaveTypeDescription, context)
                        scheduleDTO?.ShiftType == "turnoFijo" -> {
                        val shiftStart = TimeHelper.hhmmStringFromVictoriaString(scheduleDTO?.ShiftStart, context)
                        val shiftStop = TimeHelper.hhmmStringFromVictoriaString(scheduleDTO?.ShiftEnd, context)
                        "$shiftStart - $shiftStop"
                    }
                    scheduleDTO?.ShiftType == "FijoHoras" ->
                        scheduleDTO.FixedShiftHours ?: "00:00"
                    else -> {
                        val shiftType = scheduleDTO?.ShiftType ?: ""
                        GeneralHelper.traslate(shiftType, context)
                    }
                }

                var isFacePunchEnabled = setup?.FaceRecognitionEnabled ?: false
                result.add(
                    UserVM(
                        dto.Id,
                        dto.Name,
                        dto.LastName,
                        GeneralHelper.formatearIdentificador(dto.Dni,setup?.Country),
                        groupDTO?.Description,
                        groupDTO?.Id,
                        punchDate,
                        shift,
                        dto.Manager ?: false,
                        isFacePunchEnabled,
                        tv.isNotEmpty()
                    )
                )
            }
        }

        return result
    }

    /**Borra la información del equipo (Usuarios, configuración, validación)*/
    fun deleteActiveCrewUsersData() {
        val userDAO = UserDAO()
        val setupDAO = SetupDAO()
        val tipoValidacionDAO = TipoValidacion_DAO(context)

        val manager = getManager()
        if (manager != null) {
            // listaTiposValidaciones holds the crew users. Their ids drive both lookups below, and
            // all lookups finish before any removal.
            val listaTiposValidaciones = findCrewUsers(manager.Id)
            val listaIDs = listaTiposValidaciones.map{ it.Id}
            val tipoValidacionDTOS = tipoValidacionDAO.findTiposValidacionByIdsUsuario(listaIDs)
            val persistedSetups = setupDAO.find(listaIDs.toLongArray())

            userDAO.remove(listaTiposValidaciones)
            setupDAO.remove(persistedSetups)
            tipoValidacionDAO.deleteTiposValidacion(tipoValidacionDTOS)
        }
    }

    /**
     * Rebuilds the active manager with every field copied, except the identity id and token taken
     * from the AWS response. The constructor arguments are positional, so their order must match
     * UserDTO. Nothing happens when there is no manager.
     */
    fun updateAwsToken(token: TokenResponse) {
        val userDAO = UserDAO()
        val manager = getManager()
        manager?.let{
            val newManager = UserDTO(
                it.Id,
                it.Name,
                it.LastName,
                it.Email,
                it.Password,
                it.LastLogin,
                it.Dni,
                it.Manager,
                it.ManagerId,
                it.GroupId,
                token.identityId,
                token.token,
                it.GcmRegistrationId,
                it.AuthMode,
                it.Address,
                it.Latitude,
                it.Longitude,
                it.Range,
                it.CompanyId,
                it.NFCCard,
                it.ActiveSession
            )

            userDAO.put(newManager)
        }
    }

    /**
     * Sets ActiveSession to true only on the manager whose Id equals userId and false on every
     * other manager, then saves them all in one put. An unknown userId leaves every manager
     * inactive.
     */
    fun setActive(userId: Long) {
        val userDAO = UserDAO()

        val allManagers = userDAO.findAllManagers().map {
            it.ActiveSession = it.Id == userId
            it
        }
        userDAO.put(allManagers)
    }

    /**
     * Filter method
     */
    fun filter(s: CharSequence, usersVM: List<UserVM>): LinkedList<UserVM> {
        var filteredUsers: List<UserVM> = usersVM

        if (s.isNotEmpty()){
            val usersData = usersVM
            filteredUsers = LinkedList()

            // Case-insensitive substring match on dni, then name, then apellido, using the default
            // locale. The when adds each user at most once, even if several fields match. For
            // example, "ana" matches the name "Ana".
            for (usersDatum in usersData) {
                when {
                    usersDatum.dni.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) ->
                        (filteredUsers as LinkedList<UserVM>).add(usersDatum)

                    usersDatum.name.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) ->
                        (filteredUsers as LinkedList<UserVM>).add(usersDatum)

                    usersDatum.apellido.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) ->
                        (filteredUsers as LinkedList<UserVM>).add(usersDatum)
                }
            }
        }

        // A new LinkedList is returned in both cases, so the caller never gets the input list
        // itself.
        return LinkedList(filteredUsers)
    }

    /**
     * With started true, keeps users that have at least one activity whose ID_USUARIO equals their
     * idUsuario; with false, keeps users with none. Each user scans the whole activity list.
     */
    fun filter(started: Boolean, usersVM: List<UserVM>, activities: List<ActivityVM>): LinkedList<UserVM> {
        val result = LinkedList<UserVM>()

        for (usuario in usersVM){
            val activityIDUs = activities.firstOrNull {it.getID_USUARIO() ==  usuario.idUsuario}
            if(started) {
                if (activityIDUs != null)
                    result.add(usuario)
            }else if (activityIDUs == null){
                result.add(usuario)
            }
        }

        return LinkedList(result)
    }

    /**
     * Only UserDAO is called here, so setups and validation types are left in place.
     */
    fun deleteAll() {
        UserDAO().removeAll()
    }
}
