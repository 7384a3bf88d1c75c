/*
 * Persists and looks up users in the ObjectBox store, mapping between UserDTO and the User entity
 * field by field in the private parsers. Every method opens the User box from the shared
 * ObjectBox.boxStore and builds queries on the generated User_ properties. Results go back to
 * callers as DTOs. Single-result finds return null when nothing matches, and list finds return an
 * empty list.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.User
import cl.evrilia.evrilia.Box.DAL.User_
import cl.evrilia.evrilia.Box.DTO.UserDTO
import io.objectbox.query.QueryBuilder

class UserDAO {

    //*** Put ***//
    fun put(user: UserDTO) {
        // get the box
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)

        userBox.put(user.toUser())
    }

    fun put(tasks: List<UserDTO>) {
        // get the box
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)

        // The whole list is mapped first and handed to a single put call rather than stored one
        // user at a time.
        userBox.put(tasks.map { it.toUser() })

    }

    //*** Requests ***//
    fun find(id: Long): UserDTO? {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // This overload is picked by a Long argument. find(5L) searches by Id, while find(5) with
        // an Int resolves to the companyId overload and returns a list.
        val user = userBox.query().equal(User_.Id, id).build().findFirst()
        return user?.toUserDTO()
    }

    fun find(dni: String): UserDTO? {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // The Dni match ignores letter case, so upper- and lower-case spellings compare equal. If
        // several users share a Dni, findFirst keeps only one.
        val user = userBox.query().equal(User_.Dni, dni, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst()
        return user?.toUserDTO()
    }

    //*** Returns a User by its NFC Card ***//
    fun findByNFCCard(code: String): UserDTO? {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // This uses the same case-insensitive match as the Dni lookup, applied to the NFCCard
        // field.
        val user = userBox.query().equal(User_.NFCCard, code, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst()
        return user?.toUserDTO()
    }

    fun find(ids: LongArray): List<UserDTO> {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // Ids with no stored user are skipped, so the result can be shorter than ids and is not
        // necessarily in the array's order.
        val users = userBox.query().`in`(User_.Id, ids).build().find()
        return users.map { it.toUserDTO() }
    }

    fun find(companyId: Int): List<UserDTO> {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // CompanyId is compared as a Long, so the Int argument is widened before querying.
        val users = userBox.query().equal(User_.CompanyId, companyId.toLong()).build().find()
        return users.map { it.toUserDTO() }
    }

    //*** Searches for the first Manager User with an active session ***//
    fun findActiveManager(): UserDTO? {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // Both conditions must hold. If several managers have an active session, only the first
        // one the query yields is returned.
        val user = userBox.query().equal(User_.Manager, true).equal(User_.ActiveSession, true).build().findFirst()
        return user?.toUserDTO()
    }

    fun findManager(companyId: Int): UserDTO? {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        val user = userBox.query().equal(User_.CompanyId, companyId.toLong()).equal(User_.Manager, true).build().findFirst()
        return user?.toUserDTO()
    }

    //*** Returns all the Managers ***//
    fun findAllManagers(): List<UserDTO> {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        val users = userBox.query().equal(User_.Manager, true).build().find()
        return users.map { it.toUserDTO() }
    }

    fun findCrewUsers(managerId: Long): List<UserDTO> {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // Results are sorted by Id ascending, which keeps the crew list in a stable order.
        val users = userBox.query().equal(User_.ManagerId, managerId).order(User_.Id).build().find()
        return users.map { it.toUserDTO() }
    }

    //*** Remove ***//
    fun removeAll() {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        userBox.removeAll()
    }

    fun remove(users: List<UserDTO>) {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // The box removes entities by id, so only each DTO's Id matters here and its other fields
        // play no part.
        userBox.remove(users.map { it.toUser() })
    }

    fun removeCrew(managerId: Long) {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        // This uses the same ManagerId filter as findCrewUsers. The matched entities go straight
        // to remove without converting to DTOs.
        val crewUsers = userBox.query().equal(User_.ManagerId, managerId).build().find()
        userBox.remove(crewUsers)
    }

    //*** Count ***//
    fun count(): Long {
        val userBox = ObjectBox.boxStore.boxFor(User::class.java)
        return userBox.count()
    }

    //*** Parsers ***//
    private fun UserDTO.toUser(): User {
        return User(
            Id,
            Name,
            LastName,
            Email,
            Password,
            LastLogin,
            Dni,
            Manager,
            ManagerId,
            GroupId,
            AwsIdentityId,
            AwsToken,
            GcmRegistrationId,
            AuthMode,
            Address,
            Latitude,
            Longitude,
            Range,
            CompanyId,
            NFCCard,
            ActiveSession
        )
    }

    private fun User.toUserDTO(): UserDTO {
        return UserDTO(
            Id,
            Name,
            LastName,
            Email,
            Password,
            LastLogin,
            Dni,
            Manager,
            ManagerId,
            GroupId,
            AwsIdentityId,
            AwsToken,
            GcmRegistrationId,
            AuthMode,
            Address,
            Latitude,
            Longitude,
            Range,
            CompanyId,
            NFCCard,
            ActiveSession
        )
    }
}
