/*
 * Converts between ENVIO_FORMULARIO objects and rows of the ENVIO__FORMULARIO table for greenDAO's
 * AbstractDao, which drives every call here. Writes pass through bindValues and loads through
 * readKey and readEntity. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, and attachEntity gives it the DaoSession. Four orderings must agree column by column:
 * the Properties positions, the CREATE TABLE column list, the 1-based bind indexes and the cursor
 * offsets. Changing one without the others mixes up fields.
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
 * DAO for table "ENVIO__FORMULARIO".
*/
public class ENVIO_FORMULARIODao extends AbstractDao<ENVIO_FORMULARIO, Long> {

    /**
     * The table name is the entity name with each underscore doubled, the same scheme the column
     * names below use.
     */
    public static final String TABLENAME = "ENVIO__FORMULARIO";

    /**
     * Properties of entity ENVIO_FORMULARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. It equals the cursor offset in
         * readEntity and is one less than the bind index in bindValues; for example, ESTADO is
         * position 4 and is bound at 5. The last argument is the stored column name, so queries
         * must use these constants rather than field names, because ID_EMPRESA_ENVIO is stored as
         * ID__EMPRESA__ENVIO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_EMPRESA_ENVIO = new Property(1, String.class, "ID_EMPRESA_ENVIO", false, "ID__EMPRESA__ENVIO");
        public final static Property FECHA_DISPONIBILIDAD = new Property(2, String.class, "FECHA_DISPONIBILIDAD", false, "FECHA__DISPONIBILIDAD");
        public final static Property DESCRIPCION_ENVIO = new Property(3, String.class, "DESCRIPCION_ENVIO", false, "DESCRIPCION__ENVIO");
        /**
         * Names without underscores, such as ESTADO, HABILITADO and HIJOS, keep the same column
         * name.
         */
        public final static Property ESTADO = new Property(4, Integer.class, "ESTADO", false, "ESTADO");
        public final static Property FECHA_MODIFICACION = new Property(5, String.class, "FECHA_MODIFICACION", false, "FECHA__MODIFICACION");
        public final static Property HABILITADO = new Property(6, Integer.class, "HABILITADO", false, "HABILITADO");
        public final static Property SOLO_ACTIVIDADES = new Property(7, Integer.class, "SOLO_ACTIVIDADES", false, "SOLO__ACTIVIDADES");
        public final static Property ID_AUTOR = new Property(8, String.class, "ID_AUTOR", false, "ID__AUTOR");
        public final static Property ID_FORMULARIO = new Property(9, String.class, "ID_FORMULARIO", false, "ID__FORMULARIO");
        public final static Property IDS_USUARIO = new Property(10, String.class, "IDS_USUARIO", false, "IDS__USUARIO");
        public final static Property IS_PADRE = new Property(11, Integer.class, "IS_PADRE", false, "IS__PADRE");
        public final static Property HIJOS = new Property(12, String.class, "HIJOS", false, "HIJOS");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to each
     * entity, leaving it detached.
     */
    private DaoSession daoSession;


    public ENVIO_FORMULARIODao(DaoConfig config) {
        super(config);
    }
    
    public ENVIO_FORMULARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running the create again on an existing table does nothing. With
        // false, a second run fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with _id left NULL gets a new key
        // that SQLite does not reuse after deletes. Every other column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENVIO__FORMULARIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__EMPRESA__ENVIO\" TEXT," + // 1: ID_EMPRESA_ENVIO
                "\"FECHA__DISPONIBILIDAD\" TEXT," + // 2: FECHA_DISPONIBILIDAD
                "\"DESCRIPCION__ENVIO\" TEXT," + // 3: DESCRIPCION_ENVIO
                "\"ESTADO\" INTEGER," + // 4: ESTADO
                "\"FECHA__MODIFICACION\" TEXT," + // 5: FECHA_MODIFICACION
                "\"HABILITADO\" INTEGER," + // 6: HABILITADO
                "\"SOLO__ACTIVIDADES\" INTEGER," + // 7: SOLO_ACTIVIDADES
                "\"ID__AUTOR\" TEXT," + // 8: ID_AUTOR
                "\"ID__FORMULARIO\" TEXT," + // 9: ID_FORMULARIO
                "\"IDS__USUARIO\" TEXT," + // 10: IDS_USUARIO
                "\"IS__PADRE\" INTEGER," + // 11: IS_PADRE
                "\"HIJOS\" TEXT);"); // 12: HIJOS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws instead of passing silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENVIO__FORMULARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ENVIO_FORMULARIO entity) {
        // The statement object is reused across entities, and a null field skips its bind. Without
        // clearing, a value from the previously bound entity would be written in that field's
        // place; after clearing, skipped parameters bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on insert makes SQLite generate the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ID_EMPRESA_ENVIO = entity.getID_EMPRESA_ENVIO();
        if (ID_EMPRESA_ENVIO != null) {
            stmt.bindString(2, ID_EMPRESA_ENVIO);
        }
 
        String FECHA_DISPONIBILIDAD = entity.getFECHA_DISPONIBILIDAD();
        if (FECHA_DISPONIBILIDAD != null) {
            stmt.bindString(3, FECHA_DISPONIBILIDAD);
        }
 
        String DESCRIPCION_ENVIO = entity.getDESCRIPCION_ENVIO();
        if (DESCRIPCION_ENVIO != null) {
            stmt.bindString(4, DESCRIPCION_ENVIO);
        }
 
        Integer ESTADO = entity.getESTADO();
        if (ESTADO != null) {
            // Integer values are unboxed and widened to long, because the statement offers only a
            // long binder for integers.
            stmt.bindLong(5, ESTADO);
        }
 
        String FECHA_MODIFICACION = entity.getFECHA_MODIFICACION();
        if (FECHA_MODIFICACION != null) {
            stmt.bindString(6, FECHA_MODIFICACION);
        }
 
        Integer HABILITADO = entity.getHABILITADO();
        if (HABILITADO != null) {
            stmt.bindLong(7, HABILITADO);
        }
 
        Integer SOLO_ACTIVIDADES = entity.getSOLO_ACTIVIDADES();
        if (SOLO_ACTIVIDADES != null) {
            stmt.bindLong(8, SOLO_ACTIVIDADES);
        }
 
        String ID_AUTOR = entity.getID_AUTOR();
        if (ID_AUTOR != null) {
            stmt.bindString(9, ID_AUTOR);
        }
 
        String ID_FORMULARIO = entity.getID_FORMULARIO();
        if (ID_FORMULARIO != null) {
            stmt.bindString(10, ID_FORMULARIO);
        }
 
        String IDS_USUARIO = entity.getIDS_USUARIO();
        if (IDS_USUARIO != null) {
            stmt.bindString(11, IDS_USUARIO);
        }
 
        Integer IS_PADRE = entity.getIS_PADRE();
        if (IS_PADRE != null) {
            stmt.bindLong(12, IS_PADRE);
        }
 
        String HIJOS = entity.getHIJOS();
        if (HIJOS != null) {
            // HIJOS is the last column and takes parameter 13, matching the table's thirteen
            // columns.
            stmt.bindString(13, HIJOS);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ENVIO_FORMULARIO entity) {
        // Makes the same bindings as the DatabaseStatement overload above, for the plain Android
        // SQLiteStatement. Both must change together, or stored rows would differ depending on
        // which statement type the base class uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ID_EMPRESA_ENVIO = entity.getID_EMPRESA_ENVIO();
        if (ID_EMPRESA_ENVIO != null) {
            stmt.bindString(2, ID_EMPRESA_ENVIO);
        }
 
        String FECHA_DISPONIBILIDAD = entity.getFECHA_DISPONIBILIDAD();
        if (FECHA_DISPONIBILIDAD != null) {
            stmt.bindString(3, FECHA_DISPONIBILIDAD);
        }
 
        String DESCRIPCION_ENVIO = entity.getDESCRIPCION_ENVIO();
        if (DESCRIPCION_ENVIO != null) {
            stmt.bindString(4, DESCRIPCION_ENVIO);
        }
 
        Integer ESTADO = entity.getESTADO();
        if (ESTADO != null) {
            stmt.bindLong(5, ESTADO);
        }
 
        String FECHA_MODIFICACION = entity.getFECHA_MODIFICACION();
        if (FECHA_MODIFICACION != null) {
            stmt.bindString(6, FECHA_MODIFICACION);
        }
 
        Integer HABILITADO = entity.getHABILITADO();
        if (HABILITADO != null) {
            stmt.bindLong(7, HABILITADO);
        }
 
        Integer SOLO_ACTIVIDADES = entity.getSOLO_ACTIVIDADES();
        if (SOLO_ACTIVIDADES != null) {
            stmt.bindLong(8, SOLO_ACTIVIDADES);
        }
 
        String ID_AUTOR = entity.getID_AUTOR();
        if (ID_AUTOR != null) {
            stmt.bindString(9, ID_AUTOR);
        }
 
        String ID_FORMULARIO = entity.getID_FORMULARIO();
        if (ID_FORMULARIO != null) {
            stmt.bindString(10, ID_FORMULARIO);
        }
 
        String IDS_USUARIO = entity.getIDS_USUARIO();
        if (IDS_USUARIO != null) {
            stmt.bindString(11, IDS_USUARIO);
        }
 
        Integer IS_PADRE = entity.getIS_PADRE();
        if (IS_PADRE != null) {
            stmt.bindLong(12, IS_PADRE);
        }
 
        String HIJOS = entity.getHIJOS();
        if (HIJOS != null) {
            stmt.bindString(13, HIJOS);
        }
    }

    @Override
    protected final void attachEntity(ENVIO_FORMULARIO entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, giving it the session so its own
        // delete, refresh and update reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ENVIO_FORMULARIO readEntity(Cursor cursor, int offset) {
        // Reads thirteen columns starting at offset; with offset 5, for example, id comes from
        // column 5 and HIJOS from column 17. Each column is checked with isNull first, because the
        // primitive getters cannot return null.
        ENVIO_FORMULARIO entity = new ENVIO_FORMULARIO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ID_EMPRESA_ENVIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FECHA_DISPONIBILIDAD
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DESCRIPCION_ENVIO
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ESTADO
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FECHA_MODIFICACION
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // HABILITADO
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // SOLO_ACTIVIDADES
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ID_AUTOR
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ID_FORMULARIO
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // IDS_USUARIO
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // IS_PADRE
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // HIJOS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ENVIO_FORMULARIO entity, int offset) {
        // Fills an existing object instead of creating one, as refresh needs. Every field is
        // overwritten, so a NULL column clears the matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_EMPRESA_ENVIO(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFECHA_DISPONIBILIDAD(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDESCRIPCION_ENVIO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // INTEGER columns are read with getInt, so stored values are narrowed to int for the four
        // Integer fields.
        entity.setESTADO(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFECHA_MODIFICACION(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHABILITADO(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSOLO_ACTIVIDADES(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setID_AUTOR(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setID_FORMULARIO(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIDS_USUARIO(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIS_PADRE(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setHIJOS(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ENVIO_FORMULARIO entity, long rowId) {
        // rowId is the id SQLite assigned, which for this INTEGER PRIMARY KEY table is the _id
        // value. Storing it makes the entity's later update and refresh target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ENVIO_FORMULARIO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ENVIO_FORMULARIO entity) {
        // True only when an id is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as able to receive generated keys, so batch inserts
        // through the base class write row ids back into each entity.
        return true;
    }
    
}
