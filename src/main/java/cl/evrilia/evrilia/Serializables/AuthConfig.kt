package cl.evrilia.evrilia.Serializables

/**
 * The Microsoft sign-in configuration (res/raw/auth_config.json), read with Gson and written back
 * with the company's client id and tenant. Field names are the JSON keys.
 */
class AuthConfig {
    var client_id: String? = null
    var authorization_user_agent: String? = null
    var redirect_uri: String? = null
    var account_mode: String? = null
    var authorities: List<Authority> = listOf()

    class Authority {
        var type: String? = null
        var audience: Audience = Audience()
    }

    class Audience {
        var type: String? = null
        var tenant_id: String? = null
    }
}
