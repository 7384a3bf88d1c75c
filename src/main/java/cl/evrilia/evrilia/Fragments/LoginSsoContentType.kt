/*
 * Gson type token that carries the AuthConfig type for deserialization.
 */
package cl.evrilia.evrilia.Fragments

import cl.evrilia.evrilia.Serializables.AuthConfig

import com.google.gson.reflect.TypeToken

class LoginSsoContentType internal constructor() : TypeToken<AuthConfig>()
