/*
 * Maps TAREA_USUARIO rows, each pairing an ID_USUARIO with an ID_TAREA, to the TAREA__USUARIO
 * table through greenDAO, keyed by an auto-incremented _id. createTable also builds an ascending
 * index on ID__USUARIO. dropTable removes only the table, and SQLite drops that index along with
 * it. Binding, reading and key handling follow the same ordinal rule as the other DAOs: Properties
 * ordinal n is cursor offset plus n and bind index n plus one.
 */
package cl.evrilia.evrilia.Model.DAL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TAREA__USUARIO".
*/
public class TAREA_USUARIODao extends AbstractDao<TAREA_USUARIO, Long> {

    /**
     * Entity name TAREA_USUARIO appears with its underscore doubled in the table name.
     */
    public static final String TABLENAME = "TAREA__USUARIO";
    /**
     * Null with the one-argument constructor, and passed as-is by attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity TAREA_USUARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        /**
         * Stored as plain INTEGER with no foreign-key clause, so the database does not check that
         * the referenced task or user row exists.
         */
        public final static Property ID_TAREA = new Property(2, Long.class, "ID_TAREA", false, "ID__TAREA");
    }


    public TAREA_USUARIODao(DaoConfig config) {
        super(config);
    }
    
    public TAREA_USUARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index statement, so with
        // ifNotExists true neither fails when run again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No unique constraint covers the user and task pair, so the same pair inserted twice
        // becomes two rows with different _id values.
        db.execSQL("CREATE TABLE " + constraint + "\"TAREA__USUARIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"ID__TAREA\" INTEGER);"); // 2: ID_TAREA
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TAREA__USUARIO_ID__USUARIO ON \"TAREA__USUARIO\"" +
                " (\"ID__USUARIO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The ID__USUARIO index goes away with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAREA__USUARIO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TAREA_USUARIO entity) {
        // Clears bindings left over from the previous entity, since null fields below are not
        // bound.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // A null ID leaves parameter 1 NULL so AUTOINCREMENT assigns it.
            stmt.bindLong(1, ID);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(3, ID_TAREA);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TAREA_USUARIO entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(3, ID_TAREA);
        }
    }

    @Override
    protected final void attachEntity(TAREA_USUARIO entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, or null after the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, at offset; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TAREA_USUARIO readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 2 match the column order _id, ID__USUARIO, ID__TAREA.
        TAREA_USUARIO entity = new TAREA_USUARIO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ID_TAREA
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TAREA_USUARIO entity, int offset) {
        // Refills an existing object in place, nulling fields whose columns are NULL.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_TAREA(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TAREA_USUARIO entity, long rowId) {
        // _id aliases the rowid, so the returned rowid is the key now stored in the entity.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TAREA_USUARIO entity) {
        // Null-tolerant, unlike hasKey.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TAREA_USUARIO entity) {
        // entity must not be null; a null ID marks a row not yet inserted.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update and refresh these rows.
        return true;
    }
    
}
