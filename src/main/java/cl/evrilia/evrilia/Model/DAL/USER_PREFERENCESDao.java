/*
 * Maps USER_PREFERENCES objects to rows of a five-column SQLite table through greenDAO.
 * createTable and dropTable manage the schema. The two bindValues methods write an entity's fields
 * into a prepared statement in column order, and the readEntity methods turn a cursor row back
 * into an entity. Each column keeps one position across Properties, the CREATE statement, the bind
 * calls and the cursor reads, so adding or reordering a column means changing all four together.
 * The id column is the key: it is left unbound when null, and updateKeyAfterInsert copies the row
 * id back after an insert.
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
 * DAO for table "USER__PREFERENCES".
 */
public class USER_PREFERENCESDao extends AbstractDao<USER_PREFERENCES, Long> {

    /**
     * Each underscore in the entity and property names appears doubled in SQL here, so
     * USER_PREFERENCES is the table USER__PREFERENCES and ID_USUARIO is the column ID__USUARIO,
     * while LANGUAGE stays as it is.
     */
    public static final String TABLENAME = "USER__PREFERENCES";

    /**
     * Properties of entity USER_PREFERENCES.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position; bindValues uses it plus one as the
         * parameter index, and readEntity uses it plus offset as the cursor column. Only Id is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property DEFAULT_VALIDATION_TYPE = new Property(2, String.class, "DEFAULT_VALIDATION_TYPE", false, "DEFAULT__VALIDATION__TYPE");
        public final static Property ASK_PASSWORD_ON_LOGOUT = new Property(3, boolean.class, "ASK_PASSWORD_ON_LOGOUT", false, "ASK__PASSWORD__ON__LOGOUT");
        public final static Property LANGUAGE = new Property(4, String.class, "LANGUAGE", false, "LANGUAGE");
    }


    public USER_PREFERENCESDao(DaoConfig config) {
        super(config);
    }
    
    public USER_PREFERENCESDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ASK__PASSWORD__ON__LOGOUT is the only NOT NULL column, which matches bindValues always
        // binding it as 1 or 0; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER__PREFERENCES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"DEFAULT__VALIDATION__TYPE\" TEXT," + // 2: DEFAULT_VALIDATION_TYPE
                "\"ASK__PASSWORD__ON__LOGOUT\" INTEGER NOT NULL ," + // 3: ASK_PASSWORD_ON_LOGOUT
                "\"LANGUAGE\" TEXT);"); // 4: LANGUAGE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER__PREFERENCES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, USER_PREFERENCES entity) {
        // Clearing first matters because null fields are skipped below; without it, a value bound
        // for a previous entity would stay in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so it is NULL and SQLite chooses the
            // AUTOINCREMENT key on insert.
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String DEFAULT_VALIDATION_TYPE = entity.getDEFAULT_VALIDATION_TYPE();
        if (DEFAULT_VALIDATION_TYPE != null) {
            stmt.bindString(3, DEFAULT_VALIDATION_TYPE);
        }
        stmt.bindLong(4, entity.getASK_PASSWORD_ON_LOGOUT() ? 1L: 0L);
 
        String LANGUAGE = entity.getLANGUAGE();
        if (LANGUAGE != null) {
            stmt.bindString(5, LANGUAGE);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform statement type; the two must
     * be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, USER_PREFERENCES entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String DEFAULT_VALIDATION_TYPE = entity.getDEFAULT_VALIDATION_TYPE();
        if (DEFAULT_VALIDATION_TYPE != null) {
            stmt.bindString(3, DEFAULT_VALIDATION_TYPE);
        }
        stmt.bindLong(4, entity.getASK_PASSWORD_ON_LOGOUT() ? 1L: 0L);
 
        String LANGUAGE = entity.getLANGUAGE();
        if (LANGUAGE != null) {
            stmt.bindString(5, LANGUAGE);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public USER_PREFERENCES readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's fields start, so with offset 3 the id
        // comes from column 3 and LANGUAGE from column 7. ASK_PASSWORD_ON_LOGOUT reads as true for
        // any nonzero value.
        USER_PREFERENCES entity = new USER_PREFERENCES(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DEFAULT_VALIDATION_TYPE
            cursor.getShort(offset + 3) != 0, // ASK_PASSWORD_ON_LOGOUT
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // LANGUAGE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, USER_PREFERENCES entity, int offset) {
        // Overwrites every field of an existing object, including setting nulls, rather than
        // building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDEFAULT_VALIDATION_TYPE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setASK_PASSWORD_ON_LOGOUT(cursor.getShort(offset + 3) != 0);
        entity.setLANGUAGE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(USER_PREFERENCES entity, long rowId) {
        // The row id produced by the insert becomes the entity's id and is also returned as its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(USER_PREFERENCES entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(USER_PREFERENCES entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }
    
}
