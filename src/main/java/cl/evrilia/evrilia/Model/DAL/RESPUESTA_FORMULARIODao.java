/*
 * Maps RESPUESTA_FORMULARIO objects to rows of the RESPUESTA__FORMULARIO SQLite table through
 * greenDAO's AbstractDao, keyed by a Long held in the auto-incremented _id column. createTable and
 * dropTable manage the schema. Four things must line up: the Properties ordinals, the column order
 * in CREATE TABLE, the 1-based bind indices and the cursor offsets read back. On insert the
 * binding comes from bindValues, then updateKeyAfterInsert copies the new row id into the entity.
 * Rows read back go through readEntity, and attachEntity hands the session to each entity this DAO
 * manages.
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
 * DAO for table "RESPUESTA__FORMULARIO".
*/
public class RESPUESTA_FORMULARIODao extends AbstractDao<RESPUESTA_FORMULARIO, Long> {

    /**
     * Underscores in entity and field names appear doubled in table and column names, e.g. field
     * ID_REPORTE lives in column ID__REPORTE, so hand-written SQL must use the doubled form.
     */
    public static final String TABLENAME = "RESPUESTA__FORMULARIO";
    /**
     * Null when the one-argument constructor is used, and in that case attachEntity passes null to
     * every entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity RESPUESTA_FORMULARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is the cursor offset and one less than the bind
         * index; true marks this as the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DATOS = new Property(1, String.class, "DATOS", false, "DATOS");
        public final static Property ID_REPORTE = new Property(2, Long.class, "ID_REPORTE", false, "ID__REPORTE");
        public final static Property ID_EMPRESA_ENVIO = new Property(3, String.class, "ID_EMPRESA_ENVIO", false, "ID__EMPRESA__ENVIO");
        /**
         * A Boolean kept in an INTEGER column as 1 or 0, or NULL when unset, so the column has
         * three states.
         */
        public final static Property ESTA_SINCRONIZADO = new Property(4, Boolean.class, "ESTA_SINCRONIZADO", false, "ESTA__SINCRONIZADO");
        public final static Property LAST_ERROR_CODE = new Property(5, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(6, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
    }


    public RESPUESTA_FORMULARIODao(DaoConfig config) {
        super(config);
    }
    
    public RESPUESTA_FORMULARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT aliases SQLite's rowid, so inserting a null id
        // gets a fresh key that is not reused from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"RESPUESTA__FORMULARIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATOS\" TEXT," + // 1: DATOS
                "\"ID__REPORTE\" INTEGER," + // 2: ID_REPORTE
                "\"ID__EMPRESA__ENVIO\" TEXT," + // 3: ID_EMPRESA_ENVIO
                "\"ESTA__SINCRONIZADO\" INTEGER," + // 4: ESTA_SINCRONIZADO
                "\"LAST__ERROR__CODE\" INTEGER," + // 5: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT);"); // 6: LAST_SYNC_DATE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite reports an error when the table is absent; dropping it
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESPUESTA__FORMULARIO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RESPUESTA_FORMULARIO entity) {
        // The statement is reused across entities and a null field is simply not bound, so without
        // clearing it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String DATOS = entity.getDATOS();
        if (DATOS != null) {
            stmt.bindString(2, DATOS);
        }
 
        Long ID_REPORTE = entity.getID_REPORTE();
        if (ID_REPORTE != null) {
            stmt.bindLong(3, ID_REPORTE);
        }
 
        String ID_EMPRESA_ENVIO = entity.getID_EMPRESA_ENVIO();
        if (ID_EMPRESA_ENVIO != null) {
            stmt.bindString(4, ID_EMPRESA_ENVIO);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(5, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(6, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(7, LAST_SYNC_DATE);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RESPUESTA_FORMULARIO entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String DATOS = entity.getDATOS();
        if (DATOS != null) {
            stmt.bindString(2, DATOS);
        }
 
        Long ID_REPORTE = entity.getID_REPORTE();
        if (ID_REPORTE != null) {
            stmt.bindLong(3, ID_REPORTE);
        }
 
        String ID_EMPRESA_ENVIO = entity.getID_EMPRESA_ENVIO();
        if (ID_EMPRESA_ENVIO != null) {
            stmt.bindString(4, ID_EMPRESA_ENVIO);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            stmt.bindLong(5, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(6, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(7, LAST_SYNC_DATE);
        }
    }

    @Override
    protected final void attachEntity(RESPUESTA_FORMULARIO entity) {
        super.attachEntity(entity);
        // Runs after the superclass registers the entity, giving it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, ordinal 0; SQL NULL yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RESPUESTA_FORMULARIO readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset+0 to offset+6, and offset lets these columns
        // start later in a wider row; ESTA_SINCRONIZADO becomes true for any nonzero stored value,
        // e.g. 1 gives true and 0 gives false.
        RESPUESTA_FORMULARIO entity = new RESPUESTA_FORMULARIO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DATOS
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_REPORTE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ID_EMPRESA_ENVIO
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // ESTA_SINCRONIZADO
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // LAST_ERROR_CODE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // LAST_SYNC_DATE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RESPUESTA_FORMULARIO entity, int offset) {
        // Overwrites every field of an existing object in place, setting a field to null wherever
        // its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDATOS(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setID_REPORTE(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setID_EMPRESA_ENVIO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setESTA_SINCRONIZADO(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RESPUESTA_FORMULARIO entity, long rowId) {
        // rowId is the rowid SQLite assigned, and since _id aliases it the entity's id now equals
        // its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RESPUESTA_FORMULARIO entity) {
        // Accepts null and returns null, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RESPUESTA_FORMULARIO entity) {
        // Dereferences entity, so it must not be null; a null id means the entity has no stored
        // row yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities.
        return true;
    }
    
}
