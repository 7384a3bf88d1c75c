/*
 * Maps one row of the DynamoDB "EstadoNoticia" table, which records a numeric state for a news
 * item together with the user and the modification time. Items are keyed by Id_Estado plus
 * Id_Noticia, so the same state id under two news ids gives two separate items.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.io.Serializable;

@DynamoDBTable(tableName = "EstadoNoticia")
public class EstadoNoticia_DTO implements Serializable {
    private String idEstado;
    private String idNoticia;
    /**
     * Primitive int, so an unset state is written as 0 and cannot be told apart from a real 0.
     */
    private int estado;
    private String fechaModificacion;
    private int idUsuario;

    public EstadoNoticia_DTO() {
    }

    @DynamoDBHashKey(attributeName = "Id_Estado")
    public String getIdEstado() {
        return idEstado;
    }

    @DynamoDBRangeKey(attributeName = "Id_Noticia")
    public String getIdNoticia() {
        return idNoticia;
    }

    @DynamoDBAttribute(attributeName = "Estado")
    public int getEstado() {
        return estado;
    }

    @DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    public String getFechaModificacion() {
        return fechaModificacion;
    }

    /**
     * Stored as a number here, while the Usuario and Sesion tables keep Id_Usuario as a string.
     */
    @DynamoDBAttribute(attributeName = "Id_Usuario")
    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdEstado(String idEstado) {
        this.idEstado = idEstado;
    }

    public void setIdNoticia(String idNoticia) {
        this.idNoticia = idNoticia;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setFechaModificacion(String fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }
}
