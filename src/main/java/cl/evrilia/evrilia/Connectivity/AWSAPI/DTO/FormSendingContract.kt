/*
 * Immutable pair of one idEmpresaEnvio and one idUsuario, both non-null strings.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class FormSendingContract(
    val idEmpresaEnvio: String,
    val idUsuario: String
)
