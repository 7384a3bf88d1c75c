/*
 * Writes User objects, which have many string, numeric and boolean fields, into the ObjectBox
 * store. A single native call here takes at most four strings, so put sends the object in five
 * successive collect calls on the same cursor. The first call opens the object and only the last
 * supplies the id and completes it. Property ids come from User_, and the nested Factory is how a
 * transaction builds this cursor.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link User}.
 */
public final class UserCursor extends Cursor<User> {
    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;
    private final static int __ID_Name = User_.Name.id;
    private final static int __ID_LastName = User_.LastName.id;
    private final static int __ID_Email = User_.Email.id;
    private final static int __ID_Password = User_.Password.id;
    private final static int __ID_LastLogin = User_.LastLogin.id;
    private final static int __ID_Dni = User_.Dni.id;
    private final static int __ID_Manager = User_.Manager.id;
    private final static int __ID_ManagerId = User_.ManagerId.id;
    private final static int __ID_GroupId = User_.GroupId.id;
    private final static int __ID_AwsIdentityId = User_.AwsIdentityId.id;
    private final static int __ID_AwsToken = User_.AwsToken.id;
    private final static int __ID_GcmRegistrationId = User_.GcmRegistrationId.id;
    private final static int __ID_AuthMode = User_.AuthMode.id;
    private final static int __ID_Address = User_.Address.id;
    private final static int __ID_Latitude = User_.Latitude.id;
    private final static int __ID_Longitude = User_.Longitude.id;
    private final static int __ID_Range = User_.Range.id;
    private final static int __ID_CompanyId = User_.CompanyId.id;
    private final static int __ID_NFCCard = User_.NFCCard.id;
    private final static int __ID_ActiveSession = User_.ActiveSession.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(User entity) {
        String name = entity.getName();
        // Each nullable field sets its id to 0 when null, so that slot carries no value in the
        // native call.
        int __id2 = name != null ? __ID_Name : 0;
        String lastName = entity.getLastName();
        int __id3 = lastName != null ? __ID_LastName : 0;
        String email = entity.getEmail();
        int __id4 = email != null ? __ID_Email : 0;
        String password = entity.getPassword();
        int __id5 = password != null ? __ID_Password : 0;

        // Properties are written in several chunks; the last call completes the put
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, name, __id3, lastName, __id4, email, __id5, password);
        // The call above opened the object with PUT_FLAG_FIRST and key 0; the next chunks carry
        // more strings.
        String lastLogin = entity.getLastLogin();
        int __id6 = lastLogin != null ? __ID_LastLogin : 0;
        String dni = entity.getDni();
        int __id7 = dni != null ? __ID_Dni : 0;
        String awsIdentityId = entity.getAwsIdentityId();
        int __id9 = awsIdentityId != null ? __ID_AwsIdentityId : 0;
        String awsToken = entity.getAwsToken();
        int __id10 = awsToken != null ? __ID_AwsToken : 0;

        // Middle chunks pass no flags and key 0, so they only add values to the object the first
        // call opened.
        collect400000(cursor, 0, 0, __id6, lastLogin, __id7, dni, __id9, awsIdentityId, __id10, awsToken);
        String gcmRegistrationId = entity.getGcmRegistrationId();
        int __id12 = gcmRegistrationId != null ? __ID_GcmRegistrationId : 0;
        String address = entity.getAddress();
        int __id13 = address != null ? __ID_Address : 0;
        String latitude = entity.getLatitude();
        int __id14 = latitude != null ? __ID_Latitude : 0;
        String longitude = entity.getLongitude();
        int __id15 = longitude != null ? __ID_Longitude : 0;

        // Third string chunk, for GcmRegistrationId, Address, Latitude and Longitude; each is
        // stored as a String.
        collect400000(cursor, 0, 0, __id12, gcmRegistrationId, __id13, address, __id14, latitude, __id15, longitude);
        String nFCCard = entity.getNFCCard();
        int __id8 = nFCCard != null ? __ID_NFCCard : 0;
        Long managerId = entity.getManagerId();
        int __id17 = managerId != null ? __ID_ManagerId : 0;
        Long groupId = entity.getGroupId();
        int __id18 = groupId != null ? __ID_GroupId : 0;
        Integer authMode = entity.getAuthMode();
        int __id19 = authMode != null ? __ID_AuthMode : 0;
        Integer range = entity.getRange();
        int __id20 = range != null ? __ID_Range : 0;
        Integer companyId = entity.getCompanyId();
        int __id21 = companyId != null ? __ID_CompanyId : 0;
        Boolean manager = entity.getManager();
        // Boolean fields are null-checked like the others; the value itself is converted to 1 or 0
        // in the call below.
        int __id16 = manager != null ? __ID_Manager : 0;

        // NFCCard takes the single used string pair. ManagerId, GroupId, AuthMode, Range,
        // CompanyId and Manager fill the numeric pairs. Each value is unboxed only after its id
        // tested non-zero; for Manager, && stops before unboxing a null Boolean, so null gives id
        // 0 and value 0.
        collect313311(cursor, 0, 0, __id8, nFCCard, 0, null, 0, null, 0, null, __id17, __id17 != 0 ? managerId.longValue() : 0, __id18, __id18 != 0 ? groupId.longValue() : 0, __id19, __id19 != 0 ? authMode.intValue() : 0, __id20, __id20 != 0 ? range.intValue() : 0, __id21, __id21 != 0 ? companyId.intValue() : 0, __id16, __id16 != 0 && manager ? 1 : 0, 0, 0.0f, 0, 0);
        Boolean activeSession = entity.getActiveSession();
        int __id11 = activeSession != null ? __ID_ActiveSession : 0;

        // Only this last call has PUT_FLAG_COMPLETE and the entity's id, so its result is the
        // assigned id. ActiveSession goes in as 1 or 0, and the other three long pairs are unused.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id11, __id11 != 0 && activeSession ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Writes the assigned id back so the caller's object matches the stored one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
