/*
 * Describes the UpdateMessage entity to ObjectBox: its name, entity id, five properties, the id
 * property, the id getter and the factory that builds UpdateMessageCursor. The cursor reads each
 * property's id from the static fields here, so changing a property's id or type must be matched
 * in the cursor's put.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo for {@link UpdateMessage}.
 */
public final class UpdateMessage_ implements EntityInfo<UpdateMessage> {

    public static final Property<UpdateMessage> Id;
    public static final Property<UpdateMessage> LastVersion;
    public static final Property<UpdateMessage> DeadLine;
    public static final Property<UpdateMessage> Notify;
    public static final Property<UpdateMessage> DateShown;


    /**
     * Ordered by ordinal: Id, LastVersion, DeadLine, Notify, DateShown.
     */
    public static final Property<UpdateMessage>[] __ALL_PROPERTIES;


    public static final Property<UpdateMessage> __ID_PROPERTY;


    @Override
    public String getEntityName() {
        return "UpdateMessage";
    }

    @Override
    public Class<UpdateMessage> getEntityClass() {
        return __ENTITY_CLASS;
    }


    public static final String __DB_NAME = "UpdateMessage";


    public static final int __ENTITY_ID = 16;


    public static final String __ENTITY_NAME = "UpdateMessage";


    public static final Class<UpdateMessage> __ENTITY_CLASS = UpdateMessage.class;


    public static final CursorFactory<UpdateMessage> __CURSOR_FACTORY = new UpdateMessageCursor.Factory();


    static final UpdateMessageIdGetter __ID_GETTER = new UpdateMessageIdGetter();
    /**
     * Must precede the static block, which passes it to every Property constructor; static fields
     * initialize in textual order.
     */
    public static final UpdateMessage_ __INSTANCE = new UpdateMessage_();

    static {
        Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");
        // Ordinal and property id differ from here on: LastVersion has ordinal 1 but id 3. The
        // ordinal is its position in __ALL_PROPERTIES, and the id is what the cursor sends.
        LastVersion = new Property<>(__INSTANCE, 1, 3, int.class, "LastVersion");
        DeadLine = new Property<>(__INSTANCE, 2, 4, String.class, "DeadLine");
        Notify = new Property<>(__INSTANCE, 3, 5, Integer.class, "Notify");
        // DateShown has ordinal 4 but id 2. UpdateMessageCursor passes DateShown.id (2), so
        // reordering the array must not change this id.
        DateShown = new Property<>(__INSTANCE, 4, 2, String.class, "DateShown");
        __ALL_PROPERTIES = new Property[]{
                Id,
                LastVersion,
                DeadLine,
                Notify,
                DateShown
        };
        __ID_PROPERTY = Id;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 16, the same value as __ENTITY_ID; keep both equal.
        return 16;
    }

    @Override
    public Property<UpdateMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Override
    public IdGetter<UpdateMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<UpdateMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    static final class UpdateMessageIdGetter implements IdGetter<UpdateMessage> {
        @Override
        public long getId(UpdateMessage object) {
            // UpdateMessageCursor.getId reads the id through this getter.
            return object.getId();
        }
    }

    @Override
    public CursorFactory<UpdateMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
