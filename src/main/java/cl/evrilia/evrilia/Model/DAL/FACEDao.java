/*
 * Maps FACE objects to and from the SQLite table FACE through greenDAO's AbstractDao, keyed by the
 * Long id stored in "_id". createTable and dropTable manage the schema. bindValues writes an
 * entity's fields into a prepared statement by column position, and readKey and the two readEntity
 * methods read them back from a cursor at a given offset. The positions 0 to 11 must agree in four
 * places: Properties, the CREATE TABLE column order, the bind indexes (one higher, since
 * statements count from 1) and the cursor reads. After an insert the generated row id is copied
 * into the entity, and a lazily built, cached query lists the rows for one ID_USUARIO value.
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
 * DAO for table "FACE".
 */
public class FACEDao extends AbstractDao<FACE, Long> {

    public static final String TABLENAME = "FACE";

    /**
     * Properties of entity FACE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position and its last is the SQL column
         * name; the SQL names double each underscore of the field name, so raw SQL must use
         * ID__FACE, not ID_FACE.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_FACE = new Property(1, Long.class, "ID_FACE", false, "ID__FACE");
        public final static Property UUID_FACE = new Property(2, String.class, "UUID_FACE", false, "UUID__FACE");
        public final static Property ID_USUARIO = new Property(3, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property PATH_MEDIA_LOCAL = new Property(4, String.class, "PATH_MEDIA_LOCAL", false, "PATH__MEDIA__LOCAL");
        public final static Property PATH_PUBLIC_MEDIA_LOCAL = new Property(5, String.class, "PATH_PUBLIC_MEDIA_LOCAL", false, "PATH__PUBLIC__MEDIA__LOCAL");
        public final static Property PATH_MEDIA_VICTORIA = new Property(6, String.class, "PATH_MEDIA_VICTORIA", false, "PATH__MEDIA__VICTORIA");
        public final static Property FECHA_FACE = new Property(7, String.class, "FECHA_FACE", false, "FECHA__FACE");
        public final static Property ESTA_SINCRONIZADO = new Property(8, Boolean.class, "ESTA_SINCRONIZADO", false, "ESTA__SINCRONIZADO");
        public final static Property LAST_ERROR_CODE = new Property(9, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(10, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
        public final static Property ID_EMPRESA = new Property(11, Long.class, "ID_EMPRESA", false, "ID__EMPRESA");
    }

    /**
     * Built on the first call to _queryUSUARIO_FACEList and reused afterwards; creation is guarded
     * by the lock on this DAO.
     */
    private Query<FACE> uSUARIO_FACEListQuery;

    public FACEDao(DaoConfig config) {
        super(config);
    }

    public FACEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix is put on the table and on each index, so a
        // repeated call does nothing instead of failing on objects that already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite pick a new key when an insert binds NULL there, and
        // keeps it from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FACE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__FACE\" INTEGER," + // 1: ID_FACE
                "\"UUID__FACE\" TEXT," + // 2: UUID_FACE
                "\"ID__USUARIO\" INTEGER," + // 3: ID_USUARIO
                "\"PATH__MEDIA__LOCAL\" TEXT," + // 4: PATH_MEDIA_LOCAL
                "\"PATH__PUBLIC__MEDIA__LOCAL\" TEXT," + // 5: PATH_PUBLIC_MEDIA_LOCAL
                "\"PATH__MEDIA__VICTORIA\" TEXT," + // 6: PATH_MEDIA_VICTORIA
                "\"FECHA__FACE\" TEXT," + // 7: FECHA_FACE
                "\"ESTA__SINCRONIZADO\" INTEGER," + // 8: ESTA_SINCRONIZADO
                "\"LAST__ERROR__CODE\" INTEGER," + // 9: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT," + // 10: LAST_SYNC_DATE
                "\"ID__EMPRESA\" INTEGER);"); // 11: ID_EMPRESA
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FACE_ID__FACE ON \"FACE\"" +
                " (\"ID__FACE\" ASC);");
        // Together with the ID__FACE index above, lookups by UUID__FACE, ID__USUARIO and
        // FECHA__FACE can use an index; the other columns have none.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FACE_UUID__FACE ON \"FACE\"" +
                " (\"UUID__FACE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FACE_ID__USUARIO ON \"FACE\"" +
                " (\"ID__USUARIO\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FACE_FECHA__FACE ON \"FACE\"" +
                " (\"FECHA__FACE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FACE entity) {
        // Clearing first matters because the statement is reused: a field that is null now binds
        // nothing, and without the clear it would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is column 0; every index below is the Properties ordinal plus one. A
            // null id leaves _id as NULL, so SQLite generates the key.
            stmt.bindLong(1, id);
        }

        Long ID_FACE = entity.getID_FACE();
        if (ID_FACE != null) {
            stmt.bindLong(2, ID_FACE);
        }

        String UUID_FACE = entity.getUUID_FACE();
        if (UUID_FACE != null) {
            stmt.bindString(3, UUID_FACE);
        }

        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(4, ID_USUARIO);
        }

        String PATH_MEDIA_LOCAL = entity.getPATH_MEDIA_LOCAL();
        if (PATH_MEDIA_LOCAL != null) {
            stmt.bindString(5, PATH_MEDIA_LOCAL);
        }

        String PATH_PUBLIC_MEDIA_LOCAL = entity.getPATH_PUBLIC_MEDIA_LOCAL();
        if (PATH_PUBLIC_MEDIA_LOCAL != null) {
            stmt.bindString(6, PATH_PUBLIC_MEDIA_LOCAL);
        }

        String PATH_MEDIA_VICTORIA = entity.getPATH_MEDIA_VICTORIA();
        if (PATH_MEDIA_VICTORIA != null) {
            stmt.bindString(7, PATH_MEDIA_VICTORIA);
        }

        String FECHA_FACE = entity.getFECHA_FACE();
        if (FECHA_FACE != null) {
            stmt.bindString(8, FECHA_FACE);
        }

        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            // SQLite has no boolean type, so true is stored as 1 and false as 0; readEntity turns
            // any nonzero value back into true.
            stmt.bindLong(9, ESTA_SINCRONIZADO ? 1L : 0L);
        }

        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            // The Integer widens to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(10, LAST_ERROR_CODE);
        }

        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(11, LAST_SYNC_DATE);
        }

        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(12, ID_EMPRESA);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement version above, but for the Android
     * SQLiteStatement type; a change to one must also be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FACE entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long ID_FACE = entity.getID_FACE();
        if (ID_FACE != null) {
            stmt.bindLong(2, ID_FACE);
        }

        String UUID_FACE = entity.getUUID_FACE();
        if (UUID_FACE != null) {
            stmt.bindString(3, UUID_FACE);
        }

        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(4, ID_USUARIO);
        }

        String PATH_MEDIA_LOCAL = entity.getPATH_MEDIA_LOCAL();
        if (PATH_MEDIA_LOCAL != null) {
            stmt.bindString(5, PATH_MEDIA_LOCAL);
        }

        String PATH_PUBLIC_MEDIA_LOCAL = entity.getPATH_PUBLIC_MEDIA_LOCAL();
        if (PATH_PUBLIC_MEDIA_LOCAL != null) {
            stmt.bindString(6, PATH_PUBLIC_MEDIA_LOCAL);
        }

        String PATH_MEDIA_VICTORIA = entity.getPATH_MEDIA_VICTORIA();
        if (PATH_MEDIA_VICTORIA != null) {
            stmt.bindString(7, PATH_MEDIA_VICTORIA);
        }

        String FECHA_FACE = entity.getFECHA_FACE();
        if (FECHA_FACE != null) {
            stmt.bindString(8, FECHA_FACE);
        }

        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            stmt.bindLong(9, ESTA_SINCRONIZADO ? 1L : 0L);
        }

        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(10, LAST_ERROR_CODE);
        }

        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(11, LAST_SYNC_DATE);
        }

        Long ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(12, ID_EMPRESA);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the offset itself, in the entity's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public FACE readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the same code can read
        // joined results; for example, with offset 3, id comes from column 3 and ID_EMPRESA from
        // column 14. Each column is checked with isNull first, because the getters return
        // primitives and would turn NULL into a value such as 0.
        FACE entity = new FACE( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_FACE
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UUID_FACE
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // ID_USUARIO
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PATH_MEDIA_LOCAL
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PATH_PUBLIC_MEDIA_LOCAL
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PATH_MEDIA_VICTORIA
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // FECHA_FACE
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // ESTA_SINCRONIZADO
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // LAST_ERROR_CODE
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // LAST_SYNC_DATE
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // ID_EMPRESA
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, FACE entity, int offset) {
        // Overwrites every field of an existing instance, including id, using the same column
        // layout as the constructor form; a column that is NULL in the row sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_FACE(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUUID_FACE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setID_USUARIO(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPATH_MEDIA_LOCAL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPATH_PUBLIC_MEDIA_LOCAL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPATH_MEDIA_VICTORIA(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFECHA_FACE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setESTA_SINCRONIZADO(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setID_EMPRESA(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(FACE entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so getKey and hasKey see it
        // afterwards; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FACE entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FACE entity) {
        // Unlike getKey, this method requires a non-null entity; otherwise getId throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /**
     * Internal query to resolve the "FACEList" to-many relationship of USUARIO.
     */
    public List<FACE> _queryUSUARIO_FACEList(Long ID_USUARIO) {
        // The lock covers only the building of the shared query, so two threads calling at once
        // build it a single time; running the query happens outside the lock.
        synchronized (this) {
            if (uSUARIO_FACEListQuery == null) {
                QueryBuilder<FACE> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; the real ID_USUARIO is set as parameter
                // 0 below on each call.
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_FACEListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb the same query on another thread.
        Query<FACE> query = uSUARIO_FACEListQuery.forCurrentThread();
        query.setParameter(0, ID_USUARIO);
        // Runs the query now and returns all matching rows in a list.
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that FACE rows can be changed with update.
        return true;
    }

}
