/*
 * Immutable holder of a nombre, a titulo and the list of CampoFormulario_DTO fields.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

class ItemFormContract(
    val nombre: String,
    val titulo: String,
    val campos: List<CampoFormulario_DTO>
)
