/*
 * Maps TAREA objects to the TAREA table through greenDAO's AbstractDao, keyed by the Long ID_TAREA
 * stored in ID__TAREA. As with the other DAOs here, the Properties ordinals, the column order in
 * CREATE TABLE, the 1-based bind indices and the cursor offsets must agree. attachEntity gives
 * each TAREA this DAO's session. TAREA then uses it to load its MARCA and REPORTE lists and to run
 * its own delete, update and refresh.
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
 * DAO for table "TAREA".
*/
public class TAREADao extends AbstractDao<TAREA, Long> {

    public static final String TABLENAME = "TAREA";
    /**
     * Null with the one-argument constructor; TAREA.__setDaoSession then sets its myDao to null,
     * so that entity's list getters and delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity TAREA.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; unlike the _id tables, the key column keeps the
         * field's own name.
         */
        public final static Property ID_TAREA = new Property(0, Long.class, "ID_TAREA", true, "ID__TAREA");
        public final static Property DESCRIPCION_TAREA = new Property(1, String.class, "DESCRIPCION_TAREA", false, "DESCRIPCION__TAREA");
        public final static Property ID_EMPRESA = new Property(2, Integer.class, "ID_EMPRESA", false, "ID__EMPRESA");
    }


    public TAREADao(DaoConfig config) {
        super(config);
    }
    
    public TAREADao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID__TAREA is INTEGER PRIMARY KEY without AUTOINCREMENT, so it still aliases the rowid
        // and a null key gets a generated value, but ids freed by deletes can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TAREA\" (" +
                "\"ID__TAREA\" INTEGER PRIMARY KEY ," + // 0: ID_TAREA
                "\"DESCRIPCION__TAREA\" TEXT," + // 1: DESCRIPCION_TAREA
                "\"ID__EMPRESA\" INTEGER);"); // 2: ID_EMPRESA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAREA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TAREA entity) {
        // Needed because null fields are skipped below, and the reused statement would otherwise
        // keep the previous entity's values.
        stmt.clearBindings();
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            // A null ID_TAREA leaves parameter 1 NULL so SQLite picks the key; a set value is
            // inserted as that exact id, and a duplicate violates the primary key.
            stmt.bindLong(1, ID_TAREA);
        }
 
        String DESCRIPCION_TAREA = entity.getDESCRIPCION_TAREA();
        if (DESCRIPCION_TAREA != null) {
            stmt.bindString(2, DESCRIPCION_TAREA);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            // The Integer is widened to long for binding and read back with getInt.
            stmt.bindLong(3, ID_EMPRESA);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TAREA entity) {
        // Mirror of the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(1, ID_TAREA);
        }
 
        String DESCRIPCION_TAREA = entity.getDESCRIPCION_TAREA();
        if (DESCRIPCION_TAREA != null) {
            stmt.bindString(2, DESCRIPCION_TAREA);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(3, ID_EMPRESA);
        }
    }

    @Override
    protected final void attachEntity(TAREA entity) {
        super.attachEntity(entity);
        // Supplies the session TAREA needs for its relation lists and active-entity calls.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ID_TAREA is the first column, so the key sits at offset; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TAREA readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 2 follow the CREATE TABLE order ID__TAREA, DESCRIPCION__TAREA, ID__EMPRESA.
        TAREA entity = new TAREA(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_TAREA
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DESCRIPCION_TAREA
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // ID_EMPRESA
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TAREA entity, int offset) {
        // Refills an existing TAREA in place.
        entity.setID_TAREA(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDESCRIPCION_TAREA(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setID_EMPRESA(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TAREA entity, long rowId) {
        // Since ID__TAREA aliases the rowid, the returned rowid equals the key, e.g. an insert
        // with ID_TAREA 42 returns 42.
        entity.setID_TAREA(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TAREA entity) {
        if(entity != null) {
            return entity.getID_TAREA();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TAREA entity) {
        // entity must not be null; a null ID_TAREA means the task has no stored row yet.
        return entity.getID_TAREA() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update and refresh on TAREA.
        return true;
    }
    
}
