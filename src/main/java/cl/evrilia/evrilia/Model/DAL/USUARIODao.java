/*
 * Maps USUARIO objects to and from the twenty-column "USUARIO" SQLite table for greenDAO's
 * AbstractDao, which calls the overrides here during insert, update, load and query. createTable
 * and dropTable manage the schema. On writes, the base class hands a reused statement to
 * bindValues, which fills 1-based parameters from the entity's getters; after an insert,
 * updateKeyAfterInsert copies the new row id into the entity. On reads, readKey and the two
 * readEntity methods pull columns from a Cursor starting at a given offset. The column order in
 * createTable, the Properties ordinals, the bind positions and the cursor offsets must stay
 * aligned: ordinal n binds at position n+1 and is read at offset+n.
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
 * DAO for table "USUARIO".
*/
public class USUARIODao extends AbstractDao<USUARIO, Long> {

    /**
     * DaoConfig reads this constant to learn the table name, so it must equal the quoted name used
     * in createTable and dropTable.
     */
    public static final String TABLENAME = "USUARIO";

    /**
     * Properties of entity USUARIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. Only ID_USUARIO is flagged as key, and each column name doubles every underscore
         * of the field name (ID_USUARIO becomes ID__USUARIO) to match the columns in createTable.
         */
        public final static Property ID_USUARIO = new Property(0, Long.class, "ID_USUARIO", true, "ID__USUARIO");
        public final static Property NOMBRE = new Property(1, String.class, "NOMBRE", false, "NOMBRE");
        public final static Property APELLIDO = new Property(2, String.class, "APELLIDO", false, "APELLIDO");
        public final static Property CORREO_ELECTRONICO = new Property(3, String.class, "CORREO_ELECTRONICO", false, "CORREO__ELECTRONICO");
        public final static Property CLAVE_USUARIO = new Property(4, String.class, "CLAVE_USUARIO", false, "CLAVE__USUARIO");
        public final static Property ULTIMO_LOGIN = new Property(5, String.class, "ULTIMO_LOGIN", false, "ULTIMO__LOGIN");
        public final static Property DNI = new Property(6, String.class, "DNI", false, "DNI");
        /**
         * Boolean properties such as this one and SESION_ACTIVA live in INTEGER columns holding 1
         * or 0.
         */
        public final static Property ES_MANAGER = new Property(7, Boolean.class, "ES_MANAGER", false, "ES__MANAGER");
        public final static Property MANAGER_ID = new Property(8, Long.class, "MANAGER_ID", false, "MANAGER__ID");
        public final static Property ID_GRUPO = new Property(9, Long.class, "ID_GRUPO", false, "ID__GRUPO");
        public final static Property AWS_IDENTITY_ID = new Property(10, String.class, "AWS_IDENTITY_ID", false, "AWS__IDENTITY__ID");
        public final static Property AWS_TOKEN = new Property(11, String.class, "AWS_TOKEN", false, "AWS__TOKEN");
        public final static Property GCM_REGISTRATION_ID = new Property(12, String.class, "GCM_REGISTRATION_ID", false, "GCM__REGISTRATION__ID");
        public final static Property AUTH_MODE = new Property(13, Integer.class, "AUTH_MODE", false, "AUTH__MODE");
        public final static Property DIRECCION = new Property(14, String.class, "DIRECCION", false, "DIRECCION");
        public final static Property GPS_LATITUD = new Property(15, String.class, "GPS_LATITUD", false, "GPS__LATITUD");
        public final static Property GPS_LONGITUD = new Property(16, String.class, "GPS_LONGITUD", false, "GPS__LONGITUD");
        public final static Property ALERTA_TOLERANCIA_GPS = new Property(17, Integer.class, "ALERTA_TOLERANCIA_GPS", false, "ALERTA__TOLERANCIA__GPS");
        public final static Property ID_EMPRESA = new Property(18, Integer.class, "ID_EMPRESA", false, "ID__EMPRESA");
        public final static Property SESION_ACTIVA = new Property(19, Boolean.class, "SESION_ACTIVA", false, "SESION__ACTIVA");
    }

    /**
     * Session passed to each entity in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities attached through it receive a null session.
     */
    public USUARIODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can hand it to every entity this DAO attaches.
     */
    public USUARIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "USUARIO" (...), so
        // running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID__USUARIO is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with
        // no bound key gets a fresh id. The column order here is the order that bindValues and
        // readEntity depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"USUARIO\" (" + //
                "\"ID__USUARIO\" INTEGER PRIMARY KEY ," + // 0: ID_USUARIO
                "\"NOMBRE\" TEXT," + // 1: NOMBRE
                "\"APELLIDO\" TEXT," + // 2: APELLIDO
                "\"CORREO__ELECTRONICO\" TEXT," + // 3: CORREO_ELECTRONICO
                "\"CLAVE__USUARIO\" TEXT," + // 4: CLAVE_USUARIO
                "\"ULTIMO__LOGIN\" TEXT," + // 5: ULTIMO_LOGIN
                "\"DNI\" TEXT," + // 6: DNI
                "\"ES__MANAGER\" INTEGER," + // 7: ES_MANAGER
                "\"MANAGER__ID\" INTEGER," + // 8: MANAGER_ID
                "\"ID__GRUPO\" INTEGER," + // 9: ID_GRUPO
                "\"AWS__IDENTITY__ID\" TEXT," + // 10: AWS_IDENTITY_ID
                "\"AWS__TOKEN\" TEXT," + // 11: AWS_TOKEN
                "\"GCM__REGISTRATION__ID\" TEXT," + // 12: GCM_REGISTRATION_ID
                "\"AUTH__MODE\" INTEGER," + // 13: AUTH_MODE
                "\"DIRECCION\" TEXT," + // 14: DIRECCION
                "\"GPS__LATITUD\" TEXT," + // 15: GPS_LATITUD
                "\"GPS__LONGITUD\" TEXT," + // 16: GPS_LONGITUD
                "\"ALERTA__TOLERANCIA__GPS\" INTEGER," + // 17: ALERTA_TOLERANCIA_GPS
                "\"ID__EMPRESA\" INTEGER," + // 18: ID_EMPRESA
                "\"SESION__ACTIVA\" INTEGER);"); // 19: SESION_ACTIVA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "USUARIO", which fails when the table is
        // absent; either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USUARIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, USUARIO entity) {
        // Statements are reused between entities and null fields below are skipped, so clearing
        // first leaves every skipped parameter NULL instead of holding the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, which lets SQLite assign the rowid on insert.
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(1, ID_USUARIO);
        }
 
        String NOMBRE = entity.getNOMBRE();
        if (NOMBRE != null) {
            stmt.bindString(2, NOMBRE);
        }
 
        String APELLIDO = entity.getAPELLIDO();
        if (APELLIDO != null) {
            stmt.bindString(3, APELLIDO);
        }
 
        String CORREO_ELECTRONICO = entity.getCORREO_ELECTRONICO();
        if (CORREO_ELECTRONICO != null) {
            stmt.bindString(4, CORREO_ELECTRONICO);
        }
 
        String CLAVE_USUARIO = entity.getCLAVE_USUARIO();
        if (CLAVE_USUARIO != null) {
            stmt.bindString(5, CLAVE_USUARIO);
        }
 
        String ULTIMO_LOGIN = entity.getULTIMO_LOGIN();
        if (ULTIMO_LOGIN != null) {
            stmt.bindString(6, ULTIMO_LOGIN);
        }
 
        String DNI = entity.getDNI();
        if (DNI != null) {
            stmt.bindString(7, DNI);
        }
 
        // Written as 1 for true and 0 for false; a null flag leaves the column NULL.
        Boolean ES_MANAGER = entity.getES_MANAGER();
        if (ES_MANAGER != null) {
            stmt.bindLong(8, ES_MANAGER ? 1L: 0L);
        }
 
        Long MANAGER_ID = entity.getMANAGER_ID();
        if (MANAGER_ID != null) {
            stmt.bindLong(9, MANAGER_ID);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(10, ID_GRUPO);
        }
 
        String AWS_IDENTITY_ID = entity.getAWS_IDENTITY_ID();
        if (AWS_IDENTITY_ID != null) {
            stmt.bindString(11, AWS_IDENTITY_ID);
        }
 
        String AWS_TOKEN = entity.getAWS_TOKEN();
        if (AWS_TOKEN != null) {
            stmt.bindString(12, AWS_TOKEN);
        }
 
        String GCM_REGISTRATION_ID = entity.getGCM_REGISTRATION_ID();
        if (GCM_REGISTRATION_ID != null) {
            stmt.bindString(13, GCM_REGISTRATION_ID);
        }
 
        // Integer values are widened to long for bindLong. Positions continue as ordinal plus one,
        // so AUTH_MODE with ordinal 13 binds at 14.
        Integer AUTH_MODE = entity.getAUTH_MODE();
        if (AUTH_MODE != null) {
            stmt.bindLong(14, AUTH_MODE);
        }
 
        String DIRECCION = entity.getDIRECCION();
        if (DIRECCION != null) {
            stmt.bindString(15, DIRECCION);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(16, GPS_LATITUD);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(17, GPS_LONGITUD);
        }
 
        Integer ALERTA_TOLERANCIA_GPS = entity.getALERTA_TOLERANCIA_GPS();
        if (ALERTA_TOLERANCIA_GPS != null) {
            stmt.bindLong(18, ALERTA_TOLERANCIA_GPS);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(19, ID_EMPRESA);
        }
 
        Boolean SESION_ACTIVA = entity.getSESION_ACTIVA();
        if (SESION_ACTIVA != null) {
            stmt.bindLong(20, SESION_ACTIVA ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both must
     * change together, or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, USUARIO entity) {
        // Cleared for the same reason as in the other overload, since null fields are skipped here
        // too.
        stmt.clearBindings();
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(1, ID_USUARIO);
        }
 
        String NOMBRE = entity.getNOMBRE();
        if (NOMBRE != null) {
            stmt.bindString(2, NOMBRE);
        }
 
        String APELLIDO = entity.getAPELLIDO();
        if (APELLIDO != null) {
            stmt.bindString(3, APELLIDO);
        }
 
        String CORREO_ELECTRONICO = entity.getCORREO_ELECTRONICO();
        if (CORREO_ELECTRONICO != null) {
            stmt.bindString(4, CORREO_ELECTRONICO);
        }
 
        String CLAVE_USUARIO = entity.getCLAVE_USUARIO();
        if (CLAVE_USUARIO != null) {
            stmt.bindString(5, CLAVE_USUARIO);
        }
 
        String ULTIMO_LOGIN = entity.getULTIMO_LOGIN();
        if (ULTIMO_LOGIN != null) {
            stmt.bindString(6, ULTIMO_LOGIN);
        }
 
        String DNI = entity.getDNI();
        if (DNI != null) {
            stmt.bindString(7, DNI);
        }
 
        Boolean ES_MANAGER = entity.getES_MANAGER();
        if (ES_MANAGER != null) {
            stmt.bindLong(8, ES_MANAGER ? 1L: 0L);
        }
 
        Long MANAGER_ID = entity.getMANAGER_ID();
        if (MANAGER_ID != null) {
            stmt.bindLong(9, MANAGER_ID);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(10, ID_GRUPO);
        }
 
        String AWS_IDENTITY_ID = entity.getAWS_IDENTITY_ID();
        if (AWS_IDENTITY_ID != null) {
            stmt.bindString(11, AWS_IDENTITY_ID);
        }
 
        String AWS_TOKEN = entity.getAWS_TOKEN();
        if (AWS_TOKEN != null) {
            stmt.bindString(12, AWS_TOKEN);
        }
 
        String GCM_REGISTRATION_ID = entity.getGCM_REGISTRATION_ID();
        if (GCM_REGISTRATION_ID != null) {
            stmt.bindString(13, GCM_REGISTRATION_ID);
        }
 
        Integer AUTH_MODE = entity.getAUTH_MODE();
        if (AUTH_MODE != null) {
            stmt.bindLong(14, AUTH_MODE);
        }
 
        String DIRECCION = entity.getDIRECCION();
        if (DIRECCION != null) {
            stmt.bindString(15, DIRECCION);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(16, GPS_LATITUD);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(17, GPS_LONGITUD);
        }
 
        Integer ALERTA_TOLERANCIA_GPS = entity.getALERTA_TOLERANCIA_GPS();
        if (ALERTA_TOLERANCIA_GPS != null) {
            stmt.bindLong(18, ALERTA_TOLERANCIA_GPS);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(19, ID_EMPRESA);
        }
 
        Boolean SESION_ACTIVA = entity.getSESION_ACTIVA();
        if (SESION_ACTIVA != null) {
            stmt.bindLong(20, SESION_ACTIVA ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(USUARIO entity) {
        // The base class attaches the entity first; then the entity receives this DAO's session,
        // which is null if the one-argument constructor built the DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first column at offset, so queries must select ID__USUARIO first; a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public USUARIO readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive columns starting at offset, in constructor
        // parameter order; each NULL column becomes a null field.
        USUARIO entity = new USUARIO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_USUARIO
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // NOMBRE
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // APELLIDO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CORREO_ELECTRONICO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CLAVE_USUARIO
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ULTIMO_LOGIN
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DNI
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // ES_MANAGER
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // MANAGER_ID
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // ID_GRUPO
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AWS_IDENTITY_ID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AWS_TOKEN
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // GCM_REGISTRATION_ID
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // AUTH_MODE
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // DIRECCION
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // GPS_LATITUD
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // GPS_LONGITUD
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // ALERTA_TOLERANCIA_GPS
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // ID_EMPRESA
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0 // SESION_ACTIVA
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, USUARIO entity, int offset) {
        // Overwrites every field of an existing entity, using the same column order as the other
        // readEntity. A field whose column is NULL is set to null rather than keeping its old
        // value.
        entity.setID_USUARIO(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNOMBRE(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAPELLIDO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCORREO_ELECTRONICO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCLAVE_USUARIO(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setULTIMO_LOGIN(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDNI(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Boolean columns are read as getShort != 0: 1 gives true, 0 gives false, any other
        // nonzero value also gives true, and NULL gives null.
        entity.setES_MANAGER(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setMANAGER_ID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setID_GRUPO(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAWS_IDENTITY_ID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAWS_TOKEN(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGCM_REGISTRATION_ID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAUTH_MODE(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDIRECCION(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGPS_LATITUD(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGPS_LONGITUD(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setALERTA_TOLERANCIA_GPS(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setID_EMPRESA(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setSESION_ACTIVA(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(USUARIO entity, long rowId) {
        // Because ID__USUARIO is the rowid alias, the row id SQLite returns is the key itself; for
        // example, an insert returning rowId 42 sets ID_USUARIO to 42.
        entity.setID_USUARIO(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(USUARIO entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getID_USUARIO();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(USUARIO entity) {
        // A null key means the entity has no stored id yet. Unlike getKey, this dereferences the
        // entity, so it expects a non-null argument.
        return entity.getID_USUARIO() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated.
        return true;
    }
    
}
