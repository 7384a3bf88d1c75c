/*
 * Holds one answered form field as a DynamoDB nested document. The mapper reads the getters and
 * stores nombre, respuesta and tipo under the attribute names name, value and type.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument
import java.io.Serializable

/**
 * Representa un campo dentro de un formulario
 */
@DynamoDBDocument
class RespuestaCampoFormulario_DTO : Serializable {
    @get:DynamoDBAttribute(attributeName = "name")
    var nombre: String? = null

    @get:DynamoDBAttribute(attributeName = "value")
    var respuesta: String? = null

    @get:DynamoDBAttribute(attributeName = "type")
    var tipo: String? = null

}
