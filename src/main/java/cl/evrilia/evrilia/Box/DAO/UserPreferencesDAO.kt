/*
 * Saves and reads per-user preference records in the ObjectBox store. Two private mappers copy all
 * six fields between UserPreferencesDTO and the UserPreferences entity. Each method reopens the
 * box from the shared ObjectBox.boxStore, and lookups return null when no record matches.
 */
package cl.evrilia.evrilia.Box.DAO

import cl.evrilia.evrilia.Box.DAL.ObjectBox
import cl.evrilia.evrilia.Box.DAL.UserPreferences
import cl.evrilia.evrilia.Box.DAL.UserPreferences_
import cl.evrilia.evrilia.Box.DTO.UserPreferencesDTO

class UserPreferencesDAO {

    //*** Put ***//
    fun put(userPreferences: UserPreferencesDTO) {
        // get the box
        val userPreferencesBox = ObjectBox.boxStore.boxFor(UserPreferences::class.java)

        // Because Id is copied across, a DTO carrying an existing Id replaces that record instead
        // of adding a new one.
        userPreferencesBox.put(userPreferences.toUserPreferences())
    }

    //*** Requests ***//

    fun find(): UserPreferencesDTO? {
        val userPreferencesBox = ObjectBox.boxStore.boxFor(UserPreferences::class.java)
        // There is no filter, so when preferences exist for several users this returns whichever
        // record the query yields first. Use find(userId) to get a specific user's preferences.
        val query = userPreferencesBox.query().build()

        val userPreferences = query.findFirst()
        return userPreferences?.toUserPreferencesDTO()
    }

    fun find(userId: Long): UserPreferencesDTO? {
        val userPreferencesBox = ObjectBox.boxStore.boxFor(UserPreferences::class.java)
        // If several records share a UserId, only the first match is returned.
        val userPreferences = userPreferencesBox.query().equal(UserPreferences_.UserId,userId).build().findFirst()
        return userPreferences?.toUserPreferencesDTO()
    }

    //*** Remove ***//
    fun removeAll() {
        val offlineTaskBox = ObjectBox.boxStore.boxFor(UserPreferences::class.java)
        offlineTaskBox.removeAll()
    }

    //*** Count ***//
    fun count(): Long {
        val offlineTaskBox = ObjectBox.boxStore.boxFor(UserPreferences::class.java)
        return offlineTaskBox.count()
    }

    //*** Parsers ***//
    private fun UserPreferencesDTO.toUserPreferences(): UserPreferences {
        return UserPreferences(
            Id,
            UserId,
            DefaultValidationType,
            AskPasswordOnLogout,
            Language,
            DoNotShowSelfieGuidelines,
        )
    }

    private fun UserPreferences.toUserPreferencesDTO(): UserPreferencesDTO {
        return UserPreferencesDTO(
            Id,
            UserId,
            DefaultValidationType,
            AskPasswordOnLogout,
            Language,
            DoNotShowSelfieGuidelines,
        )
    }
}
