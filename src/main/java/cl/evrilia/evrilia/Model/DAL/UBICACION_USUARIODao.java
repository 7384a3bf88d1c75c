/*
 * Stores UBICACION_USUARIO objects in the SQLite table UBICACION__USUARIO through greenDAO's
 * AbstractDao, which calls the overrides here to copy the ten fields into statement bindings and
 * back out of cursor rows. Columns have fixed positions: property ordinal N is cursor offset N and
 * 1-based bind index N+1, so Properties, createTable, both bindValues overloads and both
 * readEntity overloads must keep one order. Inserted rows get their generated id written back, and
 * a cached per-thread query returns all rows of one ID_USUARIO.
 */
package cl.evrilia.evrilia.Model.DAL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "UBICACION__USUARIO".
*/
public class UBICACION_USUARIODao extends AbstractDao<UBICACION_USUARIO, Long> {

    /**
     * Table and column names double each underscore of the Java name, so LAST_SYNC_DATE is stored
     * as LAST__SYNC__DATE, and raw SQL must use the doubled form.
     */
    public static final String TABLENAME = "UBICACION__USUARIO";

    /**
     * Properties of entity UBICACION_USUARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the column's position in createTable and the cursor offset read in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property FECHA_UBICACION = new Property(2, String.class, "FECHA_UBICACION", false, "FECHA__UBICACION");
        public final static Property LONGITUD_UBICACION = new Property(3, String.class, "LONGITUD_UBICACION", false, "LONGITUD__UBICACION");
        public final static Property LATITUD_UBICACION = new Property(4, String.class, "LATITUD_UBICACION", false, "LATITUD__UBICACION");
        public final static Property PRECISION_UBICACION = new Property(5, String.class, "PRECISION_UBICACION", false, "PRECISION__UBICACION");
        /**
         * The Boolean is kept in an INTEGER column as 1 or 0 and read back as true for any
         * non-zero value.
         */
        public final static Property ESTA_SINCRONIZADA = new Property(6, Boolean.class, "ESTA_SINCRONIZADA", false, "ESTA__SINCRONIZADA");
        public final static Property LAST_ERROR_CODE = new Property(7, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(8, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
        public final static Property PROVEEDOR = new Property(9, String.class, "PROVEEDOR", false, "PROVEEDOR");
    }

    /**
     * Built on the first call of _queryUSUARIO_UBICACION_USUARIOList and reused after that; it
     * stays null until then and is guarded by this DAO's monitor.
     */
    private Query<UBICACION_USUARIO> uSUARIO_UBICACION_USUARIOListQuery;

    public UBICACION_USUARIODao(DaoConfig config) {
        super(config);
    }
    
    public UBICACION_USUARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can be run on every start without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows; no index is created on
        // ID__USUARIO here, so the per-user query has to scan the table.
        db.execSQL("CREATE TABLE " + constraint + "\"UBICACION__USUARIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"FECHA__UBICACION\" TEXT," + // 2: FECHA_UBICACION
                "\"LONGITUD__UBICACION\" TEXT," + // 3: LONGITUD_UBICACION
                "\"LATITUD__UBICACION\" TEXT," + // 4: LATITUD_UBICACION
                "\"PRECISION__UBICACION\" TEXT," + // 5: PRECISION_UBICACION
                "\"ESTA__SINCRONIZADA\" INTEGER," + // 6: ESTA_SINCRONIZADA
                "\"LAST__ERROR__CODE\" INTEGER," + // 7: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT," + // 8: LAST_SYNC_DATE
                "\"PROVEEDOR\" TEXT);"); // 9: PROVEEDOR
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UBICACION__USUARIO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UBICACION_USUARIO entity) {
        // Clearing resets every slot to NULL, so each null field below is simply skipped and
        // stored as NULL instead of keeping a value from an earlier entity.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the property ordinal; a null id leaves the key NULL
        // so SQLite assigns one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        // Date and coordinate strings are bound as text exactly as held, and nothing here checks
        // their format.
        String FECHA_UBICACION = entity.getFECHA_UBICACION();
        if (FECHA_UBICACION != null) {
            stmt.bindString(3, FECHA_UBICACION);
        }
 
        String LONGITUD_UBICACION = entity.getLONGITUD_UBICACION();
        if (LONGITUD_UBICACION != null) {
            stmt.bindString(4, LONGITUD_UBICACION);
        }
 
        String LATITUD_UBICACION = entity.getLATITUD_UBICACION();
        if (LATITUD_UBICACION != null) {
            stmt.bindString(5, LATITUD_UBICACION);
        }
 
        String PRECISION_UBICACION = entity.getPRECISION_UBICACION();
        if (PRECISION_UBICACION != null) {
            stmt.bindString(6, PRECISION_UBICACION);
        }
 
        // true binds 1L and false binds 0L, while null leaves the slot NULL, so the column keeps
        // all three states.
        Boolean ESTA_SINCRONIZADA = entity.getESTA_SINCRONIZADA();
        if (ESTA_SINCRONIZADA != null) {
            stmt.bindLong(7, ESTA_SINCRONIZADA ? 1L: 0L);
        }
 
        // The Integer widens to long for binding, and readEntity narrows it back with getInt.
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(8, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(9, LAST_SYNC_DATE);
        }
 
        String PROVEEDOR = entity.getPROVEEDOR();
        if (PROVEEDOR != null) {
            // Index 10 is the last slot and matches PROVEEDOR's ordinal 9 plus one.
            stmt.bindString(10, PROVEEDOR);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UBICACION_USUARIO entity) {
        // Binds exactly like the DatabaseStatement overload but for Android's own statement type,
        // so both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String FECHA_UBICACION = entity.getFECHA_UBICACION();
        if (FECHA_UBICACION != null) {
            stmt.bindString(3, FECHA_UBICACION);
        }
 
        String LONGITUD_UBICACION = entity.getLONGITUD_UBICACION();
        if (LONGITUD_UBICACION != null) {
            stmt.bindString(4, LONGITUD_UBICACION);
        }
 
        String LATITUD_UBICACION = entity.getLATITUD_UBICACION();
        if (LATITUD_UBICACION != null) {
            stmt.bindString(5, LATITUD_UBICACION);
        }
 
        String PRECISION_UBICACION = entity.getPRECISION_UBICACION();
        if (PRECISION_UBICACION != null) {
            stmt.bindString(6, PRECISION_UBICACION);
        }
 
        Boolean ESTA_SINCRONIZADA = entity.getESTA_SINCRONIZADA();
        if (ESTA_SINCRONIZADA != null) {
            stmt.bindLong(7, ESTA_SINCRONIZADA ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(8, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(9, LAST_SYNC_DATE);
        }
 
        String PROVEEDOR = entity.getPROVEEDOR();
        if (PROVEEDOR != null) {
            stmt.bindString(10, PROVEEDOR);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor row, so offset + 0 is
        // _id, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UBICACION_USUARIO readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first because getLong, getInt and getShort would not return
        // null for a SQL NULL; for ESTA_SINCRONIZADA a stored 1 gives 1 != 0, so true, a stored 0
        // gives false, and NULL gives null; the argument order must match the ten-argument
        // constructor.
        UBICACION_USUARIO entity = new UBICACION_USUARIO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FECHA_UBICACION
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LONGITUD_UBICACION
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LATITUD_UBICACION
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PRECISION_UBICACION
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // ESTA_SINCRONIZADA
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // LAST_ERROR_CODE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // LAST_SYNC_DATE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // PROVEEDOR
        );
        // Returns a new object on every call; nothing is cached here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UBICACION_USUARIO entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // overload that builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFECHA_UBICACION(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLONGITUD_UBICACION(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLATITUD_UBICACION(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPRECISION_UBICACION(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same conversion as above: non-zero is true, 0 is false and NULL is null.
        entity.setESTA_SINCRONIZADA(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPROVEEDOR(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UBICACION_USUARIO entity, long rowId) {
        // Writes SQLite's new rowid back; for example, the first insert into an empty table yields
        // rowId 1, so the object gets id 1 and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UBICACION_USUARIO entity) {
        // Returns null both for a null entity and for one that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UBICACION_USUARIO entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the UBICACION_USUARIO rows of a given USUARIO. */
    public List<UBICACION_USUARIO> _queryUSUARIO_UBICACION_USUARIOList(Long ID_USUARIO) {
        // Only building the shared query template is locked, so the first concurrent callers
        // cannot both build and assign it.
        synchronized (this) {
            if (uSUARIO_UBICACION_USUARIOListQuery == null) {
                QueryBuilder<UBICACION_USUARIO> queryBuilder = queryBuilder();
                // eq(null) only reserves positional parameter 0, which setParameter fills on each
                // call.
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_UBICACION_USUARIOListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy, so setting its parameter does
        // not disturb another thread using the same template.
        Query<UBICACION_USUARIO> query = uSUARIO_UBICACION_USUARIOListQuery.forCurrentThread();
        query.setParameter(0, ID_USUARIO);
        // Each call runs the query again and returns a new list, which is empty when no row has
        // that user id.
        return query.list();
    }

}
