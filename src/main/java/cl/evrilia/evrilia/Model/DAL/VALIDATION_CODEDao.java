/*
 * Maps VALIDATION_CODE objects to rows of the VALIDATION__CODE SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id held in the autoincrement _id column. The base class drives
 * the flow. On insert or update it calls a bindValues overload to copy fields into statement
 * parameters. After an insert it hands the new row id to updateKeyAfterInsert, and on load it
 * calls readKey and readEntity with a cursor offset. These methods share one column layout:
 * Properties ordinal n is cursor column offset+n and bind index n+1, and the per-user list of
 * codes is served by one lazily built, reusable query on ID_USUARIO.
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
 * DAO for table "VALIDATION__CODE".
*/
public class VALIDATION_CODEDao extends AbstractDao<VALIDATION_CODE, Long> {

    /**
     * Table name as it appears in SQL; underscores are doubled here, the same pattern that maps
     * property ID_USUARIO to column ID__USUARIO.
     */
    public static final String TABLENAME = "VALIDATION__CODE";

    /**
     * Properties of entity VALIDATION_CODE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; each
         * ordinal must equal the column's position in createTable, because readEntity and
         * bindValues use the same positions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property CODE = new Property(2, String.class, "CODE", false, "CODE");
        public final static Property TIPO = new Property(3, String.class, "TIPO", false, "TIPO");
        public final static Property ORIGEN = new Property(4, String.class, "ORIGEN", false, "ORIGEN");
        /**
         * Kept as INTEGER 0 or 1 in the table, since SQLite has no boolean column type.
         */
        public final static Property ESTA_SINCRONIZADO = new Property(5, Boolean.class, "ESTA_SINCRONIZADO", false, "ESTA__SINCRONIZADO");
        public final static Property LAST_ERROR_CODE = new Property(6, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(7, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
    }

    /**
     * Built on the first call to _queryUSUARIO_VALIDATION_CODEList and reused by every later call.
     */
    private Query<VALIDATION_CODE> uSUARIO_VALIDATION_CODEListQuery;

    public VALIDATION_CODEDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Besides the table metadata in the config, this form also ties the DAO to a DaoSession.
     */
    public VALIDATION_CODEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true SQLite skips creation when the table already exists; with false,
        // creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VALIDATION__CODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"CODE\" TEXT," + // 2: CODE
                "\"TIPO\" TEXT," + // 3: TIPO
                "\"ORIGEN\" TEXT," + // 4: ORIGEN
                "\"ESTA__SINCRONIZADO\" INTEGER," + // 5: ESTA_SINCRONIZADO
                "\"LAST__ERROR__CODE\" INTEGER," + // 6: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT);"); // 7: LAST_SYNC_DATE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VALIDATION__CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VALIDATION_CODE entity) {
        // The statement is reused, and null fields are skipped below, so without clearing first a
        // slot would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal; a null id leaves _id
            // unbound, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String CODE = entity.getCODE();
        if (CODE != null) {
            stmt.bindString(3, CODE);
        }
 
        String TIPO = entity.getTIPO();
        if (TIPO != null) {
            stmt.bindString(4, TIPO);
        }
 
        String ORIGEN = entity.getORIGEN();
        if (ORIGEN != null) {
            stmt.bindString(5, ORIGEN);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            // Example: true binds 1 at index 6, and readEntity reads column offset+5 as 1 != 0,
            // giving true again; a null Boolean stays NULL and reads back as null, not false.
            stmt.bindLong(6, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(7, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(8, LAST_SYNC_DATE);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VALIDATION_CODE entity) {
        // Binds exactly as the DatabaseStatement overload does, but for a raw Android
        // SQLiteStatement; any column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String CODE = entity.getCODE();
        if (CODE != null) {
            stmt.bindString(3, CODE);
        }
 
        String TIPO = entity.getTIPO();
        if (TIPO != null) {
            stmt.bindString(4, TIPO);
        }
 
        String ORIGEN = entity.getORIGEN();
        if (ORIGEN != null) {
            stmt.bindString(5, ORIGEN);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            stmt.bindLong(6, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(7, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(8, LAST_SYNC_DATE);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VALIDATION_CODE readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong, getInt and getShort return
        // primitives and cannot report NULL; the check keeps a missing value as null.
        VALIDATION_CODE entity = new VALIDATION_CODE(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CODE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TIPO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ORIGEN
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // ESTA_SINCRONIZADO
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // LAST_ERROR_CODE
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // LAST_SYNC_DATE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VALIDATION_CODE entity, int offset) {
        // Refills an existing entity with the same column mapping and null handling as the
        // constructing readEntity; the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCODE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTIPO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setORIGEN(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setESTA_SINCRONIZADO(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VALIDATION_CODE entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the new row id is the _id value, so writing it back
        // lets the entity be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VALIDATION_CODE entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VALIDATION_CODE entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument; an entity that
        // has not been inserted yet has a null id and reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "uSUARIO_VALIDATION_CODEList" to-many relationship of USUARIO. */
    public List<VALIDATION_CODE> _queryUSUARIO_VALIDATION_CODEList(Long ID_USUARIO) {
        synchronized (this) {
            if (uSUARIO_VALIDATION_CODEListQuery == null) {
                QueryBuilder<VALIDATION_CODE> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real user id is set on each call
                // below.
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_VALIDATION_CODEListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting its parameter
        // does not disturb other threads using the shared query.
        Query<VALIDATION_CODE> query = uSUARIO_VALIDATION_CODEListQuery.forCurrentThread();
        // Example: 7 lists the rows whose ID__USUARIO is 7; a null argument binds NULL, and an SQL
        // equality test against NULL matches no rows.
        query.setParameter(0, ID_USUARIO);
        return query.list();
    }

}
