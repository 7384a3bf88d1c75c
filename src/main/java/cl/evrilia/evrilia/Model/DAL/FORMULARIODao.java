/*
 * Maps FORMULARIO entities to and from the SQLite table of the same name with greenDAO, which
 * calls these methods during its load, insert, update and refresh operations. Properties fixes
 * each column's ordinal and column name, and that order must match createTable, both bindValues
 * methods (parameter index = ordinal + 1) and both readEntity methods (cursor column = offset +
 * ordinal). The session passed at construction is kept and handed to each entity when the base
 * class attaches it. Every column except the auto-increment key is nullable, and null fields are
 * written as SQL NULL.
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
 * DAO for table "FORMULARIO".
*/
public class FORMULARIODao extends AbstractDao<FORMULARIO, Long> {

    public static final String TABLENAME = "FORMULARIO";

    /**
     * Properties of entity FORMULARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column names differ from property names: each underscore in the property name is doubled
         * in the column, so "ID_EMPRESA" is stored as "ID__EMPRESA" and raw SQL must use the
         * column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_EMPRESA = new Property(1, String.class, "ID_EMPRESA", false, "ID__EMPRESA");
        public final static Property ID_FORMULARIO = new Property(2, String.class, "ID_FORMULARIO", false, "ID__FORMULARIO");
        public final static Property DESCRIPCION_FORMULARIO = new Property(3, String.class, "DESCRIPCION_FORMULARIO", false, "DESCRIPCION__FORMULARIO");
        public final static Property FECHA_MODIFICACION = new Property(4, String.class, "FECHA_MODIFICACION", false, "FECHA__MODIFICACION");
        public final static Property HABILITADO = new Property(5, Integer.class, "HABILITADO", false, "HABILITADO");
        public final static Property PREGUNTAR_MARCA_SALIDA_ACTIVIDAD = new Property(6, Integer.class, "PREGUNTAR_MARCA_SALIDA_ACTIVIDAD", false, "PREGUNTAR__MARCA__SALIDA__ACTIVIDAD");
        public final static Property PAGES = new Property(7, String.class, "PAGES", false, "PAGES");
    }

    /**
     * Stays null when the single-argument constructor is used, so attached entities then receive a
     * null session.
     */
    private DaoSession daoSession;


    public FORMULARIODao(DaoConfig config) {
        super(config);
    }
    
    public FORMULARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement can run on every open without failing on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FORMULARIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__EMPRESA\" TEXT," + // 1: ID_EMPRESA
                "\"ID__FORMULARIO\" TEXT," + // 2: ID_FORMULARIO
                "\"DESCRIPCION__FORMULARIO\" TEXT," + // 3: DESCRIPCION_FORMULARIO
                "\"FECHA__MODIFICACION\" TEXT," + // 4: FECHA_MODIFICACION
                "\"HABILITADO\" INTEGER," + // 5: HABILITADO
                "\"PREGUNTAR__MARCA__SALIDA__ACTIVIDAD\" INTEGER," + // 6: PREGUNTAR_MARCA_SALIDA_ACTIVIDAD
                "\"PAGES\" TEXT);"); // 7: PAGES
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORMULARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FORMULARIO entity) {
        // Clearing first means any field skipped below as null stays bound to NULL, so a value
        // bound for a previous entity cannot carry over when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key from the
        // AUTOINCREMENT column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindString(2, ID_EMPRESA);
        }
 
        String ID_FORMULARIO = entity.getID_FORMULARIO();
        if (ID_FORMULARIO != null) {
            stmt.bindString(3, ID_FORMULARIO);
        }
 
        String DESCRIPCION_FORMULARIO = entity.getDESCRIPCION_FORMULARIO();
        if (DESCRIPCION_FORMULARIO != null) {
            stmt.bindString(4, DESCRIPCION_FORMULARIO);
        }
 
        String FECHA_MODIFICACION = entity.getFECHA_MODIFICACION();
        if (FECHA_MODIFICACION != null) {
            stmt.bindString(5, FECHA_MODIFICACION);
        }
 
        Integer HABILITADO = entity.getHABILITADO();
        if (HABILITADO != null) {
            // The Integer is unboxed and widened to long, because SQLite statements bind integers
            // only as long.
            stmt.bindLong(6, HABILITADO);
        }
 
        Integer PREGUNTAR_MARCA_SALIDA_ACTIVIDAD = entity.getPREGUNTAR_MARCA_SALIDA_ACTIVIDAD();
        if (PREGUNTAR_MARCA_SALIDA_ACTIVIDAD != null) {
            stmt.bindLong(7, PREGUNTAR_MARCA_SALIDA_ACTIVIDAD);
        }
 
        String PAGES = entity.getPAGES();
        if (PAGES != null) {
            stmt.bindString(8, PAGES);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FORMULARIO entity) {
        // Mirrors the DatabaseStatement version for a raw Android statement; both must change
        // together whenever a column is added or reordered.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindString(2, ID_EMPRESA);
        }
 
        String ID_FORMULARIO = entity.getID_FORMULARIO();
        if (ID_FORMULARIO != null) {
            stmt.bindString(3, ID_FORMULARIO);
        }
 
        String DESCRIPCION_FORMULARIO = entity.getDESCRIPCION_FORMULARIO();
        if (DESCRIPCION_FORMULARIO != null) {
            stmt.bindString(4, DESCRIPCION_FORMULARIO);
        }
 
        String FECHA_MODIFICACION = entity.getFECHA_MODIFICACION();
        if (FECHA_MODIFICACION != null) {
            stmt.bindString(5, FECHA_MODIFICACION);
        }
 
        Integer HABILITADO = entity.getHABILITADO();
        if (HABILITADO != null) {
            stmt.bindLong(6, HABILITADO);
        }
 
        Integer PREGUNTAR_MARCA_SALIDA_ACTIVIDAD = entity.getPREGUNTAR_MARCA_SALIDA_ACTIVIDAD();
        if (PREGUNTAR_MARCA_SALIDA_ACTIVIDAD != null) {
            stmt.bindLong(7, PREGUNTAR_MARCA_SALIDA_ACTIVIDAD);
        }
 
        String PAGES = entity.getPAGES();
        if (PAGES != null) {
            stmt.bindString(8, PAGES);
        }
    }

    @Override
    protected final void attachEntity(FORMULARIO entity) {
        super.attachEntity(entity);
        // The base class registers the entity first; the entity then gets the session this DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this table's columns start anywhere in a wider cursor, for example
        // offset 3 reads the key from column 3 and PAGES from column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FORMULARIO readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row, turning SQL NULL into null for each column rather than
        // the 0 or empty value the cursor getters would return.
        FORMULARIO entity = new FORMULARIO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ID_EMPRESA
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ID_FORMULARIO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DESCRIPCION_FORMULARIO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FECHA_MODIFICACION
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // HABILITADO
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // PREGUNTAR_MARCA_SALIDA_ACTIVIDAD
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // PAGES
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FORMULARIO entity, int offset) {
        // Overwrites every field of an existing entity in place with the same column mapping as
        // the constructor form, so the instance can be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_EMPRESA(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setID_FORMULARIO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDESCRIPCION_FORMULARIO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFECHA_MODIFICACION(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHABILITADO(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPREGUNTAR_MARCA_SALIDA_ACTIVIDAD(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPAGES(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FORMULARIO entity, long rowId) {
        // Keeps the entity in step with the row: the _id column is the row id, so the value SQLite
        // assigned on insert becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FORMULARIO entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FORMULARIO entity) {
        // Assumes a non-null entity; an entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that rows of this table may be changed through existing entities.
        return true;
    }
    
}
