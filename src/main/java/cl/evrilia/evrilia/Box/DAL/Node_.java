/*
 * Describes the Node entity to ObjectBox. It gives the entity's name, its model id and five
 * properties (a long id and four strings), plus the id getter and the cursor factory that
 * NodeCursor supplies. The static fields are built top to bottom, and NodeCursor reads the
 * property ids and __ID_GETTER from here. The getters only return these fields.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Node". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Node_ implements EntityInfo<Node> {

    public static final String __DB_NAME = "Node";

    /**
     * Returned by getEntityId so the store can identify which entity this info belongs to.
     */
    public static final int __ENTITY_ID = 15;

    public static final String __ENTITY_NAME = "Node";

    public static final Class<Node> __ENTITY_CLASS = Node.class;

    public static final CursorFactory<Node> __CURSOR_FACTORY = new NodeCursor.Factory();

    static final NodeIdGetter __ID_GETTER = new NodeIdGetter();

    /**
     * Has to precede every Property below, because each one passes it to its constructor and a
     * later position would give them null.
     */
    public final static Node_ __INSTANCE = new Node_();

    /**
     * Ordinal 0 with property id 1, flagged as the id, with stored name "Id". The primitive long
     * type means it is never null.
     */
    public final static Property<Node> Id = new Property<>(__INSTANCE, 0, 1, long.class, "Id", true, "Id");

    /**
     * The four strings take ordinals 1 to 4 and ids 2 to 5. NodeCursor copies each .id value and
     * sends it to the native put alongside the matching value.
     */
    public final static Property<Node> NodePrefix = new Property<>(__INSTANCE, 1, 2, String.class, "NodePrefix");

    public final static Property<Node> UrlApi = new Property<>(__INSTANCE, 2, 3, String.class, "UrlApi");

    public final static Property<Node> NtpServer1 = new Property<>(__INSTANCE, 3, 4, String.class, "NtpServer1");

    public final static Property<Node> NtpServer2 = new Property<>(__INSTANCE, 4, 5, String.class, "NtpServer2");

    /**
     * Kept in ordinal order, so the index of each entry equals its ordinal, from 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Node>[] __ALL_PROPERTIES = new Property[] {
        Id,
        NodePrefix,
        UrlApi,
        NtpServer1,
        NtpServer2
    };

    public final static Property<Node> __ID_PROPERTY = Id;

    @Override
    public String getEntityName() { return __ENTITY_NAME; }

    @Override
    public Class<Node> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public Property<Node>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<Node> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Node> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Node> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Also used by NodeCursor.getId. A null Node throws a NullPointerException here.
     */
    static final class NodeIdGetter implements IdGetter<Node> {
        @Override
        public long getId(Node object) {
            return object.getId();
        }
    }

}
