/*
 * Maps COMPANY entities to rows of table "COMPANY" for greenDAO. Properties gives each field its
 * ordinal and column, createTable lays the columns out in that order, bindValues writes an entity
 * into a prepared insert or update, and readEntity rebuilds one from a cursor by the same
 * positions. The key ID_EMPRESA sits in an INTEGER PRIMARY KEY column, so an entity inserted with
 * a null id gets SQLite's row id, which updateKeyAfterInsert copies back. Column order must stay
 * the same in all these places.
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
 * DAO for table "COMPANY".
*/
public class COMPANYDao extends AbstractDao<COMPANY, Long> {

    public static final String TABLENAME = "COMPANY";

    /**
     * Properties of entity COMPANY.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 is this column's cursor and bind position. The column name doubles each
         * underscore of the property name, so raw SQL must write ID__EMPRESA.
         */
        public final static Property ID_EMPRESA = new Property(0, Long.class, "ID_EMPRESA", true, "ID__EMPRESA");
        public final static Property NOMBRE_EMPRESA = new Property(1, String.class, "NOMBRE_EMPRESA", false, "NOMBRE__EMPRESA");
    }


    public COMPANYDao(DaoConfig config) {
        super(config);
    }
    
    public COMPANYDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY\" (" + //
                "\"ID__EMPRESA\" INTEGER PRIMARY KEY ," + // 0: ID_EMPRESA
                "\"NOMBRE__EMPRESA\" TEXT);"); // 1: NOMBRE_EMPRESA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, COMPANY entity) {
        // Statements are reused across entities. Without clearing, a null field would keep the
        // value bound for the previous entity instead of being written as NULL.
        stmt.clearBindings();
 
        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            // Bind indexes start at 1, while Property ordinals start at 0.
            stmt.bindLong(1, ID_EMPRESA);
        }
 
        String NOMBRE_EMPRESA = entity.getNOMBRE_EMPRESA();
        if (NOMBRE_EMPRESA != null) {
            stmt.bindString(2, NOMBRE_EMPRESA);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, COMPANY entity) {
        // Same steps as the overload above, for a plain SQLiteStatement; the two must change
        // together.
        stmt.clearBindings();
 
        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(1, ID_EMPRESA);
        }
 
        String NOMBRE_EMPRESA = entity.getNOMBRE_EMPRESA();
        if (NOMBRE_EMPRESA != null) {
            stmt.bindString(2, NOMBRE_EMPRESA);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public COMPANY readEntity(Cursor cursor, int offset) {
        COMPANY entity = new COMPANY( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_EMPRESA
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // NOMBRE_EMPRESA
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, COMPANY entity, int offset) {
        entity.setID_EMPRESA(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNOMBRE_EMPRESA(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(COMPANY entity, long rowId) {
        // With ID_EMPRESA null, the row id chosen by SQLite becomes the key; with it set, the
        // INTEGER PRIMARY KEY column is the row id, so rowId equals that id.
        entity.setID_EMPRESA(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(COMPANY entity) {
        if(entity != null) {
            return entity.getID_EMPRESA();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(COMPANY entity) {
        return entity.getID_EMPRESA() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
