/*
 * Maps one row of the DynamoDB "Usuario" table linking a user and a company to a stored Firebase
 * token. Items are keyed by Id_Usuario plus Id_Empresa, so one user under two companies gives two
 * items, each with its own token.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.io.Serializable;

@DynamoDBTable(tableName = "Usuario")
public class UsuarioAWS_DTO implements Serializable {

    private String idUsuario;
    private String idEmpresa;
    private String firebaseToken;

    public UsuarioAWS_DTO (){}

    @DynamoDBHashKey(attributeName = "Id_Usuario")
    public String getIdUsuario() {
        return idUsuario;
    }

    @DynamoDBRangeKey(attributeName = "Id_Empresa")
    public String getIdEmpresa() {
        return idEmpresa;
    }

    /**
     * The token is an ordinary attribute, so updating it keeps the same item, while changing the
     * user or company id addresses a different item.
     */
    @DynamoDBAttribute(attributeName = "Firebase_Token")
    public String getFirebaseToken() {
        return firebaseToken;
    }


    public void setIdUsuario(String idUsuario) { this.idUsuario = idUsuario; }

    public void setIdEmpresa(String idEmpresa) { this.idEmpresa = idEmpresa; }

    public void setFirebaseToken(String firebaseToken) { this.firebaseToken = firebaseToken; }
}
