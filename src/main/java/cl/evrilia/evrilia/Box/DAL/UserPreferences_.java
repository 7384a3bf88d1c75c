/*
 * ObjectBox entity metadata for UserPreferences: it names the entity, lists its six stored
 * properties with their ordinals and property ids, and hands the store the cursor factory and id
 * getter it uses to read and write objects. Each EntityInfo getter returns one of the static
 * constants. The store reads property order from __ALL_PROPERTIES and the primary key from
 * __ID_PROPERTY.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class UserPreferences_ implements EntityInfo<UserPreferences> {

    public static final String __ENTITY_NAME = "UserPreferences";

    public static final String __DB_NAME = "UserPreferences";

    /**
     * Numeric entity id reported through getEntityId.
     */
    public static final int __ENTITY_ID = 17;

    public static final Class<UserPreferences> __ENTITY_CLASS = UserPreferences.class;

    public static final CursorFactory<UserPreferences> __CURSOR_FACTORY = new UserPreferencesCursor.Factory();

    static final UserPreferencesIdGetter __ID_GETTER = new UserPreferencesIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize in textual order, so declaring
     * it after them would hand each Property a null owning entity.
     */
    public static final UserPreferences_ __INSTANCE = new UserPreferences_();

    /**
     * The first number is the ordinal (position in __ALL_PROPERTIES), the second the property id;
     * the true flag marks Id as the primary key. Its type is primitive long, so it can't be null.
     */
    public static final Property<UserPreferences> Id =
    new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    public static final Property<UserPreferences> UserId =
    new Property<>(__INSTANCE, 1, 2, long.class, "UserId");

    public static final Property<UserPreferences> DefaultValidationType =
    new Property<>(__INSTANCE, 2, 3, String.class, "DefaultValidationType");

    /**
     * Boolean is boxed, so this column can hold null; UserPreferences.getDoNotShowSelfieGuidelines
     * guards the same kind of value before using it.
     */
    public static final Property<UserPreferences> AskPasswordOnLogout =
    new Property<>(__INSTANCE, 3, 4, Boolean.class, "AskPasswordOnLogout");

    public static final Property<UserPreferences> Language =
    new Property<>(__INSTANCE, 4, 5, String.class, "Language");

    public static final Property<UserPreferences> DoNotShowSelfieGuidelines =
        new Property<>(__INSTANCE, 5, 6, Boolean.class, "DoNotShowSelfieGuidelines");

    @SuppressWarnings("unchecked")
    public static final Property<UserPreferences>[] __ALL_PROPERTIES;

    public static final Property<UserPreferences> __ID_PROPERTY = Id;

    static {
        // Entries must follow the ordinals 0 to 5 given in the Property constructors, since the
        // ordinal is the index into this array.
        __ALL_PROPERTIES = new Property[]{
        Id,
        UserId,
        DefaultValidationType,
        AskPasswordOnLogout,
        Language,
        DoNotShowSelfieGuidelines
        };
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<UserPreferences> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserPreferences>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserPreferences> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserPreferences> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserPreferences> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key straight from the entity's getId; a null object throws NullPointerException
     * here.
     */
    static final class UserPreferencesIdGetter implements IdGetter<UserPreferences> {
        @Override
        public long getId(UserPreferences object) {
            return object.getId();
        }
    }
}
