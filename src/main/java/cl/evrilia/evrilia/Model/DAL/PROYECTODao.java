/*
 * Maps PROYECTO entities to and from the PROYECTO SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and the column order in the CREATE statement
 * matches the Property ordinals. bindValues uses those ordinals plus one as statement parameter
 * indexes, and readEntity uses them as cursor offsets, so the three must stay in step. After an
 * insert, updateKeyAfterInsert writes the new row id back into the entity. attachEntity hands the
 * stored session to each entity it attaches. Null fields are left unbound on write, so they are
 * stored as NULL, and they come back as null on read.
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
 * DAO for table "PROYECTO".
*/
public class PROYECTODao extends AbstractDao<PROYECTO, Long> {

    /**
     * createTable and dropTable spell this name literally in their SQL, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "PROYECTO";

    /**
     * Properties of entity PROYECTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in column "_id". Each ordinal is the cursor offset used in
         * readEntity and is one less than the bind index: LATITUD_UBICACION has ordinal 5, bind
         * index 6 and cursor position offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names double each underscore of the property name, so ID_PROYECTO is stored as
         * ID__PROYECTO. Queries built from these Properties use the column name.
         */
        public final static Property ID_PROYECTO = new Property(1, Long.class, "ID_PROYECTO", false, "ID__PROYECTO");
        public final static Property ID_EMPRESA = new Property(2, Long.class, "ID_EMPRESA", false, "ID__EMPRESA");
        public final static Property DESCRIPCION_PROYECTO = new Property(3, String.class, "DESCRIPCION_PROYECTO", false, "DESCRIPCION__PROYECTO");
        public final static Property DIRECCION_PROYECTO = new Property(4, String.class, "DIRECCION_PROYECTO", false, "DIRECCION__PROYECTO");
        /**
         * Latitude and longitude are stored as TEXT, so any comparison or ordering done in SQL is
         * textual, not numeric.
         */
        public final static Property LATITUD_UBICACION = new Property(5, String.class, "LATITUD_UBICACION", false, "LATITUD__UBICACION");
        public final static Property LONGITUD_UBICACION = new Property(6, String.class, "LONGITUD_UBICACION", false, "LONGITUD__UBICACION");
        /**
         * The Boolean is stored as INTEGER 1 or 0, and NULL is kept separately, so the column has
         * three states.
         */
        public final static Property ESTA_SINCRONIZADO = new Property(7, Boolean.class, "ESTA_SINCRONIZADO", false, "ESTA__SINCRONIZADO");
        public final static Property LAST_ERROR_CODE = new Property(8, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(9, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
        public final static Property ID_PROYECTO_LOCAL = new Property(10, Long.class, "ID_PROYECTO_LOCAL", false, "ID__PROYECTO__LOCAL");
        public final static Property ALERTA_TOLERANCIA_GPS = new Property(11, Integer.class, "ALERTA_TOLERANCIA_GPS", false, "ALERTA__TOLERANCIA__GPS");
    }

    /**
     * This field is null when the one-argument constructor is used, and attachEntity then passes
     * null to each entity.
     */
    private DaoSession daoSession;


    public PROYECTODao(DaoConfig config) {
        super(config);
    }
    
    public PROYECTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table changes nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so a project's local id
        // is never handed to a later row.
        db.execSQL("CREATE TABLE " + constraint + "\"PROYECTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__PROYECTO\" INTEGER," + // 1: ID_PROYECTO
                "\"ID__EMPRESA\" INTEGER," + // 2: ID_EMPRESA
                "\"DESCRIPCION__PROYECTO\" TEXT," + // 3: DESCRIPCION_PROYECTO
                "\"DIRECCION__PROYECTO\" TEXT," + // 4: DIRECCION_PROYECTO
                "\"LATITUD__UBICACION\" TEXT," + // 5: LATITUD_UBICACION
                "\"LONGITUD__UBICACION\" TEXT," + // 6: LONGITUD_UBICACION
                "\"ESTA__SINCRONIZADO\" INTEGER," + // 7: ESTA_SINCRONIZADO
                "\"LAST__ERROR__CODE\" INTEGER," + // 8: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT," + // 9: LAST_SYNC_DATE
                "\"ID__PROYECTO__LOCAL\" INTEGER," + // 10: ID_PROYECTO_LOCAL
                "\"ALERTA__TOLERANCIA__GPS\" INTEGER);"); // 11: ALERTA_TOLERANCIA_GPS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROYECTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PROYECTO entity) {
        // A statement can be reused for several entities. Clearing first makes every index this
        // entity skips for null bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(2, ID_PROYECTO);
        }
 
        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(3, ID_EMPRESA);
        }
 
        String DESCRIPCION_PROYECTO = entity.getDESCRIPCION_PROYECTO();
        if (DESCRIPCION_PROYECTO != null) {
            stmt.bindString(4, DESCRIPCION_PROYECTO);
        }
 
        String DIRECCION_PROYECTO = entity.getDIRECCION_PROYECTO();
        if (DIRECCION_PROYECTO != null) {
            stmt.bindString(5, DIRECCION_PROYECTO);
        }
 
        String LATITUD_UBICACION = entity.getLATITUD_UBICACION();
        if (LATITUD_UBICACION != null) {
            stmt.bindString(6, LATITUD_UBICACION);
        }
 
        String LONGITUD_UBICACION = entity.getLONGITUD_UBICACION();
        if (LONGITUD_UBICACION != null) {
            stmt.bindString(7, LONGITUD_UBICACION);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            // Writes true as 1 and false as 0. readEntity reverses this by treating any nonzero
            // value as true.
            stmt.bindLong(8, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            // The Integer is widened to long, because statements bind integers only as long.
            stmt.bindLong(9, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(10, LAST_SYNC_DATE);
        }
 
        Long ID_PROYECTO_LOCAL = entity.getID_PROYECTO_LOCAL();
        if (ID_PROYECTO_LOCAL != null) {
            stmt.bindLong(11, ID_PROYECTO_LOCAL);
        }
 
        Integer ALERTA_TOLERANCIA_GPS = entity.getALERTA_TOLERANCIA_GPS();
        if (ALERTA_TOLERANCIA_GPS != null) {
            stmt.bindLong(12, ALERTA_TOLERANCIA_GPS);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PROYECTO entity) {
        // This overload does the same binding for a plain Android SQLiteStatement. Any change to
        // columns must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(2, ID_PROYECTO);
        }
 
        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(3, ID_EMPRESA);
        }
 
        String DESCRIPCION_PROYECTO = entity.getDESCRIPCION_PROYECTO();
        if (DESCRIPCION_PROYECTO != null) {
            stmt.bindString(4, DESCRIPCION_PROYECTO);
        }
 
        String DIRECCION_PROYECTO = entity.getDIRECCION_PROYECTO();
        if (DIRECCION_PROYECTO != null) {
            stmt.bindString(5, DIRECCION_PROYECTO);
        }
 
        String LATITUD_UBICACION = entity.getLATITUD_UBICACION();
        if (LATITUD_UBICACION != null) {
            stmt.bindString(6, LATITUD_UBICACION);
        }
 
        String LONGITUD_UBICACION = entity.getLONGITUD_UBICACION();
        if (LONGITUD_UBICACION != null) {
            stmt.bindString(7, LONGITUD_UBICACION);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            stmt.bindLong(8, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(9, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(10, LAST_SYNC_DATE);
        }
 
        Long ID_PROYECTO_LOCAL = entity.getID_PROYECTO_LOCAL();
        if (ID_PROYECTO_LOCAL != null) {
            stmt.bindLong(11, ID_PROYECTO_LOCAL);
        }
 
        Integer ALERTA_TOLERANCIA_GPS = entity.getALERTA_TOLERANCIA_GPS();
        if (ALERTA_TOLERANCIA_GPS != null) {
            stmt.bindLong(12, ALERTA_TOLERANCIA_GPS);
        }
    }

    @Override
    protected final void attachEntity(PROYECTO entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and then the entity receives this DAO's
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. Column 0 of that block
        // holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PROYECTO readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order of createTable, because each one is
        // read from offset plus its ordinal.
        PROYECTO entity = new PROYECTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_PROYECTO
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_EMPRESA
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DESCRIPCION_PROYECTO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DIRECCION_PROYECTO
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LATITUD_UBICACION
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // LONGITUD_UBICACION
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // ESTA_SINCRONIZADO
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // LAST_ERROR_CODE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // LAST_SYNC_DATE
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ID_PROYECTO_LOCAL
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // ALERTA_TOLERANCIA_GPS
        );
        // A fresh instance is returned with no session set. Attaching it is left to the caller.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PROYECTO entity, int offset) {
        // This overload overwrites every field of an existing instance, including setting fields
        // to null for NULL columns, instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_PROYECTO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_EMPRESA(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDESCRIPCION_PROYECTO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDIRECCION_PROYECTO(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLATITUD_UBICACION(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLONGITUD_UBICACION(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort(...) != 0 maps any nonzero stored value to true, and 0 to false.
        entity.setESTA_SINCRONIZADO(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setID_PROYECTO_LOCAL(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setALERTA_TOLERANCIA_GPS(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PROYECTO entity, long rowId) {
        // The row id returned by the insert becomes the entity's id. For example, rowId 42 leaves
        // getId() returning 42, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PROYECTO entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PROYECTO entity) {
        // Unlike getKey, this reads the id without a null check, so it expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write loaded values back into existing entity
        // instances.
        return true;
    }
    
}
