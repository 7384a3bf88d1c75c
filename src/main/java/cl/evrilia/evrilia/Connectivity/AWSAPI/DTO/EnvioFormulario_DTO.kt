/*
 * Row of the EnvioFormulario DynamoDB table. Id_Empresa_Envio is the partition key and
 * Fecha_Disponibilidad is the sort key, so one partition can hold several rows ordered by that
 * date string. Each annotation sits on the getter through @get:, which is where DynamoDBMapper
 * looks for it.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable

import java.io.Serializable

@DynamoDBTable(tableName = "EnvioFormulario")
class EnvioFormulario_DTO : Serializable {
    @get:DynamoDBHashKey(attributeName = "Id_Empresa_Envio")
    var idEmpresaEnvio: String = ""

    /**
     * The sort key is a String, so ordering within a partition is lexicographic, and it matches
     * chronological order only if the stored format sorts that way.
     */
    @get:DynamoDBRangeKey(attributeName = "Fecha_Disponibilidad")
    var fechaDisponibilidad: String? = null

    @get:DynamoDBAttribute(attributeName = "Id_Formulario")
    var idFormulario: String? = null

    @get:DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    var fechaModificacion: String? = null

    @get:DynamoDBAttribute(attributeName = "Estado")
    var estado: Int? = 0

    @get:DynamoDBAttribute(attributeName = "Ids_Usuario")
    var idsUsuario: Set<String>? = null

    @get:DynamoDBAttribute(attributeName = "Habilitado")
    var habilitado: Int = 0

    @get:DynamoDBAttribute(attributeName = "Descripcion_Envio")
    var descripcionEnvio: String? = null

    @get:DynamoDBAttribute(attributeName = "Id_Autor")
    var idAutor: String? = null

    @get:DynamoDBAttribute(attributeName = "Is_Padre")
    var isPadre: Int? = null

    /**
     * Non-null and starts as an empty set, unlike the nullable idsUsuario above.
     */
    @get:DynamoDBAttribute(attributeName = "Hijos")
    var idsHijos: Set<String> = setOf()

    @get:DynamoDBAttribute(attributeName = "Solo_Actividades")
    var disponibleActividades: Int = 1
}
