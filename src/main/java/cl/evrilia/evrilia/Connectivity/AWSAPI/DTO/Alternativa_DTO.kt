package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument

import java.io.Serializable

/**
 * One choice inside a field's "choices" list. nombre is what dependencies compare against, titulo
 * what the user sees.
 */
@DynamoDBDocument
class Alternativa_DTO: Serializable {
    @get:DynamoDBAttribute(attributeName = "name")
    var nombre: String? = null

    @get:DynamoDBAttribute(attributeName = "title")
    var titulo: String? = null

    /**
     * The steps' ArrayAdapters show a choice by this text, and ComboBoxStep stores it as the answer.
     */
    override fun toString() = titulo ?: ""
}
