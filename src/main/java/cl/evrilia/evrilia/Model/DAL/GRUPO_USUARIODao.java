/*
 * Maps GRUPO_USUARIO link rows to and from the SQLite table GRUPO__USUARIO through greenDAO's
 * AbstractDao, keyed by the Long id in column _id. Property ordinals 0 to 3 set the bind position
 * (ordinal + 1) in bindValues and the cursor column (offset + ordinal) in readEntity, and
 * createTable declares the columns in that same order. An index on the user column is created
 * together with the table. After an insert, the generated id is written back into the entity.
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
 * DAO for table "GRUPO__USUARIO".
*/
public class GRUPO_USUARIODao extends AbstractDao<GRUPO_USUARIO, Long> {

    /**
     * Table and column names double each underscore of the Java name, so ROL_USUARIO becomes
     * ROL__USUARIO.
     */
    public static final String TABLENAME = "GRUPO__USUARIO";

    /**
     * Properties of entity GRUPO_USUARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property maps to column _id, not to a doubled-underscore name like the other
         * properties.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property ID_GRUPO = new Property(2, Long.class, "ID_GRUPO", false, "ID__GRUPO");
        public final static Property ROL_USUARIO = new Property(3, String.class, "ROL_USUARIO", false, "ROL__USUARIO");
    }


    public GRUPO_USUARIODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Links this DAO to the owning DaoSession through the base class.
     */
    public GRUPO_USUARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint prefix is reused for the index below. With ifNotExists true, both
        // table and index creation are skipped when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GRUPO__USUARIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"ID__GRUPO\" INTEGER," + // 2: ID_GRUPO
                "\"ROL__USUARIO\" TEXT);"); // 3: ROL_USUARIO
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GRUPO__USUARIO_ID__USUARIO" +
                " ON \"GRUPO__USUARIO\"" +
                " (\"ID__USUARIO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRUPO__USUARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GRUPO_USUARIO entity) {
        // Cleared first so that a null field, which is skipped below, goes in as NULL instead of a
        // value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(3, ID_GRUPO);
        }
 
        String ROL_USUARIO = entity.getROL_USUARIO();
        if (ROL_USUARIO != null) {
            stmt.bindString(4, ROL_USUARIO);
        }
    }

    /**
     * Binds the same values as the overload above, but to a raw SQLiteStatement. Keep both methods
     * in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GRUPO_USUARIO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(3, ID_GRUPO);
        }
 
        String ROL_USUARIO = entity.getROL_USUARIO();
        if (ROL_USUARIO != null) {
            stmt.bindString(4, ROL_USUARIO);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GRUPO_USUARIO readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so that SQL NULL becomes a Java null.
        GRUPO_USUARIO entity = new GRUPO_USUARIO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_GRUPO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ROL_USUARIO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GRUPO_USUARIO entity, int offset) {
        // Overwrites every field of the given entity, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_GRUPO(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setROL_USUARIO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GRUPO_USUARIO entity, long rowId) {
        // Stores the id SQLite assigned. For example, the first insert into a never-used table
        // gets rowId 1, so the entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GRUPO_USUARIO entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GRUPO_USUARIO entity) {
        // Needs a non-null entity, and returns false while id is still null, that is, until an
        // insert sets it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update existing rows from entities.
        return true;
    }
    
}
