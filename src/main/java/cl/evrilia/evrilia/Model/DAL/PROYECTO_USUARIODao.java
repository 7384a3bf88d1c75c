/*
 * Maps PROYECTO_USUARIO rows, each pairing a user id with a project id, to and from the
 * PROYECTO__USUARIO table through greenDAO's AbstractDao. createTable also builds an index on the
 * user column, so lookups by user avoid a full scan. bindValues writes the three fields at
 * parameter indexes 1 to 3, and readEntity reads them back from cursor offsets 0 to 2. After an
 * insert, the new row id is stored in the entity's ID, and attachEntity hands the session to the
 * entity.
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
 * DAO for table "PROYECTO__USUARIO".
*/
public class PROYECTO_USUARIODao extends AbstractDao<PROYECTO_USUARIO, Long> {

    /**
     * The table name doubles the underscore of the class name, and that doubled form must match
     * the literal name used in the SQL below.
     */
    public static final String TABLENAME = "PROYECTO__USUARIO";
    /**
     * This stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity PROYECTO_USUARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is named ID, not id, so the entity's accessors are getID and setID.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property ID_PROYECTO = new Property(2, Long.class, "ID_PROYECTO", false, "ID__PROYECTO");
    }


    public PROYECTO_USUARIODao(DaoConfig config) {
        super(config);
    }
    
    public PROYECTO_USUARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so a repeated call with
        // ifNotExists set skips both.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each link row gets its own autoincremented key. Nothing in this schema rejects two rows
        // with the same user and project.
        db.execSQL("CREATE TABLE " + constraint + "\"PROYECTO__USUARIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"ID__PROYECTO\" INTEGER);"); // 2: ID_PROYECTO
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PROYECTO__USUARIO_ID__USUARIO ON \"PROYECTO__USUARIO\"" +
                " (\"ID__USUARIO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROYECTO__USUARIO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PROYECTO_USUARIO entity) {
        // Clearing first stops a reused statement from carrying over the previous entity's values
        // at indexes this entity leaves null.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // A null ID leaves parameter 1 as NULL, so SQLite picks a new row id.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(3, ID_PROYECTO);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PROYECTO_USUARIO entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(3, ID_PROYECTO);
        }
    }

    @Override
    protected final void attachEntity(PROYECTO_USUARIO entity) {
        super.attachEntity(entity);
        // The entity gets the session only after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PROYECTO_USUARIO readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: ID, then user, then project.
        PROYECTO_USUARIO entity = new PROYECTO_USUARIO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // ID_PROYECTO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PROYECTO_USUARIO entity, int offset) {
        // Overwrites all three fields of an existing instance from the cursor, setting each to
        // null for a NULL column.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_PROYECTO(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PROYECTO_USUARIO entity, long rowId) {
        // For example, rowId 7 becomes the entity's ID, so later updates and deletes target row 7.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PROYECTO_USUARIO entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PROYECTO_USUARIO entity) {
        // Reads the ID directly, so the entity must not be null.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to refresh existing instances in place.
        return true;
    }
    
}
