/*
 * Describes one question inside a questionnaire, embedded as a map in the "elements" list of
 * Cuestionario_DTO rather than stored in a table of its own.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument;

import java.io.Serializable;
import java.util.List;

@DynamoDBDocument
public class ItemCuestionario_DTO implements Serializable {

    private String id;
    private String pregunta;
    private String tipo;
    private List<Alternativa_DTO> alternativas;

    /**
     * The id field is stored under "name", the question text under "title" and its kind under
     * "type"; changing any of these names would stop existing rows from loading into these fields.
     */
    @DynamoDBAttribute(attributeName = "name")
    public String getId() {
        return id;
    }

    @DynamoDBAttribute(attributeName = "title")
    public String getPregunta() {
        return pregunta;
    }

    @DynamoDBAttribute(attributeName = "type")
    public String getTipo() {
        return tipo;
    }

    @DynamoDBAttribute(attributeName = "choices")
    public List<Alternativa_DTO> getAlternativas() {
        return alternativas;
    }

    public void setId(String id) { this.id = id; }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setAlternativas(List<Alternativa_DTO> alternativas) {
        this.alternativas = alternativas;
    }
}
