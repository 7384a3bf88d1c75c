/*
 * Nested document, not a table of its own, pairing a description text with a true-or-false answer;
 * the mapper embeds it as a map inside whichever item holds it.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument;

@DynamoDBDocument
public class Detalle_DTO {

    private String Descripcion;
    /**
     * Primitive, so an unset answer is stored as false.
     */
    private boolean Respuesta;

    @DynamoDBAttribute(attributeName = "Descripcion")
    public String getDescripcion() {return Descripcion;}

    @DynamoDBAttribute(attributeName = "Respuesta")
    public boolean getRespuesta () {return Respuesta;}

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public void setRespuesta(boolean respuesta) {
        Respuesta = respuesta;
    }
}
