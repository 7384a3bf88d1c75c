/*
 * Maps RECORDATORIO_NUEVA_APP entities to rows of the RECORDATORIO__NUEVA__APP SQLite table for
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues pair writes
 * an entity's six fields into statement parameters, and the readEntity pair and readKey turn a
 * cursor row back into an entity. updateKeyAfterInsert, getKey and hasKey let the base class work
 * with the autoincrement _id. Four things share one column order and must change together: the
 * schema, the Properties ordinals, the bind positions and the cursor offsets. Dates are stored as
 * epoch milliseconds in INTEGER columns.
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
 * DAO for table "RECORDATORIO__NUEVA__APP".
*/
public class RECORDATORIO_NUEVA_APPDao extends AbstractDao<RECORDATORIO_NUEVA_APP, Long> {

    /**
     * Quoted table name used in the SQL below; the table and column names double each underscore
     * of the Java names, e.g. ID_EMPRESA becomes ID__EMPRESA.
     */
    public static final String TABLENAME = "RECORDATORIO__NUEVA__APP";

    /**
    * Properties of entity RECORDATORIO_NUEVA_APP.<br/>
    * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable and its offset in
         * readEntity, e.g. PERIODO is ordinal 4, read at offset + 4 and bound to parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_EMPRESA = new Property(1, Long.class, "ID_EMPRESA", false, "ID__EMPRESA");
        public final static Property FECHA_BAJA = new Property(2, java.util.Date.class, "FECHA_BAJA", false, "FECHA__BAJA");
        public final static Property FECHA_ULTIMA_EXHIBICION = new Property(3, java.util.Date.class, "FECHA_ULTIMA_EXHIBICION", false, "FECHA__ULTIMA__EXHIBICION");
        public final static Property PERIODO = new Property(4, Long.class, "PERIODO", false, "PERIODO");
        public final static Property FECHA_INICIO_RECORDATORIO = new Property(5, java.util.Date.class, "FECHA_INICIO_RECORDATORIO", false, "FECHA__INICIO__RECORDATORIO");
    }


    /**
     * This DAO stores no session and does not override attachEntity, so the two constructors
     * differ only in what the base class receives.
     */
    public RECORDATORIO_NUEVA_APPDao(DaoConfig config) {
        super(config);
    }
    public RECORDATORIO_NUEVA_APPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, running this against an existing table does nothing instead of failing with
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a null id lets SQLite assign
        // the row id that updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORDATORIO__NUEVA__APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__EMPRESA\" INTEGER," + // 1: ID_EMPRESA
                "\"FECHA__BAJA\" INTEGER," + // 2: FECHA_BAJA
                "\"FECHA__ULTIMA__EXHIBICION\" INTEGER," + // 3: FECHA_ULTIMA_EXHIBICION
                "\"PERIODO\" INTEGER," + // 4: PERIODO
                "\"FECHA__INICIO__RECORDATORIO\" INTEGER);"); // 5: FECHA_INICIO_RECORDATORIO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORDATORIO__NUEVA__APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RECORDATORIO_NUEVA_APP entity) {
        // Cleared first because a statement may be reused across entities: a null field skips its
        // bind and must stay SQL NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, one above the property ordinal: id is ordinal 0 and
            // parameter 1.
            stmt.bindLong(1, id);
        }
 
        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(2, ID_EMPRESA);
        }
 
        java.util.Date FECHA_BAJA = entity.getFECHA_BAJA();
        if (FECHA_BAJA != null) {
            // A Date is stored as epoch milliseconds: new Date(1000) is written as 1000, and
            // readEntity rebuilds it with new Date(1000).
            stmt.bindLong(3, FECHA_BAJA.getTime());
        }
 
        java.util.Date FECHA_ULTIMA_EXHIBICION = entity.getFECHA_ULTIMA_EXHIBICION();
        if (FECHA_ULTIMA_EXHIBICION != null) {
            stmt.bindLong(4, FECHA_ULTIMA_EXHIBICION.getTime());
        }
 
        Long PERIODO = entity.getPERIODO();
        if (PERIODO != null) {
            stmt.bindLong(5, PERIODO);
        }
 
        java.util.Date FECHA_INICIO_RECORDATORIO = entity.getFECHA_INICIO_RECORDATORIO();
        if (FECHA_INICIO_RECORDATORIO != null) {
            stmt.bindLong(6, FECHA_INICIO_RECORDATORIO.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RECORDATORIO_NUEVA_APP entity) {
        // Same mapping as the DatabaseStatement overload above; the two must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(2, ID_EMPRESA);
        }
 
        java.util.Date FECHA_BAJA = entity.getFECHA_BAJA();
        if (FECHA_BAJA != null) {
            stmt.bindLong(3, FECHA_BAJA.getTime());
        }
 
        java.util.Date FECHA_ULTIMA_EXHIBICION = entity.getFECHA_ULTIMA_EXHIBICION();
        if (FECHA_ULTIMA_EXHIBICION != null) {
            stmt.bindLong(4, FECHA_ULTIMA_EXHIBICION.getTime());
        }
 
        Long PERIODO = entity.getPERIODO();
        if (PERIODO != null) {
            stmt.bindLong(5, PERIODO);
        }
 
        java.util.Date FECHA_INICIO_RECORDATORIO = entity.getFECHA_INICIO_RECORDATORIO();
        if (FECHA_INICIO_RECORDATORIO != null) {
            stmt.bindLong(6, FECHA_INICIO_RECORDATORIO.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at the given offset; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RECORDATORIO_NUEVA_APP readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so this also works when this entity's columns do
        // not start at column 0. Each column is checked with isNull, so SQL NULL becomes a null
        // wrapper rather than 0 or a Date at epoch zero.
        RECORDATORIO_NUEVA_APP entity = new RECORDATORIO_NUEVA_APP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_EMPRESA
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // FECHA_BAJA
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // FECHA_ULTIMA_EXHIBICION
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // PERIODO
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // FECHA_INICIO_RECORDATORIO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RECORDATORIO_NUEVA_APP entity, int offset) {
        // Fills an existing instance instead of allocating a new one, with the same offsets and
        // null handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_EMPRESA(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFECHA_BAJA(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setFECHA_ULTIMA_EXHIBICION(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setPERIODO(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFECHA_INICIO_RECORDATORIO(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RECORDATORIO_NUEVA_APP entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so that later update, delete and
        // hasKey treat it as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RECORDATORIO_NUEVA_APP entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RECORDATORIO_NUEVA_APP entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update calls for this entity type.
        return true;
    }
    
}
