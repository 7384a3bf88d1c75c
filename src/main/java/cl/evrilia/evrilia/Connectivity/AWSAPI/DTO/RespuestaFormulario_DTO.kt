package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import cl.evrilia.evrilia.Model.DTO.File_DTO
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable
import java.io.Serializable

/**
 * Representa las respuestas de un formulario enviado, guardadas en la tabla RespuestaFormulario
 */
@DynamoDBTable(tableName = "RespuestaFormulario")
class RespuestaFormulario_DTO  : Serializable {
    /**
     * Id de envio de formulario (Id_Empresa_Envio), hash key de la tabla
     */
    @get:DynamoDBHashKey(attributeName = "Id_Empresa_Envio")
    var FormDeliveryId: String? = null

    /**
     * Id_Usuario al que se hace referencia que completo el formulario
     */
    @get:DynamoDBRangeKey(attributeName = "Id_Usuario")
    var UserId: String? = null

    /**
     * Id_Formulario de DynamoDB
     */
    @get:DynamoDBAttribute(attributeName = "Id_Formulario")
    var FormId: Int? = null

    /**
     * Respuestas del fomrulario enviado
     */
    @get:DynamoDBAttribute(attributeName = "result")
    var Items: ArrayList<RespuestaCampoFormulario_DTO> = ArrayList()

    /**
     * Id_Proyecto de DynamoDB
     */
    @get:DynamoDBAttribute(attributeName = "Id_Proyecto")
    var ProjectId: Int? = null
    /**
     * Id_Tarea de DynamoDB
     */
    @get:DynamoDBAttribute(attributeName = "Id_Tarea")
    var TaskId: Int? = null

    /**
     * Estado del formulario
     */
    @get:DynamoDBAttribute(attributeName = "Estado")
    var Status: String? = null

    /**
     * Fecha de última modificación del formulario
     */
    @get:DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    var fechaModificacion: String? = null


    /**
     * Id de la compañía de DynamoDB
     */
    @get:DynamoDBIgnore
    var FormDeliveryCompanyId: String? = null

    /**
     * Indica si el envío es un borrador
     */
    @get:DynamoDBIgnore
    var Draft: Boolean = false

    /**
     * Nombre del Formulario
     */
    @get:DynamoDBIgnore
    var FormDesciption : String?=null

    // No se guarda en DynamoDB
    @get:DynamoDBIgnore
    var Files : List<File_DTO> = emptyList()
}
