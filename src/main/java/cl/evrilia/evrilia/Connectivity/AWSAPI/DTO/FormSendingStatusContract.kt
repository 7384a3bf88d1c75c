/*
 * Immutable holder of several idsEmpresaEnvio for a single idUsuario.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class FormSendingStatusContract(
    val idsEmpresaEnvio: List<String>,
    val idUsuario: String
)
