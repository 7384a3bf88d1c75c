/*
 * Row of the EstadoEnvioFormulario table holding an estado per user for one envio. Its
 * Id_Empresa_Envio partition key matches EnvioFormulario_DTO's, and Id_Usuario as sort key gives
 * one row per user within that partition.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable

import java.io.Serializable

@DynamoDBTable(tableName = "EstadoEnvioFormulario")
class EstadoEnvioFormulario_DTO : Serializable {
    @get:DynamoDBHashKey(attributeName = "Id_Empresa_Envio")
    var IdEmpresaEnvio: String? = null

    @get:DynamoDBRangeKey(attributeName = "Id_Usuario")
    var idUsuario: String? = null

    /**
     * Non-null Int, so a newly built row starts at 0.
     */
    @get:DynamoDBAttribute(attributeName = "Estado")
    var estado: Int = 0

    @get:DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    var fechaModificacion: String? = null
}
