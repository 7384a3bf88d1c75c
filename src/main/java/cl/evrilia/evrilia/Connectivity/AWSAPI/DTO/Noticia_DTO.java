/*
 * Maps one row of the DynamoDB "Noticia" table for a news item belonging to a company. The mapper
 * creates instances with the public no-argument constructor, fills them through the setters and
 * writes them through the annotated getters, whose attribute names, not the field names, decide
 * what is stored. Items are keyed by Id_Noticia plus Id_Empresa, and the content pages sit in a
 * nested list under "pages".
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

@DynamoDBTable(tableName = "Noticia")
public class Noticia_DTO implements Serializable {
    private String idNoticia;
    private String idEmpresa;
    private String descripcionNoticia;
    private List<ItemNoticia_DTO> contenido;
    /**
     * State and enabled flag are primitive ints, so unset values are saved as 0, and an item
     * lacking the attribute leaves the field at 0 after a load.
     */
    private int estado;
    /**
     * Kept as an int, while Cuestionario_DTO uses a boolean for its Habilitado attribute, so the
     * two tables hold different types for a similar flag.
     */
    private int habilitada;
    private String fechaModificacion;
    private String fechaDisponibilidad;
    private String idAutor;
    /**
     * Being a Set, repeated user ids collapse into one, and the mapper stores it as a DynamoDB
     * string set rather than a list.
     */
    private Set<String> idsUsuario;

    public Noticia_DTO() {
    }

    @DynamoDBHashKey(attributeName = "Id_Noticia")
    public String getIdNoticia() {
        return idNoticia;
    }

    /**
     * Range key; together with Id_Noticia it identifies one item, so loading or deleting needs
     * both values.
     */
    @DynamoDBRangeKey(attributeName = "Id_Empresa")
    public String getIdEmpresa() {
        return idEmpresa;
    }

    @DynamoDBAttribute(attributeName = "Descripcion_Noticia")
    public String getDescripcionNoticia() {
        return descripcionNoticia;
    }

    @DynamoDBAttribute(attributeName = "pages")
    public List<ItemNoticia_DTO> getContenido() {
        return contenido;
    }

    @DynamoDBAttribute(attributeName = "Estado")
    public int getEstado() {
        return estado;
    }

    @DynamoDBAttribute(attributeName = "Habilitada")
    public int getHabilitada() {
        return habilitada;
    }

    @DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    public String getFechaModificacion() {
        return fechaModificacion;
    }

    @DynamoDBAttribute(attributeName = "Fecha_Disponibilidad")
    public String getFechaDisponibilidad() {
        return fechaDisponibilidad;
    }

    @DynamoDBAttribute(attributeName = "Id_Autor")
    public String getIdAutor() {
        return idAutor;
    }

    @DynamoDBAttribute(attributeName = "Ids_Usuario")
    public Set<String> getIdsUsuario() {
        return idsUsuario;
    }

    public void setIdNoticia(String idNoticia) {
        this.idNoticia = idNoticia;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setDescripcionNoticia(String descripcionNoticia) {
        this.descripcionNoticia = descripcionNoticia;
    }

    public void setContenido(List<ItemNoticia_DTO> contenido) {
        this.contenido = contenido;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setHabilitada(int habilitada) {
        this.habilitada = habilitada;
    }

    public void setFechaModificacion(String fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void setFechaDisponibilidad(String fechaDisponibilidad) {
        this.fechaDisponibilidad = fechaDisponibilidad;
    }

    public void setIdAutor(String idAutor) {
        this.idAutor = idAutor;
    }

    public void setIdsUsuario(Set<String> idsUsuario) {
        this.idsUsuario = idsUsuario;
    }
}
