/*
 * Supplies Cognito with an identity id and a developer token fetched from the app's API. Both
 * overrides build a Credential from the stored manager credential and POST it to the node's UrlApi
 * plus the refresh path. They then parse a TokenResponse, pass it to user.updateAwsToken, and hand
 * identity and token to the base class through update. getIdentityId skips the network when the
 * manager already has an AwsIdentityId, while refresh always makes the call, and any failure along
 * the way comes back as null.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI

import android.content.Context

import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.TokenResponse
import cl.evrilia.evrilia.R
import cl.evrilia.evrilia.Utils.Constants

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider
import com.amazonaws.regions.Regions
import com.google.gson.Gson

/**
 * Cognito developer identity provider that obtains its token and identity id from the app's API.
 */
class DeveloperAuthenticationProvider(private val context: Context, accountId: String?, identityPoolId: String, region: Regions)
    : AWSAbstractCognitoDeveloperIdentityProvider(accountId, identityPoolId, region) {

    override fun getProviderName() = Constants.AWS_API_DEVELOPER_PROVIDER_NAME.toString()


    // Return existing identity id
    override fun getIdentityId(): String? {
        val user = User(context)
        val manager = user.manager
        // This assigns the base class's identityId, so a cached value from the manager is what the
        // final return sends back.
        identityId = manager?.AwsIdentityId

        if (identityId == null) {
            val syncPost = SyncPost()
            val credentialDTO = user.managerCredential

            try {
                var credential = Credential()
                credential.usuario = credentialDTO?.usuario
                credential.password = credentialDTO?.password
                credential.salt = credentialDTO?.salt
                credential.idEmpresa = credentialDTO?.idEmpresa
                credential.isSSO = credentialDTO?.isSSO ?: false

                val node = Node()
                val nodeDTO = node.find()

                // The refresh path comes from string resources and is appended to the node's base
                // URL.
                val urlApi = nodeDTO?.UrlApi + context.getString(R.string.url_refresh_aws_token)
                val bundleDTOAsJSON = syncPost.executePost(urlApi, credential)
                // The !! turns a null parse result into an exception, which the catch below turns
                // into a null return.
                val bundleDTO = Gson().fromJson(bundleDTOAsJSON, TokenResponse::class.java)!!

                user.updateAwsToken(bundleDTO)

                update(bundleDTO.identityId, bundleDTO.token)

                update(bundleDTO.identityId, bundleDTO.token)
                return bundleDTO.identityId
            }
            catch (exception: Exception) {
                // Every failure, whether network, parse or storage, is swallowed, so callers only
                // see that no identity id is available.
                return null
            }
        }

        // Return the identity id from the cache
        return identityId
    }


    // Get a developer token
    override fun refresh(): String? {
        // Clear the existing token
        setToken(null)

        // Unlike getIdentityId, refresh does not check for a cached value and always requests a
        // new token.
        val user = User(context)
        val syncPost = SyncPost()
        val credentialDTO = user.managerCredential
        var token: String?

        try {
            val credential = Credential()
            credential.usuario = credentialDTO?.usuario
            credential.password = credentialDTO?.password
            credential.salt = credentialDTO?.salt
            credential.idEmpresa = credentialDTO?.idEmpresa
            credential.isSSO = credentialDTO?.isSSO ?: false

            val node = Node()
            val nodeDTO = node.find()

            val urlApi = nodeDTO?.UrlApi + context.getString(R.string.url_refresh_aws_token)
            val bundleDTOAsJSON = syncPost.executePost(urlApi, credential)
            val bundleDTO = Gson().fromJson(bundleDTOAsJSON, TokenResponse::class.java)!!

            user.updateAwsToken(bundleDTO)

            update(bundleDTO.identityId, bundleDTO.token)
            // Only the token is returned; the new identity id reaches the base class through the
            // update call above.
            token = bundleDTO.token
        }
        catch (exception: Exception) {
            // On failure the token stays cleared, because setToken(null) ran at the start of this
            // method.
            token = null
        }

        return token
    }


}
