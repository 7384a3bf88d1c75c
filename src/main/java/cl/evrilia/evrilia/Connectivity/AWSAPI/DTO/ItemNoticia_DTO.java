package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBDocument;

import java.io.Serializable;

/**
 * One slide inside a news item's "pages" list. Tipo is "image", "text", "video" or "gif"; url
 * points at the media of the first, third and fourth.
 */
@DynamoDBDocument
public class ItemNoticia_DTO implements Serializable {

    private String titulo;
    private String texto;
    private String tipo;
    private String url;

    @DynamoDBAttribute(attributeName = "title")
    public String getTitulo() {
        return titulo;
    }

    @DynamoDBAttribute(attributeName = "text")
    public String getTexto() {
        return texto;
    }

    @DynamoDBAttribute(attributeName = "type")
    public String getTipo() {
        return tipo;
    }

    @DynamoDBAttribute(attributeName = "url")
    public String getUrl() {
        return url;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
