/*
 * ObjectBox entity metadata for User: it declares the entity name, entity id, the twenty-one
 * stored properties and the cursor factory and id getter used to persist User objects. The
 * EntityInfo getters return these static constants unchanged. Property ordering comes from
 * __ALL_PROPERTIES, and the primary key from __ID_PROPERTY.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class User_ implements EntityInfo<User> {

    public static final String __ENTITY_NAME = "User";

    public static final String __DB_NAME = "User";

    public static final int __ENTITY_ID = 5;

    public static final Class<User> __ENTITY_CLASS = User.class;

    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * Declared before every Property field because static fields initialize top to bottom; moved
     * lower, the properties would be built with a null entity.
     */
    public static final User_ __INSTANCE = new User_();

    /**
     * Ordinal 0, property id 1, flagged as the primary key; the only field of primitive type, so
     * it has no null state.
     */
    public static final Property<User> Id =
    new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    public static final Property<User> Name =
    new Property<>(__INSTANCE, 1, 2, String.class, "Name");

    public static final Property<User> LastName =
    new Property<>(__INSTANCE, 2, 3, String.class, "LastName");

    public static final Property<User> Email =
    new Property<>(__INSTANCE, 3, 4, String.class, "Email");

    public static final Property<User> Password =
    new Property<>(__INSTANCE, 4, 5, String.class, "Password");

    public static final Property<User> LastLogin =
    new Property<>(__INSTANCE, 5, 6, String.class, "LastLogin");

    public static final Property<User> Dni =
    new Property<>(__INSTANCE, 6, 7, String.class, "Dni");

    public static final Property<User> Manager =
    new Property<>(__INSTANCE, 7, 8, Boolean.class, "Manager");

    /**
     * ManagerId and GroupId use boxed Long, so unlike Id they may be null.
     */
    public static final Property<User> ManagerId =
    new Property<>(__INSTANCE, 8, 9, Long.class, "ManagerId");

    public static final Property<User> GroupId =
    new Property<>(__INSTANCE, 9, 10, Long.class, "GroupId");

    public static final Property<User> AwsIdentityId =
    new Property<>(__INSTANCE, 10, 11, String.class, "AwsIdentityId");

    public static final Property<User> AwsToken =
    new Property<>(__INSTANCE, 11, 12, String.class, "AwsToken");

    public static final Property<User> GcmRegistrationId =
    new Property<>(__INSTANCE, 12, 13, String.class, "GcmRegistrationId");

    /**
     * AuthMode, Range and CompanyId are boxed Integer, so callers reading them must allow for
     * null.
     */
    public static final Property<User> AuthMode =
    new Property<>(__INSTANCE, 13, 14, Integer.class, "AuthMode");

    public static final Property<User> Address =
    new Property<>(__INSTANCE, 14, 15, String.class, "Address");

    public static final Property<User> Latitude =
    new Property<>(__INSTANCE, 15, 16, String.class, "Latitude");

    public static final Property<User> Longitude =
    new Property<>(__INSTANCE, 16, 17, String.class, "Longitude");

    public static final Property<User> Range =
    new Property<>(__INSTANCE, 17, 18, Integer.class, "Range");

    public static final Property<User> CompanyId =
    new Property<>(__INSTANCE, 18, 19, Integer.class, "CompanyId");

    /**
     * Ordinal and property id differ here: NFCCard is at position 19 but has id 21, while
     * ActiveSession at position 20 has id 20. Code must not assume id equals ordinal plus one, and
     * a new property can't take either id.
     */
    public static final Property<User> NFCCard =
    new Property<>(__INSTANCE, 19, 21, String.class, "NFCCard");

    public static final Property<User> ActiveSession =
    new Property<>(__INSTANCE, 20, 20, Boolean.class, "ActiveSession");

    @SuppressWarnings("unchecked")
    public static final Property<User>[] __ALL_PROPERTIES;

    public static final Property<User> __ID_PROPERTY = Id;

    static {
        // The order must match each property's ordinal, 0 through 20; NFCCard comes before
        // ActiveSession because its ordinal is 19, even though its id is larger.
        __ALL_PROPERTIES = new Property[]{
        Id,
        Name,
        LastName,
        Email,
        Password,
        LastLogin,
        Dni,
        Manager,
        ManagerId,
        GroupId,
        AwsIdentityId,
        AwsToken,
        GcmRegistrationId,
        AuthMode,
        Address,
        Latitude,
        Longitude,
        Range,
        CompanyId,
        NFCCard,
        ActiveSession
        };
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the key through User.getId; passing null throws NullPointerException.
     */
    static final class UserIdGetter implements IdGetter<User> {
        @Override
        public long getId(User object) {
            return object.getId();
        }
    }
}
