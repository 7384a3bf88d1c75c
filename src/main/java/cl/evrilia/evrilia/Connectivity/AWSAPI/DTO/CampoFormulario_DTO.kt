/*
 * Nested DynamoDB document for one form field. DynamoDBMapper stores each property under a short
 * English attribute key such as name, type or choices rather than under the Kotlin property name.
 * ItemFormulario_DTO holds a list of these under elements, and mandatorio is kept as text rather
 * than as a number or boolean.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument

import java.io.Serializable

@DynamoDBDocument
class CampoFormulario_DTO: Serializable {
    @get:DynamoDBAttribute(attributeName = "name")
    var nombre: String? = null

    @get:DynamoDBAttribute(attributeName = "title")
    var titulo: String? = null

    @get:DynamoDBAttribute(attributeName = "type")
    var tipo: String? = null

    @get:DynamoDBAttribute(attributeName = "mandatory")
    var mandatorio: String? = null

    @get:DynamoDBAttribute(attributeName = "choices")
    var alternativas: List<Alternativa_DTO>? = null
}
