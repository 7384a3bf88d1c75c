/*
 * Immutable holder of idUsuario and idEmpresa as Int, unlike the String ids elsewhere, plus
 * fechaInicio and fechaFin strings.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class NewsContract(
    val idUsuario: Int,
    val idEmpresa: Int,
    val fechaInicio: String,
    val fechaFin: String
)
