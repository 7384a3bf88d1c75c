/*
 * Writes Node objects into ObjectBox inside a transaction. The Factory wraps each native cursor
 * handle in a NodeCursor. The put method gathers the four string properties and passes them, with
 * the entity's id, to a single native collect call, then stores the returned id on the entity.
 * Property ids are copied from Node_ into static fields once, when the class loads.
 */
package cl.evrilia.evrilia.Box.DAL;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR. A (Java) Cursor object closely tied to a native (C++) Cursor object.
 * Used only object synchronously within a single transaction.
 * <p>
 * Provides a direct property API and faster access to read entity objects (POJOs).
 */
public final class NodeCursor extends Cursor<Node> {
    static final class Factory implements CursorFactory<Node> {
        @Override
        public Cursor<Node> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NodeCursor(tx, cursor, boxStore);
        }
    }
    /**
     * This is the same getter instance that Node_ hands out, so the cursor and the entity info
     * read ids the same way.
     */
    private final static Node_.NodeIdGetter ID_GETTER = Node_.__ID_GETTER;

    private final static int __ID_NodePrefix = Node_.NodePrefix.id;
    private final static int __ID_UrlApi = Node_.UrlApi.id;
    private final static int __ID_NtpServer1 = Node_.NtpServer1.id;
    private final static int __ID_NtpServer2 = Node_.NtpServer2.id;

    public NodeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Node_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Node entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Node entity) {
        String NodePrefix = entity.getNodePrefix();
        // A property id of 0 tells the native call to skip that slot, so a null string is left out
        // rather than written as a value.
        int __id2 = NodePrefix != null ? __ID_NodePrefix : 0;
        String UrlApi = entity.getUrlApi();
        int __id3 = UrlApi != null ? __ID_UrlApi : 0;
        String NtpServer1 = entity.getNtpServer1();
        int __id4 = NtpServer1 != null ? __ID_NtpServer1 : 0;
        String NtpServer2 = entity.getNtpServer2();
        int __id5 = NtpServer2 != null ? __ID_NtpServer2 : 0;

        // Flags 3 combine first (1) and complete (2). All four strings fit in one call, so this
        // call both opens and finishes the record. An entity id of 0 lets the store assign a new
        // id, which the call returns.
        long __assignedId = collect400000(cursor, entity.getId(), 3,
                __id2, NodePrefix, __id3, UrlApi, __id4, NtpServer1, __id5, NtpServer2);
        // Writing the id back means a later put of the same object updates this record instead of
        // inserting another one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
