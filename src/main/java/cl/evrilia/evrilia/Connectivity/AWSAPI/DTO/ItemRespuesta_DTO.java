/*
 * Holds one answer as a pair of question id and answer text, embedded as a nested map in whatever
 * item contains it.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument;

import java.io.Serializable;

@DynamoDBDocument
public class ItemRespuesta_DTO implements Serializable {

    private String idPregunta;
    private String respuesta;

    /**
     * Stored under the short names "id" and "response", not under the field names.
     */
    @DynamoDBAttribute(attributeName = "id")
    public String getIdPregunta() {
        return idPregunta;
    }

    @DynamoDBAttribute(attributeName = "response")
    public String getRespuesta() {
        return respuesta;
    }

    public void setIdPregunta(String idPregunta) {
        this.idPregunta = idPregunta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }
}
