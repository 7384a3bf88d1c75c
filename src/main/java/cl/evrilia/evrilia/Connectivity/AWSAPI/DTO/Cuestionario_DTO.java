/*
 * Maps one row of the DynamoDB "Cuestionario" table through the mobile DynamoDBMapper, which
 * builds an instance with the no-argument constructor, fills it through the setters and reads it
 * back through the annotated getters. Items are keyed by the pair Id_Cuestionario plus Id_Empresa,
 * and the question list is stored as a nested list of ItemCuestionario_DTO documents under
 * "elements". Every stored name comes from the annotations, not the field names, so renaming a
 * field or getter leaves the table untouched while changing an attributeName stops existing rows
 * from loading into that field.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.io.Serializable;
import java.util.List;

@DynamoDBTable(tableName = "Cuestionario")
public class Cuestionario_DTO implements Serializable {

    private String idCuestionario;
    private String idEmpresa;
    private String descripcionCuestionario;
    private List<ItemCuestionario_DTO> contenido;
    private String estado;
    private boolean habilitado;
    private String fechaModificacion;
    private String fechaDisponibilidad;
    private List<Integer> idsUsuario;

    public Cuestionario_DTO(){}

    /**
     * Hash key of the composite primary key; a load needs both this and Id_Empresa, and two
     * questionnaires with the same id but different company ids are separate items.
     */
    @DynamoDBHashKey(attributeName = "Id_Cuestionario")
    public String getIdCuestionario() {return idCuestionario;}

    @DynamoDBRangeKey(attributeName = "Id_Empresa")
    public String getIdEmpresa() {
        return idEmpresa;
    }

    @DynamoDBAttribute(attributeName = "Descripcion_Cuestionario")
    public String getDescripcionCuestionario() {
        return descripcionCuestionario;
    }

    @DynamoDBAttribute(attributeName = "elements")
    public List<ItemCuestionario_DTO> getContenido() {
        return contenido;
    }

    @DynamoDBAttribute(attributeName = "Estado")
    public String getEstado() {
        return estado;
    }

    /**
     * A primitive boolean, so a questionnaire whose flag was never set is saved as false rather
     * than left out.
     */
    @DynamoDBAttribute(attributeName = "Habilitado")
    public boolean getHabilitado() {
        return habilitado;
    }

    @DynamoDBAttribute(attributeName = "Fecha_Modificacion")
    public String getFechaModificacion() {
        return fechaModificacion;
    }

    @DynamoDBAttribute(attributeName = "Fecha_Disponibilidad")
    public String getFechaDisponibilidad() {
        return fechaDisponibilidad;
    }

    /**
     * Unlike Noticia_DTO, which keeps user ids as a Set of strings, this list holds integers and
     * keeps their order and any duplicates.
     */
    @DynamoDBAttribute(attributeName = "Ids_Usuario")
    public List<Integer> getIdsUsuario() {
        return idsUsuario;
    }


    public void setIdCuestionario(String idCuestionario) {
        this.idCuestionario = idCuestionario;
    }

    public void setIdEmpresa(String idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setDescripcionCuestionario(String descripcionCuestionario) {
        this.descripcionCuestionario = descripcionCuestionario;
    }

    public void setContenido(List<ItemCuestionario_DTO> contenido) {
        this.contenido = contenido;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public void setFechaModificacion(String fechaModificacion) { this.fechaModificacion = fechaModificacion; }

    public void setFechaDisponibilidad(String fechaDisponibilidad) {
        this.fechaDisponibilidad = fechaDisponibilidad;
    }

    public void setIdsUsuario(List<Integer> idsUsuario) {
        this.idsUsuario = idsUsuario;
    }
}
