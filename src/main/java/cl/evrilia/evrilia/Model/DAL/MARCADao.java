/*
 * Maps MARCA objects to rows of the SQLite table "MARCA" and back through greenDAO's AbstractDao.
 * One column order ties the code together: the Properties ordinals, the CREATE TABLE column order,
 * the statement bind indexes (ordinal + 1) and the cursor offsets (ordinal) all follow it, so
 * adding or moving a column means changing every place together. Two cached per-thread queries
 * find all rows with a given ID_TAREA or ID_USUARIO. The "deep" methods build one SELECT that
 * left-joins MEDIO on the shared "_id" key, and they fill each MARCA's MEDIO from the same cursor
 * row.
 */
package cl.evrilia.evrilia.Model.DAL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "MARCA".
*/
public class MARCADao extends AbstractDao<MARCA, Long> {
    /**
     * Lazily built query with one parameter, filtering on ID_TAREA; it is created once under this
     * DAO's lock in _queryTAREA_MARCAList and reused with a new parameter value on each call.
     */
    private Query<MARCA> tAREA_MARCAListQuery;
    /**
     * Lazily built query filtering on ID_USUARIO, created and reused the same way by
     * _queryUSUARIO_MARCAList.
     */
    private Query<MARCA> uSUARIO_MARCAListQuery;

    /**
     * Bare table name; the SQL strings below write "MARCA" literally, so renaming this constant
     * alone would not rename the table they use.
     */
    public static final String TABLENAME = "MARCA";

    /**
     * Properties of entity MARCA.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key and maps to "_id". Each column
         * name doubles every underscore in the property name, so ID_MARCA is stored as ID__MARCA;
         * hand-written SQL must use the doubled names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_MARCA = new Property(1, Long.class, "ID_MARCA", false, "ID__MARCA");
        public final static Property FECHA_MARCA = new Property(2, String.class, "FECHA_MARCA", false, "FECHA__MARCA");
        public final static Property TIPO_MARCA = new Property(3, String.class, "TIPO_MARCA", false, "TIPO__MARCA");
        public final static Property GPS_LONGITUD = new Property(4, String.class, "GPS_LONGITUD", false, "GPS__LONGITUD");
        public final static Property GPS_LATITUD = new Property(5, String.class, "GPS_LATITUD", false, "GPS__LATITUD");
        public final static Property PRECISION_UBICACION = new Property(6, String.class, "PRECISION_UBICACION", false, "PRECISION__UBICACION");
        public final static Property ID_EQUIPO = new Property(7, String.class, "ID_EQUIPO", false, "ID__EQUIPO");
        public final static Property ID_USUARIO = new Property(8, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property ID_PROYECTO = new Property(9, Long.class, "ID_PROYECTO", false, "ID__PROYECTO");
        public final static Property ID_PROYECTO_LOCAL = new Property(10, Long.class, "ID_PROYECTO_LOCAL", false, "ID__PROYECTO__LOCAL");
        public final static Property ID_TAREA = new Property(11, Long.class, "ID_TAREA", false, "ID__TAREA");
        /**
         * Boolean properties such as this one are stored as INTEGER 0 or 1 and turned back into
         * Boolean by comparing with zero when read.
         */
        public final static Property ESTA_SINCRONIZADA = new Property(12, Boolean.class, "ESTA_SINCRONIZADA", false, "ESTA__SINCRONIZADA");
        public final static Property DESCRIPCION_PROYECTO_OTRO = new Property(13, String.class, "DESCRIPCION_PROYECTO_OTRO", false, "DESCRIPCION__PROYECTO__OTRO");
        public final static Property HORA_CONFIABLE_THRESHOLD = new Property(14, Long.class, "HORA_CONFIABLE_THRESHOLD", false, "HORA__CONFIABLE__THRESHOLD");
        public final static Property HORA_CONFIABLE = new Property(15, Boolean.class, "HORA_CONFIABLE", false, "HORA__CONFIABLE");
        public final static Property LAST_ERROR_CODE = new Property(16, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(17, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
        public final static Property ID_GRUPO = new Property(18, Long.class, "ID_GRUPO", false, "ID__GRUPO");
        public final static Property ID_MANAGER = new Property(19, Long.class, "ID_MANAGER", false, "ID__MANAGER");
        public final static Property HUSO_HORARIO_LOCAL = new Property(20, Integer.class, "HUSO_HORARIO_LOCAL", false, "HUSO__HORARIO__LOCAL");
        public final static Property FACE_VALIDATION = new Property(21, Boolean.class, "FACE_VALIDATION", false, "FACE__VALIDATION");
        public final static Property PATH_AUDIO = new Property(22, String.class, "PATH_AUDIO", false, "PATH__AUDIO");
        public final static Property APP_VERSION_CODE = new Property(23, Long.class, "APP_VERSION_CODE", false, "APP__VERSION__CODE");
    }

    /**
     * Session handed to each attached entity and used to reach the MEDIO DAO for deep loads; it is
     * set only by the two-argument constructor, so the deep-load methods depend on that
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * SQL prefix for deep queries, built on the first call to getSelectDeep and then reused.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity passes null to entities and any path through
     * getSelectDeep or loadCurrentDeep needs the other constructor.
     */
    public MARCADao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to the base class and also keeps it here for attachEntity and the MEDIO
     * join.
     */
    public MARCADao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix goes onto both the table and the index statement,
        // so calling this on an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position; "_id" uses AUTOINCREMENT, so an insert with a null id gets a new, never reused
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MARCA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__MARCA\" INTEGER," + // 1: ID_MARCA
                "\"FECHA__MARCA\" TEXT," + // 2: FECHA_MARCA
                "\"TIPO__MARCA\" TEXT," + // 3: TIPO_MARCA
                "\"GPS__LONGITUD\" TEXT," + // 4: GPS_LONGITUD
                "\"GPS__LATITUD\" TEXT," + // 5: GPS_LATITUD
                "\"PRECISION__UBICACION\" TEXT," + // 6: PRECISION_UBICACION
                "\"ID__EQUIPO\" TEXT," + // 7: ID_EQUIPO
                "\"ID__USUARIO\" INTEGER," + // 8: ID_USUARIO
                "\"ID__PROYECTO\" INTEGER," + // 9: ID_PROYECTO
                "\"ID__PROYECTO__LOCAL\" INTEGER," + // 10: ID_PROYECTO_LOCAL
                "\"ID__TAREA\" INTEGER," + // 11: ID_TAREA
                "\"ESTA__SINCRONIZADA\" INTEGER," + // 12: ESTA_SINCRONIZADA
                "\"DESCRIPCION__PROYECTO__OTRO\" TEXT," + // 13: DESCRIPCION_PROYECTO_OTRO
                "\"HORA__CONFIABLE__THRESHOLD\" INTEGER," + // 14: HORA_CONFIABLE_THRESHOLD
                "\"HORA__CONFIABLE\" INTEGER," + // 15: HORA_CONFIABLE
                "\"LAST__ERROR__CODE\" INTEGER," + // 16: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT," + // 17: LAST_SYNC_DATE
                "\"ID__GRUPO\" INTEGER," + // 18: ID_GRUPO
                "\"ID__MANAGER\" INTEGER," + // 19: ID_MANAGER
                "\"HUSO__HORARIO__LOCAL\" INTEGER," + // 20: HUSO_HORARIO_LOCAL
                "\"FACE__VALIDATION\" INTEGER," + // 21: FACE_VALIDATION
                "\"PATH__AUDIO\" TEXT," + // 22: PATH_AUDIO
                "\"APP__VERSION__CODE\" INTEGER);"); // 23: APP_VERSION_CODE
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MARCA_ID__MARCA ON \"MARCA\"" +
                " (\"ID__MARCA\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARCA\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity, with parameter index equal to property
     * ordinal + 1, for example GPS_LATITUD (ordinal 5) goes to parameter 6. clearBindings comes
     * first because the statement is reused: a null field is simply skipped, and without clearing
     * it would keep the previous entity's value instead of binding NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MARCA entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the AUTOINCREMENT key,
        // which updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_MARCA = entity.getID_MARCA();
        if (ID_MARCA != null) {
            stmt.bindLong(2, ID_MARCA);
        }
 
        String FECHA_MARCA = entity.getFECHA_MARCA();
        if (FECHA_MARCA != null) {
            stmt.bindString(3, FECHA_MARCA);
        }
 
        String TIPO_MARCA = entity.getTIPO_MARCA();
        if (TIPO_MARCA != null) {
            stmt.bindString(4, TIPO_MARCA);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(5, GPS_LONGITUD);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(6, GPS_LATITUD);
        }
 
        String PRECISION_UBICACION = entity.getPRECISION_UBICACION();
        if (PRECISION_UBICACION != null) {
            stmt.bindString(7, PRECISION_UBICACION);
        }
 
        String ID_EQUIPO = entity.getID_EQUIPO();
        if (ID_EQUIPO != null) {
            stmt.bindString(8, ID_EQUIPO);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(9, ID_USUARIO);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(10, ID_PROYECTO);
        }
 
        Long ID_PROYECTO_LOCAL = entity.getID_PROYECTO_LOCAL();
        if (ID_PROYECTO_LOCAL != null) {
            stmt.bindLong(11, ID_PROYECTO_LOCAL);
        }
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(12, ID_TAREA);
        }
 
        Boolean ESTA_SINCRONIZADA = entity.getESTA_SINCRONIZADA();
        if (ESTA_SINCRONIZADA != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(13, ESTA_SINCRONIZADA ? 1L: 0L);
        }
 
        String DESCRIPCION_PROYECTO_OTRO = entity.getDESCRIPCION_PROYECTO_OTRO();
        if (DESCRIPCION_PROYECTO_OTRO != null) {
            stmt.bindString(14, DESCRIPCION_PROYECTO_OTRO);
        }
 
        Long HORA_CONFIABLE_THRESHOLD = entity.getHORA_CONFIABLE_THRESHOLD();
        if (HORA_CONFIABLE_THRESHOLD != null) {
            stmt.bindLong(15, HORA_CONFIABLE_THRESHOLD);
        }
 
        Boolean HORA_CONFIABLE = entity.getHORA_CONFIABLE();
        if (HORA_CONFIABLE != null) {
            stmt.bindLong(16, HORA_CONFIABLE ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            // The Integer is widened to long for binding; getInt reads it back at offset 16.
            stmt.bindLong(17, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(18, LAST_SYNC_DATE);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(19, ID_GRUPO);
        }
 
        Long ID_MANAGER = entity.getID_MANAGER();
        if (ID_MANAGER != null) {
            stmt.bindLong(20, ID_MANAGER);
        }
 
        Integer HUSO_HORARIO_LOCAL = entity.getHUSO_HORARIO_LOCAL();
        if (HUSO_HORARIO_LOCAL != null) {
            stmt.bindLong(21, HUSO_HORARIO_LOCAL);
        }
 
        Boolean FACE_VALIDATION = entity.getFACE_VALIDATION();
        if (FACE_VALIDATION != null) {
            stmt.bindLong(22, FACE_VALIDATION ? 1L: 0L);
        }
 
        String PATH_AUDIO = entity.getPATH_AUDIO();
        if (PATH_AUDIO != null) {
            stmt.bindString(23, PATH_AUDIO);
        }
 
        Long APP_VERSION_CODE = entity.getAPP_VERSION_CODE();
        if (APP_VERSION_CODE != null) {
            stmt.bindLong(24, APP_VERSION_CODE);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the base
     * class may use either, so both must keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MARCA entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_MARCA = entity.getID_MARCA();
        if (ID_MARCA != null) {
            stmt.bindLong(2, ID_MARCA);
        }
 
        String FECHA_MARCA = entity.getFECHA_MARCA();
        if (FECHA_MARCA != null) {
            stmt.bindString(3, FECHA_MARCA);
        }
 
        String TIPO_MARCA = entity.getTIPO_MARCA();
        if (TIPO_MARCA != null) {
            stmt.bindString(4, TIPO_MARCA);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(5, GPS_LONGITUD);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(6, GPS_LATITUD);
        }
 
        String PRECISION_UBICACION = entity.getPRECISION_UBICACION();
        if (PRECISION_UBICACION != null) {
            stmt.bindString(7, PRECISION_UBICACION);
        }
 
        String ID_EQUIPO = entity.getID_EQUIPO();
        if (ID_EQUIPO != null) {
            stmt.bindString(8, ID_EQUIPO);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(9, ID_USUARIO);
        }
 
        Long ID_PROYECTO = entity.getID_PROYECTO();
        if (ID_PROYECTO != null) {
            stmt.bindLong(10, ID_PROYECTO);
        }
 
        Long ID_PROYECTO_LOCAL = entity.getID_PROYECTO_LOCAL();
        if (ID_PROYECTO_LOCAL != null) {
            stmt.bindLong(11, ID_PROYECTO_LOCAL);
        }
 
        Long ID_TAREA = entity.getID_TAREA();
        if (ID_TAREA != null) {
            stmt.bindLong(12, ID_TAREA);
        }
 
        Boolean ESTA_SINCRONIZADA = entity.getESTA_SINCRONIZADA();
        if (ESTA_SINCRONIZADA != null) {
            stmt.bindLong(13, ESTA_SINCRONIZADA ? 1L: 0L);
        }
 
        String DESCRIPCION_PROYECTO_OTRO = entity.getDESCRIPCION_PROYECTO_OTRO();
        if (DESCRIPCION_PROYECTO_OTRO != null) {
            stmt.bindString(14, DESCRIPCION_PROYECTO_OTRO);
        }
 
        Long HORA_CONFIABLE_THRESHOLD = entity.getHORA_CONFIABLE_THRESHOLD();
        if (HORA_CONFIABLE_THRESHOLD != null) {
            stmt.bindLong(15, HORA_CONFIABLE_THRESHOLD);
        }
 
        Boolean HORA_CONFIABLE = entity.getHORA_CONFIABLE();
        if (HORA_CONFIABLE != null) {
            stmt.bindLong(16, HORA_CONFIABLE ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(17, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(18, LAST_SYNC_DATE);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(19, ID_GRUPO);
        }
 
        Long ID_MANAGER = entity.getID_MANAGER();
        if (ID_MANAGER != null) {
            stmt.bindLong(20, ID_MANAGER);
        }
 
        Integer HUSO_HORARIO_LOCAL = entity.getHUSO_HORARIO_LOCAL();
        if (HUSO_HORARIO_LOCAL != null) {
            stmt.bindLong(21, HUSO_HORARIO_LOCAL);
        }
 
        Boolean FACE_VALIDATION = entity.getFACE_VALIDATION();
        if (FACE_VALIDATION != null) {
            stmt.bindLong(22, FACE_VALIDATION ? 1L: 0L);
        }
 
        String PATH_AUDIO = entity.getPATH_AUDIO();
        if (PATH_AUDIO != null) {
            stmt.bindString(23, PATH_AUDIO);
        }
 
        Long APP_VERSION_CODE = entity.getAPP_VERSION_CODE();
        if (APP_VERSION_CODE != null) {
            stmt.bindLong(24, APP_VERSION_CODE);
        }
    }

    /**
     * After the base class attaches the entity, the DAO session is stored on it, so the entity
     * holds the same session this DAO was built with.
     */
    @Override
    protected final void attachEntity(MARCA entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is column offset + 0 ("_id"); a NULL there gives a null key, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new MARCA from the cursor, passing constructor arguments in ordinal order. The
     * offset lets the same code read a row whose MARCA columns do not start at 0. Every column is
     * checked with isNull first, so SQL NULL becomes Java null, not 0 or false. Boolean columns
     * are read with getShort and compared with 0, so a stored 1 gives true and 0 gives false.
     */
    @Override
    public MARCA readEntity(Cursor cursor, int offset) {
        // The argument order must match the MARCA constructor's parameter order exactly; a swap
        // between two same-typed columns, such as GPS_LONGITUD and GPS_LATITUD, would compile and
        // silently exchange values.
        MARCA entity = new MARCA( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_MARCA
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FECHA_MARCA
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TIPO_MARCA
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // GPS_LONGITUD
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // GPS_LATITUD
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PRECISION_UBICACION
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ID_EQUIPO
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ID_USUARIO
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ID_PROYECTO
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ID_PROYECTO_LOCAL
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // ID_TAREA
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // ESTA_SINCRONIZADA
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // DESCRIPCION_PROYECTO_OTRO
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // HORA_CONFIABLE_THRESHOLD
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // HORA_CONFIABLE
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // LAST_ERROR_CODE
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // LAST_SYNC_DATE
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // ID_GRUPO
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // ID_MANAGER
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // HUSO_HORARIO_LOCAL
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // FACE_VALIDATION
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // PATH_AUDIO
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23) // APP_VERSION_CODE
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place from the cursor, using the same offsets and
     * conversions as the constructor path; every field is overwritten, and NULL columns set the
     * field to null.
     */
    @Override
    public void readEntity(Cursor cursor, MARCA entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_MARCA(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFECHA_MARCA(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTIPO_MARCA(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGPS_LONGITUD(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGPS_LATITUD(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPRECISION_UBICACION(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setID_EQUIPO(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setID_USUARIO(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setID_PROYECTO(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setID_PROYECTO_LOCAL(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setID_TAREA(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setESTA_SINCRONIZADA(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setDESCRIPCION_PROYECTO_OTRO(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHORA_CONFIABLE_THRESHOLD(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setHORA_CONFIABLE(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setID_GRUPO(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setID_MANAGER(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setHUSO_HORARIO_LOCAL(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFACE_VALIDATION(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setPATH_AUDIO(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAPP_VERSION_CODE(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
     }
    
    /**
     * Copies the row id that SQLite returned into the entity; for example, an entity inserted with
     * a null id that receives row id 7 afterwards reports getId() == 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(MARCA entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(MARCA entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null here; an entity whose id is null counts as not yet stored.
     */
    @Override
    public boolean hasKey(MARCA entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class refresh existing entity objects with readEntity(cursor,
     * entity, offset) instead of always creating new ones.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tAREA_MARCAList" to-many relationship. */
    public List<MARCA> _queryTAREA_MARCAList(Long ID_TAREA) {
        // The lock makes sure only one thread builds the shared query. eq(null) only creates the
        // single placeholder parameter, and the real value is set below.
        synchronized (this) {
            if (tAREA_MARCAListQuery == null) {
                QueryBuilder<MARCA> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ID_TAREA.eq(null));
                tAREA_MARCAListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting its parameter
        // cannot change another thread's query that is running at the same time.
        Query<MARCA> query = tAREA_MARCAListQuery.forCurrentThread();
        // Index 0 is the only parameter, the ID_TAREA placeholder from the where clause built
        // above.
        query.setParameter(0, ID_TAREA);
        return query.list();
    }

    /** Internal query to resolve the "uSUARIO_MARCAList" to-many relationship. */
    public List<MARCA> _queryUSUARIO_MARCAList(Long ID_USUARIO) {
        // Same lazy, locked build as for the ID_TAREA query, here with ID_USUARIO as the single
        // placeholder.
        synchronized (this) {
            if (uSUARIO_MARCAListQuery == null) {
                QueryBuilder<MARCA> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_MARCAListQuery = queryBuilder.build();
            }
        }
        // Per-thread copy, so the ID_USUARIO parameter set next stays local to the calling thread.
        Query<MARCA> query = uSUARIO_MARCAListQuery.forCurrentThread();
        query.setParameter(0, ID_USUARIO);
        return query.list();
    }

    /**
     * Builds and caches "SELECT <MARCA columns as T>,<MEDIO columns as T0> FROM MARCA T LEFT JOIN
     * MEDIO T0 ON T."_id"=T0."_id" ". The left join keeps MARCA rows that have no MEDIO row with
     * the same id. The trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMEDIODao().getAllColumns());
            builder.append(" FROM MARCA T");
            builder.append(" LEFT JOIN MEDIO T0 ON T.\"_id\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the MARCA part of the joined row at offset 0, then the MEDIO part starting right after
     * MARCA's columns (24 here), and attaches it. The lock flag is passed on to loadCurrent; batch
     * callers pass false because they already hold the identity-scope lock.
     */
    protected MARCA loadCurrentDeep(Cursor cursor, boolean lock) {
        MARCA entity = loadCurrent(cursor, 0, lock);
        // The MEDIO columns start right after all MARCA columns, in the order getSelectDeep
        // appended them, so this offset depends on that SELECT listing T's columns first.
        int offset = getAllColumns().length;

        MEDIO MEDIO = loadCurrentOther(daoSession.getMEDIODao(), cursor, offset);
        entity.setMEDIO(MEDIO);

        return entity;    
    }

    /**
     * Loads one MARCA with its MEDIO by primary key. A null key returns null without querying, and
     * assertSinglePk requires a single-column key. If no row is found the result is null, and more
     * than one row throws IllegalStateException, with the cursor closed in every case.
     */
    public MARCA loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Appends "WHERE T."_id"=?" to the cached prefix; it relies on the prefix ending with a
        // space.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as its decimal text, for example 42L becomes "42", which SQLite
        // compares with the integer "_id" column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // moveToFirst returns false for an empty result; isLast is then used to detect a
            // second row without reading it.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true so the identity scope is locked for this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally so the cursor is released on normal return, on the null return and
            // when the exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new MARCA objects. */
    public List<MARCA> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<MARCA> list = new ArrayList<MARCA>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor but closes the cursor in every case, including when loading
     * throws.
     */
    protected List<MARCA> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<MARCA> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
