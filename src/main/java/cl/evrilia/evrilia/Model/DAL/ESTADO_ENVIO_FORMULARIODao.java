/*
 * Converts between ESTADO_ENVIO_FORMULARIO objects and rows of the five-column
 * ESTADO__ENVIO__FORMULARIO table, using the same flow as ENVIO_FORMULARIODao. Writes go through
 * bindValues and loads through readKey and readEntity. updateKeyAfterInsert stores the generated
 * id, then attachEntity passes on the DaoSession. Property positions 0 to 4, the CREATE TABLE
 * order, bind indexes 1 to 5 and cursor offsets 0 to 4 must stay aligned.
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
 * DAO for table "ESTADO__ENVIO__FORMULARIO".
*/
public class ESTADO_ENVIO_FORMULARIODao extends AbstractDao<ESTADO_ENVIO_FORMULARIO, Long> {

    /**
     * The table name is the class name with every underscore doubled.
     */
    public static final String TABLENAME = "ESTADO__ENVIO__FORMULARIO";

    /**
     * Properties of entity ESTADO_ENVIO_FORMULARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The position argument equals the cursor offset and is one less than the bind index; for
         * example, ID_USUARIO is position 2 and is bound at 3. The last argument is the stored
         * column name, here ID__USUARIO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_EMPRESA_ENVIO = new Property(1, String.class, "ID_EMPRESA_ENVIO", false, "ID__EMPRESA__ENVIO");
        public final static Property ID_USUARIO = new Property(2, String.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property ESTADO = new Property(3, Integer.class, "ESTADO", false, "ESTADO");
        public final static Property FECHA_MODIFICACION = new Property(4, String.class, "FECHA_MODIFICACION", false, "FECHA__MODIFICACION");
    }

    /**
     * Null when the DAO is built with the one-argument constructor, so entities attached then get
     * no session.
     */
    private DaoSession daoSession;


    public ESTADO_ENVIO_FORMULARIODao(DaoConfig config) {
        super(config);
    }
    
    public ESTADO_ENVIO_FORMULARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated create do nothing; without it, a second create fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; leaving it NULL on insert makes SQLite assign the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"ESTADO__ENVIO__FORMULARIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__EMPRESA__ENVIO\" TEXT," + // 1: ID_EMPRESA_ENVIO
                "\"ID__USUARIO\" TEXT," + // 2: ID_USUARIO
                "\"ESTADO\" INTEGER," + // 3: ESTADO
                "\"FECHA__MODIFICACION\" TEXT);"); // 4: FECHA_MODIFICACION
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ESTADO__ENVIO__FORMULARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ESTADO_ENVIO_FORMULARIO entity) {
        // Clearing first matters because null fields skip their bind; stale values from the
        // previously bound entity would otherwise be written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ID_EMPRESA_ENVIO = entity.getID_EMPRESA_ENVIO();
        if (ID_EMPRESA_ENVIO != null) {
            stmt.bindString(2, ID_EMPRESA_ENVIO);
        }
 
        String ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindString(3, ID_USUARIO);
        }
 
        Integer ESTADO = entity.getESTADO();
        if (ESTADO != null) {
            // ESTADO is unboxed and widened to long, since the statement offers only a long binder
            // for integers.
            stmt.bindLong(4, ESTADO);
        }
 
        String FECHA_MODIFICACION = entity.getFECHA_MODIFICACION();
        if (FECHA_MODIFICACION != null) {
            stmt.bindString(5, FECHA_MODIFICACION);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ESTADO_ENVIO_FORMULARIO entity) {
        // Mirrors the overload above for SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ID_EMPRESA_ENVIO = entity.getID_EMPRESA_ENVIO();
        if (ID_EMPRESA_ENVIO != null) {
            stmt.bindString(2, ID_EMPRESA_ENVIO);
        }
 
        String ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindString(3, ID_USUARIO);
        }
 
        Integer ESTADO = entity.getESTADO();
        if (ESTADO != null) {
            stmt.bindLong(4, ESTADO);
        }
 
        String FECHA_MODIFICACION = entity.getFECHA_MODIFICACION();
        if (FECHA_MODIFICACION != null) {
            stmt.bindString(5, FECHA_MODIFICACION);
        }
    }

    @Override
    protected final void attachEntity(ESTADO_ENVIO_FORMULARIO entity) {
        super.attachEntity(entity);
        // Passes the session to the entity's __setDaoSession after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ESTADO_ENVIO_FORMULARIO readEntity(Cursor cursor, int offset) {
        // Reads five columns starting at offset; with offset 2, id is column 2 and
        // FECHA_MODIFICACION is column 6. isNull is checked first because the primitive getters
        // cannot return null.
        ESTADO_ENVIO_FORMULARIO entity = new ESTADO_ENVIO_FORMULARIO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ID_EMPRESA_ENVIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ID_USUARIO
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ESTADO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // FECHA_MODIFICACION
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ESTADO_ENVIO_FORMULARIO entity, int offset) {
        // Overwrites every field of an existing object; a NULL column sets the matching field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_EMPRESA_ENVIO(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setID_USUARIO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setESTADO(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFECHA_MODIFICACION(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ESTADO_ENVIO_FORMULARIO entity, long rowId) {
        // Copies the SQLite row id into the entity; for this table it is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ESTADO_ENVIO_FORMULARIO entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ESTADO_ENVIO_FORMULARIO entity) {
        // True once an id is set, either by the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets batch inserts in the base class write generated ids back into each
        // entity.
        return true;
    }
    
}
