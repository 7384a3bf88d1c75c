/*
 * Maps WHITE_APP objects to rows of the WHITE__APP table through greenDAO's AbstractDao, keyed by
 * the Long id in the autoincrement _id column. The base class binds fields into insert and update
 * statements with bindValues and writes the new row id back through updateKeyAfterInsert. It
 * rebuilds entities from cursors with readKey and readEntity. Throughout, Properties ordinal n is
 * cursor column offset+n and bind index n+1.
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
 * DAO for table "WHITE__APP".
*/
public class WHITE_APPDao extends AbstractDao<WHITE_APP, Long> {

    public static final String TABLENAME = "WHITE__APP";

    /**
     * Properties of entity WHITE_APP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, type, property name, key flag and column name; ordinals must
         * match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property APP_NAME = new Property(2, String.class, "APP_NAME", false, "APP__NAME");
    }


    public WHITE_APPDao(DaoConfig config) {
        super(config);
    }
    
    public WHITE_APPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Also creates an ascending index on ID__USUARIO so lookups by that column avoid a full
        // table scan; the same IF NOT EXISTS choice applies to both statements.
        db.execSQL("CREATE TABLE " + constraint + "\"WHITE__APP\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"APP__NAME\" TEXT);"); // 2: APP_NAME
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_WHITE__APP_ID__USUARIO ON \"WHITE__APP\"" +
                " (\"ID__USUARIO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's ID__USUARIO index along with it; with ifExists true a missing
        // table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WHITE__APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WHITE_APP entity) {
        // The statement is reused and null fields are skipped, so clearing first makes those slots
        // NULL rather than the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, letting SQLite assign the next id on insert.
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String APP_NAME = entity.getAPP_NAME();
        if (APP_NAME != null) {
            stmt.bindString(3, APP_NAME);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WHITE_APP entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep
        // both in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String APP_NAME = entity.getAPP_NAME();
        if (APP_NAME != null) {
            stmt.bindString(3, APP_NAME);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WHITE_APP readEntity(Cursor cursor, int offset) {
        // isNull is checked first because the primitive getters cannot return null, so a NULL
        // column stays null in the entity.
        WHITE_APP entity = new WHITE_APP(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // APP_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WHITE_APP entity, int offset) {
        // Refills an existing entity in place with the same mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAPP_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WHITE_APP entity, long rowId) {
        // Writing SQLite's new row id back lets later updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WHITE_APP entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WHITE_APP entity) {
        // Dereferences entity, so it needs a non-null argument; an entity not yet inserted reports
        // false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this entity may be updated in place.
        return true;
    }

}
