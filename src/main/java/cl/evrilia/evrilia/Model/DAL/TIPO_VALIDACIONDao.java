/*
 * Maps TIPO_VALIDACION objects to rows of the SQLite table TIPO__VALIDACION through greenDAO's
 * AbstractDao, which calls the overrides here to bind fields into statements and to rebuild
 * objects from cursor rows. Each column has a fixed position: property ordinal N is cursor offset
 * N and 1-based bind index N+1, so Properties, createTable, bindValues and readEntity must keep
 * the same order. The generated id is written back after insert, and a cached per-thread query
 * fetches the rows of one ID_USUARIO.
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
 * DAO for table "TIPO__VALIDACION".
*/
public class TIPO_VALIDACIONDao extends AbstractDao<TIPO_VALIDACION, Long> {

    /**
     * Table and column names double each underscore of the Java name, so ID_USUARIO is stored as
     * ID__USUARIO, and raw SQL must use the doubled form.
     */
    public static final String TABLENAME = "TIPO__VALIDACION";

    /**
     * Properties of entity TIPO_VALIDACION.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name, and
         * the ordinal must match the column's position in createTable and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property TIPO = new Property(2, String.class, "TIPO", false, "TIPO");
    }

    /**
     * Built on the first call of _queryUSUARIO_TIPO_VALIDACIONList and reused after that; it stays
     * null until then and is guarded by this DAO's monitor.
     */
    private Query<TIPO_VALIDACION> uSUARIO_TIPO_VALIDACIONListQuery;

    public TIPO_VALIDACIONDao(DaoConfig config) {
        super(config);
    }
    
    public TIPO_VALIDACIONDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index, so a repeated call with ifNotExists true fails
        // on neither the table nor the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, and the second
        // statement indexes ID__USUARIO for the per-user query.
        db.execSQL("CREATE TABLE " + constraint + "\"TIPO__VALIDACION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"TIPO\" TEXT);"); // 2: TIPO
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TIPO__VALIDACION_ID__USUARIO" +
                " ON \"TIPO__VALIDACION\"" +
                " (\"ID__USUARIO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIPO__VALIDACION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TIPO_VALIDACION entity) {
        // Clearing resets every slot to NULL, so a null field is simply left unbound and stored as
        // NULL instead of keeping a value from an earlier entity.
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
 
        String TIPO = entity.getTIPO();
        if (TIPO != null) {
            stmt.bindString(3, TIPO);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TIPO_VALIDACION entity) {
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
 
        String TIPO = entity.getTIPO();
        if (TIPO != null) {
            stmt.bindString(3, TIPO);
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
    public TIPO_VALIDACION readEntity(Cursor cursor, int offset) {
        // Each column is null-checked first because getLong would not return null for a SQL NULL,
        // and the argument order must match the constructor's parameter order.
        TIPO_VALIDACION entity = new TIPO_VALIDACION( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // TIPO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TIPO_VALIDACION entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // overload that builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTIPO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TIPO_VALIDACION entity, long rowId) {
        // Writes SQLite's new rowid back; for example, the first insert into an empty table yields
        // rowId 1, so the object gets id 1 and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TIPO_VALIDACION entity) {
        // Returns null both for a null entity and for one that was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TIPO_VALIDACION entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query for the TIPO_VALIDACION rows of a given USUARIO. */
    public List<TIPO_VALIDACION> _queryUSUARIO_TIPO_VALIDACIONList(Long ID_USUARIO) {
        // Only building the shared query template is locked, so the first concurrent callers
        // cannot both build and assign it.
        synchronized (this) {
            if (uSUARIO_TIPO_VALIDACIONListQuery == null) {
                QueryBuilder<TIPO_VALIDACION> queryBuilder = queryBuilder();
                // eq(null) only reserves positional parameter 0, which setParameter fills on each
                // call.
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_TIPO_VALIDACIONListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy, so setting its parameter does
        // not disturb another thread using the same template.
        Query<TIPO_VALIDACION> query = uSUARIO_TIPO_VALIDACIONListQuery.forCurrentThread();
        query.setParameter(0, ID_USUARIO);
        // Each call runs the query again and returns a new list, which is empty when no row has
        // that user id.
        return query.list();
    }

}
