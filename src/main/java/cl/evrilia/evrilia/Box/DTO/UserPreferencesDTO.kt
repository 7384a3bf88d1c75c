package cl.evrilia.evrilia.Box.DTO

/**
 * These constructor parameters are not properties. The init block copies them into the mutable
 * properties below.
 */
class UserPreferencesDTO(Id: Long = 0,
                         UserId: Long = 0,
                         DefaultValidationType: String? = null,
                         AskPasswordOnLogout: Boolean? = null,
                         Language: String? = null,
                         DoNotShowSelfieGuidelines: Boolean? = null
){
    var Id: Long

    // UserId
    var UserId: Long

    // valor por defecto de validacion de sesion web
    var DefaultValidationType: String?

    // si se pregunta la contraseña cuando se cierra la sesion
    var AskPasswordOnLogout: Boolean?

    // valor por defecto seleccionado el idioma
    var Language: String?

    // indica que no se mostraran las indicaciones de selfie
    var DoNotShowSelfieGuidelines: Boolean?


    init {
        // The properties have no initializers, so each one must be assigned here. Dropping an
        // assignment stops compilation.
        this.Id = Id
        this.UserId = UserId
        this.DefaultValidationType = DefaultValidationType
        this.AskPasswordOnLogout = AskPasswordOnLogout
        this.Language = Language
        this.DoNotShowSelfieGuidelines = DoNotShowSelfieGuidelines
    }
}
