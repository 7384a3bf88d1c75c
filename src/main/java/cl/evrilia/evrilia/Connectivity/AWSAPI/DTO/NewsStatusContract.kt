/*
 * Immutable holder of one Int idUsuario and a list of String idsNoticia.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class NewsStatusContract(
    val idUsuario: Int,
    val idsNoticia: List<String>
)
