/*
 * Maps NETWORK_TIME entities to rows of the NETWORK__TIME table through greenDAO's AbstractDao,
 * keyed by a Long id. The column order 0–3 is shared by Properties, createTable, both bindValues
 * overloads (as 1-based indexes) and the readEntity methods (as offsets), so a new column has to
 * be added in the same position in all of them. Null fields become SQL NULL, and Date values are
 * stored as epoch milliseconds in an INTEGER column. On insert, a null id lets AUTOINCREMENT
 * choose the key, and updateKeyAfterInsert then writes that key back into the entity.
 */
package cl.evrilia.evrilia.Model.DAL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NETWORK__TIME".
*/
public class NETWORK_TIMEDao extends AbstractDao<NETWORK_TIME, Long> {

    public static final String TABLENAME = "NETWORK__TIME";

    /**
     * Properties of entity NETWORK_TIME.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0–3 must follow the column order in createTable and the cursor offsets in
         * readEntity; the last argument is the SQL column name, which has doubled underscores.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LAST_NETWORK_TIME = new Property(1, Long.class, "LAST_NETWORK_TIME", false, "LAST__NETWORK__TIME");
        public final static Property LAST_ELAPSED_TIME = new Property(2, Long.class, "LAST_ELAPSED_TIME", false, "LAST__ELAPSED__TIME");
        public final static Property LAST_UPDATE = new Property(3, java.util.Date.class, "LAST_UPDATE", false, "LAST__UPDATE");
    }


    public NETWORK_TIMEDao(DaoConfig config) {
        super(config);
    }
    
    public NETWORK_TIMEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes to both the table and the index statement, so with ifNotExists true
        // a second call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK__TIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LAST__NETWORK__TIME\" INTEGER," + // 1: LAST_NETWORK_TIME
                "\"LAST__ELAPSED__TIME\" INTEGER," + // 2: LAST_ELAPSED_TIME
                "\"LAST__UPDATE\" INTEGER);"); // 3: LAST_UPDATE
        // Only LAST__NETWORK__TIME is indexed, in ascending order; filters or sorts on the other
        // columns have no index here.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NETWORK__TIME_LAST__NETWORK__TIME ON \"NETWORK__TIME\"" +
                " (\"LAST__NETWORK__TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NETWORK__TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NETWORK_TIME entity) {
        // Null fields are skipped below rather than bound, so clearing first makes them NULL
        // instead of leaving a value from an earlier use of the statement.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above each Property ordinal; a null id leaves _id unbound
        // so AUTOINCREMENT assigns it.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long LAST_NETWORK_TIME = entity.getLAST_NETWORK_TIME();
        if (LAST_NETWORK_TIME != null) {
            stmt.bindLong(2, LAST_NETWORK_TIME);
        }
 
        Long LAST_ELAPSED_TIME = entity.getLAST_ELAPSED_TIME();
        if (LAST_ELAPSED_TIME != null) {
            stmt.bindLong(3, LAST_ELAPSED_TIME);
        }
 
        java.util.Date LAST_UPDATE = entity.getLAST_UPDATE();
        if (LAST_UPDATE != null) {
            // Stored as epoch milliseconds from getTime; for example, a Date one second after the
            // epoch binds 1000.
            stmt.bindLong(4, LAST_UPDATE.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NETWORK_TIME entity) {
        // Same binding as the DatabaseStatement overload but for the Android statement type; a
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long LAST_NETWORK_TIME = entity.getLAST_NETWORK_TIME();
        if (LAST_NETWORK_TIME != null) {
            stmt.bindLong(2, LAST_NETWORK_TIME);
        }
 
        Long LAST_ELAPSED_TIME = entity.getLAST_ELAPSED_TIME();
        if (LAST_ELAPSED_TIME != null) {
            stmt.bindLong(3, LAST_ELAPSED_TIME);
        }
 
        java.util.Date LAST_UPDATE = entity.getLAST_UPDATE();
        if (LAST_UPDATE != null) {
            stmt.bindLong(4, LAST_UPDATE.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NETWORK_TIME readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL comes back as null instead of a
        // number; LAST_UPDATE is rebuilt from milliseconds, the reverse of bindValues.
        NETWORK_TIME entity = new NETWORK_TIME( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // LAST_NETWORK_TIME
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // LAST_ELAPSED_TIME
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // LAST_UPDATE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NETWORK_TIME entity, int offset) {
        // Same mapping as the constructor form above, but it fills an existing entity in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLAST_NETWORK_TIME(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLAST_ELAPSED_TIME(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLAST_UPDATE(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NETWORK_TIME entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowId is the _id value, so after insert the
        // entity holds its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NETWORK_TIME entity) {
        // A null entity yields null here, but hasKey below calls getId directly and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NETWORK_TIME entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
