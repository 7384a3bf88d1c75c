/*
 * Immutable holder of a field's nombre, titulo and tipo, plus its list of Alternativa_DTO entries.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class CampoFormContract (
    val nombre: String,
    val titulo: String,
    val tipo: String,
    val alternativas: List<Alternativa_DTO>
    )
