/*
 * Maps one row of the DynamoDB "Sesion" table describing a user's app session: device model,
 * Android version, login and logout times, last sync, app version and the Marcas_Pendientes value.
 * The table has only a hash key, Id_Usuario, with no range key, so each user id addresses exactly
 * one item and every save for that user writes to that same item rather than adding a new one. All
 * values, dates included, are plain strings, and their format is set by whoever fills them.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.DTO;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.io.Serializable;

@DynamoDBTable(tableName = "Sesion")
public class Session_DTO implements Serializable {

    private String userId;
    private String deviceModel;
    private String androidVersion;
    private String loginDate;
    private String logoutDate;
    private String lastSync;
    private String versionApp;
    private String marcasPendientes;

    /**
     * Public no-argument constructor the mapper needs to build instances when loading.
     */
    public Session_DTO (){}

    @DynamoDBHashKey(attributeName = "Id_Usuario")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @DynamoDBAttribute(attributeName = "Device_Model")
    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @DynamoDBAttribute(attributeName = "Android_Version")
    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    @DynamoDBAttribute(attributeName = "Login_Date")
    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    @DynamoDBAttribute(attributeName = "Logout_Date")
    public String getLogoutDate() {
        return logoutDate;
    }

    public void setLogoutDate(String logoutDate) {
        this.logoutDate = logoutDate;
    }

    @DynamoDBAttribute(attributeName = "Last_Sync")
    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    @DynamoDBAttribute(attributeName = "Version_App")
    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    @DynamoDBAttribute(attributeName = "Marcas_Pendientes")
    public String getMarcasPendientes() { return marcasPendientes; }

    public void setMarcasPendientes(String marcasPendientes) { this.marcasPendientes = marcasPendientes; }

    /**
     * Prints the user id under the label sessionId; device model and Android version appear in
     * single quotes, the other fields unquoted, and a null field shows as null.
     */
    @Override
    public String toString() {
        return "Session_DTO{" +
                "sessionId=" + userId +
                ", deviceModel='" + deviceModel + '\'' +
                ", androidVersion='" + androidVersion + '\'' +
                ", loginDate=" + loginDate +
                ", logoutDate=" + logoutDate +
                ", lastSync=" + lastSync +
                ", versionApp=" + versionApp +
                ", marcasPendientes=" + marcasPendientes +
                '}';
    }
}
