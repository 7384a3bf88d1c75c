/*
 * Describes the NetworkTime entity to ObjectBox. It gives the entity's name, its model id and its
 * four properties with their ordinals and ids, plus how to read an object's id and how to make
 * cursors for it. All state is in static fields built in declaration order, and the overridden
 * getters only hand those fields back to the store. Queries can use the Property constants to name
 * stored values.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * Properties for entity "NetworkTime". Can be used for QueryBuilder and for referencing DB names.
 */
public final class NetworkTime_ implements EntityInfo<NetworkTime> {

    public static final String __DB_NAME = "NetworkTime";

    public static final int __ENTITY_ID = 9;

    public static final String __ENTITY_NAME = "NetworkTime";

    public static final Class<NetworkTime> __ENTITY_CLASS = NetworkTime.class;

    public static final CursorFactory<NetworkTime> __CURSOR_FACTORY = new NetworkTimeCursor.Factory();

    /**
     * Package-private so code in this package can reuse the same id reader instead of building its
     * own.
     */
    static final NetworkTimeIdGetter __ID_GETTER = new NetworkTimeIdGetter();

    /**
     * Has to stay above the Property constants, since each passes it to its constructor. Static
     * fields initialize top to bottom, so placing it lower would give them null.
     */
    public final static NetworkTime_ __INSTANCE = new NetworkTime_();

    /**
     * Arguments are ordinal 0, property id 1, Java type, name, the id flag true and the stored
     * name. The primitive long type means the id can never be null.
     */
    public final static Property<NetworkTime> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * The boxed Long and Date types let these three values be null on the entity.
     */
    public final static Property<NetworkTime> LastNetWorkTime = new Property<>(__INSTANCE, 1, 2, Long.class, "LastNetWorkTime");

    public final static Property<NetworkTime> LastElapsedTime = new Property<>(__INSTANCE, 2, 3, Long.class, "LastElapsedTime");

    public final static Property<NetworkTime> LastUpdate = new Property<>(__INSTANCE, 3, 4, Date.class, "LastUpdate");

    /**
     * Kept in ordinal order, so index i holds the property whose ordinal is i, from Id at 0 to
     * LastUpdate at 3.
     */
    @SuppressWarnings("unchecked")
    public final static Property<NetworkTime>[] __ALL_PROPERTIES = new Property[] {
        Id,
        LastNetWorkTime,
        LastElapsedTime,
        LastUpdate
    };

    public final static Property<NetworkTime> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() { return __ENTITY_NAME; }

    @Override
    public Class<NetworkTime> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public Property<NetworkTime>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<NetworkTime> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NetworkTime> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NetworkTime> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id through the entity's getter, so a null object throws a NullPointerException
     * here.
     */
    static final class NetworkTimeIdGetter implements IdGetter<NetworkTime> {
        @Override
        public long getId(NetworkTime object) {
            return object.getId();
        }
    }

}
