/*
 * Holds the data for one login or session: user name, several password forms, salt, company id,
 * location, app version, page and SSO flags. It is Serializable, so instances can go through Java
 * serialization. Every constructor only assigns fields and never validates or derives anything. A
 * field a constructor does not take keeps its declared default of null, 0 or false. The
 * constructors differ mainly in whether dbPassword is passed in or copied from password, and in
 * which of salt, plain and the SSO flags they set.
 */
package cl.evrilia.evrilia.Business.Contract

import java.io.Serializable

class Credential: Serializable {
    var usuario: String? = null
    var password: String? = null

    var dbPassword: String? = null
    var plain: String? = null
    var salt: String? = null

    var idEmpresa: Int? = null

    var dataCheck: Int = 0
    var activeSession: Boolean = false
    var possiblySSO: Boolean = false
    var latitud: String? = null
    var longitud: String? = null
    var versionApp: String? = null
    var Page: Int? = null
    var isSSO: Boolean = false

    /**
     * Sets every field except isSSO, possiblySSO, versionApp and Page, so the SSO flags stay
     * false.
     */
    constructor(
        usuario: String?,
        password: String?,
        dbPassword: String?,
        plain: String?,
        dataCheck: Int,
        salt: String?,
        idEmpresa: Int?,
        latitud: String?,
        longitud: String?,
        activeSession: Boolean
    ) {
        this.usuario = usuario
        this.password = password
        this.dbPassword = dbPassword
        this.plain = plain
        this.dataCheck = dataCheck
        this.salt = salt
        this.idEmpresa = idEmpresa
        this.latitud = latitud
        this.longitud = longitud
        this.activeSession = activeSession
    }

    /**
     * Same assignments as the previous constructor, and it also sets isSSO.
     */
    constructor(usuario: String?, password: String?, dbPassword: String?, plain: String?, dataCheck: Int, salt: String?, idEmpresa: Int?, latitud: String?, longitud: String?, activeSession: Boolean, isSSO: Boolean) {
        this.usuario = usuario
        this.password = password
        this.dbPassword = dbPassword
        this.plain = plain
        this.dataCheck = dataCheck
        this.salt = salt
        this.idEmpresa = idEmpresa
        this.latitud = latitud
        this.longitud = longitud
        this.activeSession = activeSession
        this.isSSO = isSSO
    }

    /**
     * dbPassword is copied from password, and salt and plain are set to null. latitud and longitud
     * are not set, so they stay null.
     */
    constructor(usuario: String?, password: String?, dataCheck: Int, idEmpresa: Int?, activeSession: Boolean) {
        this.usuario = usuario
        this.password = password
        this.dbPassword = password
        this.salt = null
        this.plain = null
        this.dataCheck = dataCheck
        this.idEmpresa = idEmpresa
        this.activeSession = activeSession
    }
    @JvmOverloads constructor(usuario: String?, password: String?, plain: String?, dataCheck: Int, idEmpresa: Int?, activeSession: Boolean, possiblySSO: Boolean = false) {
        this.usuario = usuario
        this.password = password
        this.dbPassword = password
        this.plain = plain
        this.salt = null
        this.dataCheck = dataCheck
        this.idEmpresa = idEmpresa
        this.activeSession = activeSession
        this.possiblySSO = possiblySSO
    }
    /**
     * Takes dbPassword and salt separately and sets plain to null. possiblySSO defaults to false,
     * as in the constructor above.
     */
    @JvmOverloads constructor(usuario: String?, password: String?, dbPassword: String?, salt: String?, dataCheck: Int, idEmpresa: Int?, activeSession: Boolean, possiblySSO: Boolean = false) {
        this.usuario = usuario
        this.password = password
        this.dbPassword = dbPassword
        this.salt = salt
        this.plain = null
        this.dataCheck = dataCheck
        this.idEmpresa = idEmpresa
        this.activeSession = activeSession
        this.possiblySSO = possiblySSO
    }
    /**
     * Sets all three password forms and salt, but not possiblySSO or isSSO, which stay false.
     */
    constructor(usuario: String?, password: String?, dbPassword: String?, plain: String?, salt: String?, dataCheck: Int, idEmpresa: Int?, activeSession: Boolean) {
        this.usuario = usuario
        this.password = password
        this.dbPassword = dbPassword
        this.salt = salt
        this.plain = plain
        this.dataCheck = dataCheck
        this.idEmpresa = idEmpresa
        this.activeSession = activeSession
    }

    /**
     * Sets identity and session flags only; password, dbPassword, plain and salt all stay null.
     */
    constructor(usuario: String?, idEmpresa: Int?, activeSession: Boolean, isSSO: Boolean) {
        this.usuario = usuario
        this.idEmpresa = idEmpresa
        this.activeSession = activeSession
        this.isSSO = isSSO
    }

    /**
     * Leaves every field at its declared default.
     */
    constructor()

}
