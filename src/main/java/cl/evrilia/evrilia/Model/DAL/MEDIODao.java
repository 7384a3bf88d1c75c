/*
 * Maps MEDIO entities to and from the MEDIO SQLite table through greenDAO's AbstractDao, keyed by
 * a Long row id in the "_id" column. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into a prepared statement, and the readEntity methods
 * rebuild one from a cursor row. Both depend on one shared column order: the ordinals declared in
 * Properties, with statement positions shifted up by one. After an insert, updateKeyAfterInsert
 * writes the generated row id back into the entity. A lazily built, cached query lists the rows
 * whose ID_REPORTE_LOCAL equals a given value.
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
 * DAO for table "MEDIO".
*/
public class MEDIODao extends AbstractDao<MEDIO, Long> {

    /**
     * The table name must match the quoted "MEDIO" literal used in createTable and dropTable,
     * because those statements do not read this constant.
     */
    public static final String TABLENAME = "MEDIO";

    /**
     * Properties of entity MEDIO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set to true, and it maps to the "_id"
         * column. Each ordinal is the cursor offset that readKey and readEntity read from, so
         * reordering or inserting a property without changing those methods and createTable would
         * read columns into the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column names double every underscore of the property name, for example ID_MEDIO becomes
         * "ID__MEDIO". Queries built from these properties use the doubled names, which must stay
         * identical to the ones in createTable.
         */
        public final static Property ID_MEDIO = new Property(1, Long.class, "ID_MEDIO", false, "ID__MEDIO");
        public final static Property ID_MARCA_LOCAL = new Property(2, Long.class, "ID_MARCA_LOCAL", false, "ID__MARCA__LOCAL");
        public final static Property PATH_MEDIA_LOCAL = new Property(3, String.class, "PATH_MEDIA_LOCAL", false, "PATH__MEDIA__LOCAL");
        public final static Property PATH_PUBLIC_MEDIA_LOCAL = new Property(4, String.class, "PATH_PUBLIC_MEDIA_LOCAL", false, "PATH__PUBLIC__MEDIA__LOCAL");
        public final static Property PATH_MEDIA_VICTORIA = new Property(5, String.class, "PATH_MEDIA_VICTORIA", false, "PATH__MEDIA__VICTORIA");
        public final static Property FECHA_MEDIO = new Property(6, String.class, "FECHA_MEDIO", false, "FECHA__MEDIO");
        public final static Property ID_USUARIO = new Property(7, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property ID_REPORTE_LOCAL = new Property(8, Long.class, "ID_REPORTE_LOCAL", false, "ID__REPORTE__LOCAL");
        public final static Property TIPO_MEDIO = new Property(9, String.class, "TIPO_MEDIO", false, "TIPO__MEDIO");
        /**
         * The column is declared INTEGER. bindValues stores 1 or 0, and readEntity treats any
         * nonzero value as true.
         */
        public final static Property ESTA_SINCRONIZADO = new Property(10, Boolean.class, "ESTA_SINCRONIZADO", false, "ESTA__SINCRONIZADO");
        public final static Property LAST_ERROR_CODE = new Property(11, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(12, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
        public final static Property GPS_LONGITUD = new Property(13, String.class, "GPS_LONGITUD", false, "GPS__LONGITUD");
        public final static Property GPS_LATITUD = new Property(14, String.class, "GPS_LATITUD", false, "GPS__LATITUD");
        public final static Property GPS_ERROR = new Property(15, String.class, "GPS_ERROR", false, "GPS__ERROR");
        public final static Property LOCATION_DATE = new Property(16, String.class, "LOCATION_DATE", false, "LOCATION__DATE");
        public final static Property CAMPO_FORMULARIO = new Property(17, String.class, "CAMPO_FORMULARIO", false, "CAMPO__FORMULARIO");
        public final static Property ID_INTENTO_MARCA_LOCAL = new Property(18, Long.class, "ID_INTENTO_MARCA_LOCAL", false, "ID__INTENTO__MARCA__LOCAL");
    }

    /**
     * Built once by _queryREPORTE_MEDIOList and then reused by every thread through
     * forCurrentThread. It stays null until the first call.
     */
    private Query<MEDIO> rEPORTE_MEDIOListQuery;

    public MEDIODao(DaoConfig config) {
        super(config);
    }
    
    public MEDIODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the table statement and to both index statements. With
        // ifNotExists set to true, a repeated call on an existing schema does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bindValues positions.
        // AUTOINCREMENT makes SQLite assign increasing ids that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__MEDIO\" INTEGER," + // 1: ID_MEDIO
                "\"ID__MARCA__LOCAL\" INTEGER," + // 2: ID_MARCA_LOCAL
                "\"PATH__MEDIA__LOCAL\" TEXT," + // 3: PATH_MEDIA_LOCAL
                "\"PATH__PUBLIC__MEDIA__LOCAL\" TEXT," + // 4: PATH_PUBLIC_MEDIA_LOCAL
                "\"PATH__MEDIA__VICTORIA\" TEXT," + // 5: PATH_MEDIA_VICTORIA
                "\"FECHA__MEDIO\" TEXT," + // 6: FECHA_MEDIO
                "\"ID__USUARIO\" INTEGER," + // 7: ID_USUARIO
                "\"ID__REPORTE__LOCAL\" INTEGER," + // 8: ID_REPORTE_LOCAL
                "\"TIPO__MEDIO\" TEXT," + // 9: TIPO_MEDIO
                "\"ESTA__SINCRONIZADO\" INTEGER," + // 10: ESTA_SINCRONIZADO
                "\"LAST__ERROR__CODE\" INTEGER," + // 11: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT," + // 12: LAST_SYNC_DATE
                "\"GPS__LONGITUD\" TEXT," + // 13: GPS_LONGITUD
                "\"GPS__LATITUD\" TEXT," + // 14: GPS_LATITUD
                "\"GPS__ERROR\" TEXT," + // 15: GPS_ERROR
                "\"LOCATION__DATE\" TEXT," + // 16: LOCATION_DATE
                "\"CAMPO__FORMULARIO\" TEXT," + // 17: CAMPO_FORMULARIO
                "\"ID__INTENTO__MARCA__LOCAL\" INTEGER);"); // 18: ID_INTENTO_MARCA_LOCAL
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEDIO_ID__MEDIO ON \"MEDIO\"" +
                " (\"ID__MEDIO\" ASC);");
        // Together with the previous index, lookups and sorts on ID__MEDIO and FECHA__MEDIO use an
        // index. ID__REPORTE__LOCAL, which the relationship query filters on, has no index here.
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEDIO_FECHA__MEDIO ON \"MEDIO\"" +
                " (\"FECHA__MEDIO\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its two indexes in SQLite. With ifExists set to false,
        // the call throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIO\"";
        db.execSQL(sql);
    }

    /**
     * Statement positions are 1-based, one more than the Property ordinal; for example ID_MEDIO,
     * ordinal 1, binds at position 2. Used for inserts and updates, so every column must be bound
     * in this order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MEDIO entity) {
        // Null fields are skipped rather than bound. Clearing first resets every position to NULL,
        // so a reused statement cannot carry the previous entity's value into a field that is now
        // null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so on insert SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_MEDIO = entity.getID_MEDIO();
        if (ID_MEDIO != null) {
            stmt.bindLong(2, ID_MEDIO);
        }
 
        Long ID_MARCA_LOCAL = entity.getID_MARCA_LOCAL();
        if (ID_MARCA_LOCAL != null) {
            stmt.bindLong(3, ID_MARCA_LOCAL);
        }
 
        String PATH_MEDIA_LOCAL = entity.getPATH_MEDIA_LOCAL();
        if (PATH_MEDIA_LOCAL != null) {
            stmt.bindString(4, PATH_MEDIA_LOCAL);
        }
 
        String PATH_PUBLIC_MEDIA_LOCAL = entity.getPATH_PUBLIC_MEDIA_LOCAL();
        if (PATH_PUBLIC_MEDIA_LOCAL != null) {
            stmt.bindString(5, PATH_PUBLIC_MEDIA_LOCAL);
        }
 
        String PATH_MEDIA_VICTORIA = entity.getPATH_MEDIA_VICTORIA();
        if (PATH_MEDIA_VICTORIA != null) {
            stmt.bindString(6, PATH_MEDIA_VICTORIA);
        }
 
        String FECHA_MEDIO = entity.getFECHA_MEDIO();
        if (FECHA_MEDIO != null) {
            stmt.bindString(7, FECHA_MEDIO);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(8, ID_USUARIO);
        }
 
        Long ID_REPORTE_LOCAL = entity.getID_REPORTE_LOCAL();
        if (ID_REPORTE_LOCAL != null) {
            stmt.bindLong(9, ID_REPORTE_LOCAL);
        }
 
        String TIPO_MEDIO = entity.getTIPO_MEDIO();
        if (TIPO_MEDIO != null) {
            stmt.bindString(10, TIPO_MEDIO);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            // A Boolean is stored as 1L or 0L; a null Boolean leaves the column NULL, so three
            // states survive a round trip.
            stmt.bindLong(11, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            // The Integer widens to long without loss.
            stmt.bindLong(12, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(13, LAST_SYNC_DATE);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(14, GPS_LONGITUD);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(15, GPS_LATITUD);
        }
 
        String GPS_ERROR = entity.getGPS_ERROR();
        if (GPS_ERROR != null) {
            stmt.bindString(16, GPS_ERROR);
        }
 
        String LOCATION_DATE = entity.getLOCATION_DATE();
        if (LOCATION_DATE != null) {
            stmt.bindString(17, LOCATION_DATE);
        }
 
        String CAMPO_FORMULARIO = entity.getCAMPO_FORMULARIO();
        if (CAMPO_FORMULARIO != null) {
            stmt.bindString(18, CAMPO_FORMULARIO);
        }
 
        Long ID_INTENTO_MARCA_LOCAL = entity.getID_INTENTO_MARCA_LOCAL();
        if (ID_INTENTO_MARCA_LOCAL != null) {
            stmt.bindLong(19, ID_INTENTO_MARCA_LOCAL);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Any
     * column change has to be made in both overloads identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MEDIO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_MEDIO = entity.getID_MEDIO();
        if (ID_MEDIO != null) {
            stmt.bindLong(2, ID_MEDIO);
        }
 
        Long ID_MARCA_LOCAL = entity.getID_MARCA_LOCAL();
        if (ID_MARCA_LOCAL != null) {
            stmt.bindLong(3, ID_MARCA_LOCAL);
        }
 
        String PATH_MEDIA_LOCAL = entity.getPATH_MEDIA_LOCAL();
        if (PATH_MEDIA_LOCAL != null) {
            stmt.bindString(4, PATH_MEDIA_LOCAL);
        }
 
        String PATH_PUBLIC_MEDIA_LOCAL = entity.getPATH_PUBLIC_MEDIA_LOCAL();
        if (PATH_PUBLIC_MEDIA_LOCAL != null) {
            stmt.bindString(5, PATH_PUBLIC_MEDIA_LOCAL);
        }
 
        String PATH_MEDIA_VICTORIA = entity.getPATH_MEDIA_VICTORIA();
        if (PATH_MEDIA_VICTORIA != null) {
            stmt.bindString(6, PATH_MEDIA_VICTORIA);
        }
 
        String FECHA_MEDIO = entity.getFECHA_MEDIO();
        if (FECHA_MEDIO != null) {
            stmt.bindString(7, FECHA_MEDIO);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(8, ID_USUARIO);
        }
 
        Long ID_REPORTE_LOCAL = entity.getID_REPORTE_LOCAL();
        if (ID_REPORTE_LOCAL != null) {
            stmt.bindLong(9, ID_REPORTE_LOCAL);
        }
 
        String TIPO_MEDIO = entity.getTIPO_MEDIO();
        if (TIPO_MEDIO != null) {
            stmt.bindString(10, TIPO_MEDIO);
        }
 
        Boolean ESTA_SINCRONIZADO = entity.getESTA_SINCRONIZADO();
        if (ESTA_SINCRONIZADO != null) {
            stmt.bindLong(11, ESTA_SINCRONIZADO ? 1L: 0L);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(12, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(13, LAST_SYNC_DATE);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(14, GPS_LONGITUD);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(15, GPS_LATITUD);
        }
 
        String GPS_ERROR = entity.getGPS_ERROR();
        if (GPS_ERROR != null) {
            stmt.bindString(16, GPS_ERROR);
        }
 
        String LOCATION_DATE = entity.getLOCATION_DATE();
        if (LOCATION_DATE != null) {
            stmt.bindString(17, LOCATION_DATE);
        }
 
        String CAMPO_FORMULARIO = entity.getCAMPO_FORMULARIO();
        if (CAMPO_FORMULARIO != null) {
            stmt.bindString(18, CAMPO_FORMULARIO);
        }
 
        Long ID_INTENTO_MARCA_LOCAL = entity.getID_INTENTO_MARCA_LOCAL();
        if (ID_INTENTO_MARCA_LOCAL != null) {
            stmt.bindLong(19, ID_INTENTO_MARCA_LOCAL);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. offset lets the entity's columns
        // start later in a wider joined row, and a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MEDIO readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, offset + 0 through offset + 18. Every column
        // is null-checked so a NULL becomes null rather than 0 or an empty string.
        // ESTA_SINCRONIZADO is read as getShort != 0, so a stored 1 gives true, 0 gives false and
        // NULL gives null.
        MEDIO entity = new MEDIO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_MEDIO
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_MARCA_LOCAL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PATH_MEDIA_LOCAL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PATH_PUBLIC_MEDIA_LOCAL
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PATH_MEDIA_VICTORIA
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // FECHA_MEDIO
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ID_USUARIO
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ID_REPORTE_LOCAL
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // TIPO_MEDIO
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // ESTA_SINCRONIZADO
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // LAST_ERROR_CODE
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // LAST_SYNC_DATE
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // GPS_LONGITUD
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // GPS_LATITUD
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // GPS_ERROR
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // LOCATION_DATE
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CAMPO_FORMULARIO
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // ID_INTENTO_MARCA_LOCAL
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MEDIO entity, int offset) {
        // Overwrites every field of an existing instance, including with nulls, using the same
        // offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_MEDIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_MARCA_LOCAL(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPATH_MEDIA_LOCAL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPATH_PUBLIC_MEDIA_LOCAL(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPATH_MEDIA_VICTORIA(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFECHA_MEDIO(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setID_USUARIO(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setID_REPORTE_LOCAL(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setTIPO_MEDIO(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // For example, a stored 1 sets true, a stored 0 sets false and NULL sets null.
        entity.setESTA_SINCRONIZADO(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGPS_LONGITUD(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGPS_LATITUD(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGPS_ERROR(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLOCATION_DATE(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCAMPO_FORMULARIO(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setID_INTENTO_MARCA_LOCAL(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MEDIO entity, long rowId) {
        // Writing the row id back makes hasKey return true for this entity afterwards. The same
        // value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MEDIO entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MEDIO entity) {
        // Requires a non-null entity. An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "mEDIOList" to-many relationship of REPORTE. */
    public List<MEDIO> _queryREPORTE_MEDIOList(Long ID_REPORTE_LOCAL) {
        // Locking on the DAO ensures that two threads calling at once do not both build and assign
        // the query. Only the one-time build is inside the lock.
        synchronized (this) {
            if (rEPORTE_MEDIOListQuery == null) {
                QueryBuilder<MEDIO> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0. The actual report id is set on each call
                // by setParameter.
                queryBuilder.where(Properties.ID_REPORTE_LOCAL.eq(null));
                rEPORTE_MEDIOListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setParameter here cannot
        // change the parameter seen by a query running on another thread.
        Query<MEDIO> query = rEPORTE_MEDIOListQuery.forCurrentThread();
        query.setParameter(0, ID_REPORTE_LOCAL);
        // Runs the query and returns every row whose ID__REPORTE__LOCAL equals the argument, in no
        // ORDER BY order.
        return query.list();
    }

}
