/*
 * Maps REPORTE entities to the REPORTE SQLite table for greenDAO's AbstractDao, and resolves the
 * REPORTE side of a to-many relation from TAREA. The schema methods create the table plus an index
 * on ID__REPORTE. bindValues writes the ten fields to statement parameters, and readEntity and
 * readKey rebuild entities from a cursor. attachEntity hands the session to each entity so that
 * its active methods and getMEDIOList work. The column order is shared by createTable, the
 * Properties ordinals, the bind positions and the cursor offsets, so all must change together.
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
 * DAO for table "REPORTE".
*/
public class REPORTEDao extends AbstractDao<REPORTE, Long> {

    public static final String TABLENAME = "REPORTE";

    /**
     * Used only by attachEntity; stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built once on the first _queryTAREA_REPORTEList call and reused afterwards.
     */
    private Query<REPORTE> tAREA_REPORTEListQuery;

    /**
     * Leaves daoSession null, so entities attached through this DAO get a null session and their
     * delete, update and refresh throw DaoException.
     */
    public REPORTEDao(DaoConfig config) {
        super(config);
    }
    
    public REPORTEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag applies to both the table and the index statement, so a repeated call with true
        // succeeds when both already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names double each underscore of the field name, e.g. ID_TAREA becomes ID__TAREA;
        // queries should take names from Properties rather than spell them by hand.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__REPORTE\" INTEGER," + // 1: ID_REPORTE
                "\"ID__USUARIO\" INTEGER," + // 2: ID_USUARIO
                "\"DESCRIPCION__REPORTE\" TEXT," + // 3: DESCRIPCION_REPORTE
                "\"ID__TAREA\" INTEGER," + // 4: ID_TAREA
                "\"ID__PROYECTO\" INTEGER," + // 5: ID_PROYECTO
                "\"FECHA__REPORTE\" TEXT," + // 6: FECHA_REPORTE
                "\"ESTA__SINCRONIZADO\" INTEGER," + // 7: ESTA_SINCRONIZADO
                "\"LAST__ERROR__CODE\" INTEGER," + // 8: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT);"); // 9: LAST_SYNC_DATE
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_REPORTE_ID__REPORTE ON \"REPORTE\"" +
                " (\"ID__REPORTE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops its index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, REPORTE entity) {
        // Clears values from earlier use so that a null field binds as SQL NULL rather than a
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_REPORTE = entity.getID_REPORTE();
        if (ID_REPORTE != null) {
            stmt.bindLong(2, ID_REPORTE);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(3, ID_USUARIO);
        }
 
        String DESCRIPCION_REPORTE = entity.getDESCRIPCION_REPORTE();
        if (DESCRIPCION_REPORTE != null) {
            // Strings bind as TEXT; the date fields FECHA_REPORTE and LAST_SYNC_DATE are plain
            // text too, so whatever format they hold is stored unchanged.
            stmt.bindString(4, DESCRIPCION_REPORTE);
        }
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(5, ID_TAREA);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(6, ID_PROYECTO);
        }
 
        String FECHA_REPORTE = entity.getFECHA_REPORTE();
        if (FECHA_REPORTE != null) {
            stmt.bindString(7, FECHA_REPORTE);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            // true is stored as 1 and false as 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(8, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            // The Integer is widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(9, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(10, LAST_SYNC_DATE);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, REPORTE entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_REPORTE = entity.getID_REPORTE();
        if (ID_REPORTE != null) {
            stmt.bindLong(2, ID_REPORTE);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(3, ID_USUARIO);
        }
 
        String DESCRIPCION_REPORTE = entity.getDESCRIPCION_REPORTE();
        if (DESCRIPCION_REPORTE != null) {
            stmt.bindString(4, DESCRIPCION_REPORTE);
        }
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(5, ID_TAREA);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(6, ID_PROYECTO);
        }
 
        String FECHA_REPORTE = entity.getFECHA_REPORTE();
        if (FECHA_REPORTE != null) {
            stmt.bindString(7, FECHA_REPORTE);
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
    }

    @Override
    protected final void attachEntity(REPORTE entity) {
        // After the base class's handling, the session is pushed into the entity so that it can
        // reach its DAO and load MEDIO rows.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public REPORTE readEntity(Cursor cursor, int offset) {
        // Arguments follow REPORTE's constructor order, and each column is read at offset plus its
        // ordinal: with offset 10, ID_TAREA comes from column 14.
        REPORTE entity = new REPORTE( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_REPORTE
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_USUARIO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DESCRIPCION_REPORTE
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ID_TAREA
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // ID_PROYECTO
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FECHA_REPORTE
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // ESTA_SINCRONIZADO
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // LAST_ERROR_CODE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // LAST_SYNC_DATE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, REPORTE entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null checks as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_REPORTE(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_USUARIO(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDESCRIPCION_REPORTE(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setID_TAREA(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setID_PROYECTO(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFECHA_REPORTE(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setESTA_SINCRONIZADO(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(REPORTE entity, long rowId) {
        // Stores the row id SQLite assigned so the entity is keyed for later update and delete.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(REPORTE entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(REPORTE entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "REPORTE" to-many relationship of TAREA. */
    public List<REPORTE> _queryTAREA_REPORTEList(Long ID_TAREA) {
        // The one-time build runs under the DAO lock, so concurrent first calls create a single
        // shared query.
        synchronized (this) {
            if (tAREA_REPORTEListQuery == null) {
                QueryBuilder<REPORTE> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real ID_TAREA is set on each call below.
                queryBuilder.where(Properties.ID_TAREA.eq(null));
                tAREA_REPORTEListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy, so setting the parameter here does not
        // affect calls on other threads.
        Query<REPORTE> query = tAREA_REPORTEListQuery.forCurrentThread();
        query.setParameter(0, ID_TAREA);
        // Returns the REPORTE rows whose ID__TAREA equals the argument.
        return query.list();
    }

    /**
     * Properties of entity REPORTE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 match the createTable column order, the bind position minus one and the
         * readEntity offset; Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_REPORTE = new Property(1, Long.class, "ID_REPORTE", false, "ID__REPORTE");
        public final static Property ID_USUARIO = new Property(2, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property DESCRIPCION_REPORTE = new Property(3, String.class, "DESCRIPCION_REPORTE", false, "DESCRIPCION__REPORTE");
        public final static Property ID_TAREA = new Property(4, Long.class, "ID_TAREA", false, "ID__TAREA");
        public final static Property ID_PROYECTO = new Property(5, Long.class, "ID_PROYECTO", false, "ID__PROYECTO");
        public final static Property FECHA_REPORTE = new Property(6, String.class, "FECHA_REPORTE", false, "FECHA__REPORTE");
        public final static Property ESTA_SINCRONIZADO = new Property(7, Boolean.class, "ESTA_SINCRONIZADO", false, "ESTA__SINCRONIZADO");
        public final static Property LAST_ERROR_CODE = new Property(8, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(9, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
    }

}
