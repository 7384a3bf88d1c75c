/*
 * Nested DynamoDB document for one entry of a form's pages list, holding its CampoFormulario_DTO
 * fields under elements. Its dependencia and respuestaDependencia are two plain strings, stored
 * under dependency and answer.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument

import java.io.Serializable

@DynamoDBDocument
class ItemFormulario_DTO: Serializable {
    @get:DynamoDBAttribute(attributeName = "name")
    var nombre: String? = null

    @get:DynamoDBAttribute(attributeName = "title")
    var titulo: String? = null

    @get:DynamoDBAttribute(attributeName = "dependency")
    var dependencia: String? = null

    @get:DynamoDBAttribute(attributeName = "answer")
    var respuestaDependencia: String? = null

    @get:DynamoDBAttribute(attributeName = "elements")
    var campos: List<CampoFormulario_DTO>? = null
}
