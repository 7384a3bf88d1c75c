package cl.evrilia.evrilia.Utils

/**
 * AWS Cognito settings. The provider name must match the developer provider set up for the
 * identity pool that the API's token endpoint issues tokens for.
 */
object Constants {
    const val AWS_API_IDENTITY_POOL_ID = "us-east-2:00000000-0000-0000-0000-000000000000"
    const val AWS_API_DEVELOPER_PROVIDER_NAME = "cl.evrilia.evrilia"
}
