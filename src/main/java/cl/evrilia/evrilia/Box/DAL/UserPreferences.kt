/*
 * Holds one user's preference settings as a mutable record, tied to a user by the UserId number.
 */
package cl.evrilia.evrilia.Box.DAL

data class UserPreferences(
    var Id: Long = 0,
    var UserId: Long = 0,
    var DefaultValidationType: String? = null,
    var AskPasswordOnLogout: Boolean? = null,
    var Language: String? = null,
    var DoNotShowSelfieGuidelines: Boolean? = null
)
