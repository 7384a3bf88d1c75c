/*
 * Stores and reads ShiftPunch records in ObjectBox, and callers only ever see them as PunchDTO
 * objects. Every method gets the ShiftPunch box from the shared ObjectBox.boxStore on each call,
 * so the store has to be open before any method runs. Writes convert DTOs through toShiftPunch.
 * Every read converts its results back through toPunchDTO and returns a new list, which is empty
 * when nothing matches. The Synced flag splits rows into pending and synchronized sets, and
 * findNotSynced, findSynced and removeSynced select from them.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.ShiftPunch
import cl.evrilia.evrilia.Box.DAL.ShiftPunch_
import cl.evrilia.evrilia.Box.DTO.PunchDTO

import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class ShiftPunchDAO {
    /**
     * Función que inserta o actualiza registro en la tabla ShiftPunch
     */
    fun put(punch:PunchDTO){
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        shiftPunchBox.put(punch.toShiftPunch())
    }

    /**
     * Maps every DTO first and then writes the whole list with one box put call, not one call per
     * punch.
     */
    fun put(punches: MutableList<PunchDTO>){
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        shiftPunchBox.put(punches.mapTo(mutableListOf()) { it.toShiftPunch() })
    }

    /**
     * Looks up by the Id property through a query; findFirst yields null when no row matches.
     */
    fun find(id :Long):PunchDTO? {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().equal(ShiftPunch_.Id,id).build().findFirst()?.toPunchDTO()
    }
    /**
     * This matches the Id property, while the overloaded find(LongArray) below matches UserId, so
     * the two are easy to confuse.
     */
    fun findById(ids :LongArray):List<PunchDTO> {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().`in`(ShiftPunch_.Id,ids).build().find().mapTo(mutableListOf()) { it.toPunchDTO() }
    }

    /**
     * Sorts the user's punches by the PunchDate string in descending order and keeps the first
     * one, so the result has the greatest PunchDate under string ordering; it is null when the
     * user has no punches.
     */
    fun findLast(userId :Long):PunchDTO? {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().equal(ShiftPunch_.UserId,userId).orderDesc(ShiftPunch_.PunchDate)
            .build().find().firstOrNull()?.toPunchDTO()
    }

    fun find(userIds : LongArray):List<PunchDTO> {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().`in`(ShiftPunch_.UserId,userIds).build().find().mapTo(mutableListOf()) { it.toPunchDTO() }
    }
    /**
     * Función que busca marcas por su PunchId
     */
    fun findByGvId(ids:LongArray):MutableList<PunchDTO>{
        // Filters on the PunchId property, not the Id property that findById uses.
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().`in`(ShiftPunch_.PunchId,ids).build().find().mapTo(mutableListOf()) { it.toPunchDTO() }
    }

    /**
     * Keeps the given users' punches whose PunchDate lies strictly between startDate and endDate,
     * compared as case-insensitive strings; a punch whose PunchDate equals either bound is left
     * out, so both bounds are exclusive.
     */
    fun find(userIds : LongArray, startDate : String, endDate : String):List<PunchDTO> {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().`in`(ShiftPunch_.UserId,userIds)
            .greater(ShiftPunch_.PunchDate, startDate,QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .less(ShiftPunch_.PunchDate,endDate,QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().find().mapTo(mutableListOf()) { it.toPunchDTO() }
    }

    /**
     * Función que trae los registros no sincronizados de la tabla ShiftPunch
     */
    fun findNotSynced():List<PunchDTO> {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().equal(ShiftPunch_.Synced, false).build().find().mapTo(mutableListOf()) { it.toPunchDTO() }
    }
    fun findSynced():List<PunchDTO> {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.query().equal(ShiftPunch_.Synced, true).build().find().mapTo(mutableListOf()) { it.toPunchDTO() }
    }

    /**
     * Función que elimina todo el contenido de la tabla ShiftPunch
     */
    fun removeAll() {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        shiftPunchBox.removeAll()
    }
    /**
     * Deletes only rows whose Synced flag is true: it queries them first and passes the found
     * entities to remove, so unsynced punches stay.
     */
    fun removeSynced() {
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        shiftPunchBox.remove(shiftPunchBox.query().equal(ShiftPunch_.Synced, true).build().find())
    }
    /**
     * Funcion que trae la cantidad de registro que tiene la tabla ShiftPunch
     */
    fun count():Long{
        val shiftPunchBox: Box<ShiftPunch> = ObjectBox.boxStore.boxFor(ShiftPunch::class.java)
        return shiftPunchBox.count()
    }

    /**
     * Passes fields by position, so this order must match the ShiftPunch constructor parameters;
     * if two parameters of the same type were swapped there, values would go into the wrong fields
     * with no error.
     */
    private fun PunchDTO.toShiftPunch():ShiftPunch{
        return ShiftPunch(
            Id,
            PunchId,
            PunchDate,
            PunchType,
            Latitude,
            Longitude,
            Accuracy,
            UserId,
            ProjectId,
            Synced,
            TrustedDateThreshold,
            TrustedDate,
            SyncErrorCode,
            SyncDate,
            GroupId,
            ManagerId,
            LocalTimeZoneOffset,
            PendingFaceValidation,
            LocalMediaPath,
            LocalMediaType,
            AppVersion,
            IsCardValidated
        )
    }
    /**
     * From ProjectId on the arguments are named, so their order here does not matter, but the
     * first nine still depend on PunchDTO's parameter order.
     */
    private fun ShiftPunch.toPunchDTO():PunchDTO{
        return PunchDTO(
            Id,
            PunchId,
            PunchDate,
            PunchType,
            Latitude,
            Longitude,
            Accuracy,
            UserId,
            ProjectId,
            TrustedDateThreshold=TrustedDateThreshold,
            Synced=Synced,
            TrustedDate = TrustedDate,
            SyncErrorCode = SyncErrorCode,
            SyncDate = SyncDate,
            GroupId = GroupId,
            ManagerId = ManagerId,
            LocalTimeZoneOffset = LocalTimeZoneOffset,
            PendingFaceValidation = PendingFaceValidation,
            LocalMediaPath = LocalMediaPath,
            LocalMediaType = LocalMediaType,
            AppVersion=AppVersion,
            IsCardValidated = IsCardValidated
        )
    }
}
