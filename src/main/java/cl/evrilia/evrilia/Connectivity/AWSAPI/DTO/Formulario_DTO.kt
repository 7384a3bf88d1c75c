/*
 * Row of the Formulario table, keyed by Id_Empresa as partition key and Id_Formulario as sort key,
 * so every Id_Formulario under one Id_Empresa shares a partition. The form body is a nested list
 * of ItemFormulario_DTO documents stored under pages. Each of those holds CampoFormulario_DTO
 * fields under elements, so a whole three-level form lives in a single item.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable

import java.io.Serializable

@DynamoDBTable(tableName = "Formulario")
class Formulario_DTO: Serializable {
    @get:DynamoDBHashKey(attributeName = "Id_Empresa")
    var idEmpresa: String? = null

    @get:DynamoDBRangeKey(attributeName = "Id_Formulario")
    var idFormulario: String? = null

    @get:DynamoDBAttribute(attributeName = "Descripcion_Formulario")
    var descripcionFormulario: String? = null

    @get:DynamoDBAttribute(attributeName = "Habilitado")
    var habilitado: Int? = 0

    @get:DynamoDBAttribute(attributeName = "Preguntar_Marca_Salida_Actividad")
    var preguntarMarcaSalidaActividad: Int? = 0

    @get:DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    var fechaModificacion: String? = null

    @get:DynamoDBAttribute(attributeName = "pages")
    var contenido: List<ItemFormulario_DTO>? = null
}
