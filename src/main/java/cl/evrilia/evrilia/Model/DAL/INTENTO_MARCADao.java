/*
 * A greenDAO data access object that stores INTENTO_MARCA entities in the SQLite table
 * INTENTO__MARCA, which has 19 columns, and reads them back. The static createTable and dropTable
 * methods manage the schema. The two bindValues overloads write entity fields into statement slots
 * 1 to 19 in column order. The readEntity methods read cursor columns offset+0 to offset+18 back
 * into fields. Column order must agree across Properties, the CREATE TABLE text, bindValues and
 * readEntity. Changing one of them without the others would shift values into the wrong columns. A
 * lazily built, cached query lists the rows that share an ID_USUARIO value.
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
 * DAO for table "INTENTO__MARCA".
*/
public class INTENTO_MARCADao extends AbstractDao<INTENTO_MARCA, Long> {

    /**
     * The same table name is also hardcoded as a quoted literal in createTable and dropTable, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "INTENTO__MARCA";

    /**
     * Properties of entity INTENTO_MARCA.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, so this property is column 0, the true flag
         * marks it as the primary key, and "_id" is the SQL column name. Each ordinal equals the
         * readEntity offset delta and is one less than the bindValues slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This column has a secondary index built in createTable, but it is not the primary key;
         * its values are not constrained to be unique or non-null.
         */
        public final static Property ID_INTENTO_MARCA = new Property(1, Long.class, "ID_INTENTO_MARCA", false, "ID__INTENTO__MARCA");
        public final static Property ID_USUARIO = new Property(2, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property FECHA_INTENTO_MARCA = new Property(3, String.class, "FECHA_INTENTO_MARCA", false, "FECHA__INTENTO__MARCA");
        public final static Property ID_MARCA = new Property(4, Long.class, "ID_MARCA", false, "ID__MARCA");
        public final static Property TIPO_INTENTO = new Property(5, String.class, "TIPO_INTENTO", false, "TIPO__INTENTO");
        public final static Property RAZON_FALLA = new Property(6, String.class, "RAZON_FALLA", false, "RAZON__FALLA");
        /**
         * Held as a nullable Integer; bindValues widens it to long, and readEntity reads it back
         * with getInt.
         */
        public final static Property LAST_ERROR_CODE = new Property(7, Integer.class, "LAST_ERROR_CODE", false, "LAST__ERROR__CODE");
        public final static Property LAST_SYNC_DATE = new Property(8, String.class, "LAST_SYNC_DATE", false, "LAST__SYNC__DATE");
        /**
         * A nullable Boolean that is stored as INTEGER 1 or 0, or as NULL when unset, so the
         * column has three possible states.
         */
        public final static Property ESTA_SINCRONIZADA = new Property(9, Boolean.class, "ESTA_SINCRONIZADA", false, "ESTA__SINCRONIZADA");
        public final static Property GPS_LONGITUD = new Property(10, String.class, "GPS_LONGITUD", false, "GPS__LONGITUD");
        public final static Property GPS_LATITUD = new Property(11, String.class, "GPS_LATITUD", false, "GPS__LATITUD");
        public final static Property PRECISION_UBICACION = new Property(12, String.class, "PRECISION_UBICACION", false, "PRECISION__UBICACION");
        public final static Property PATH_MEDIO_INTENTO = new Property(13, String.class, "PATH_MEDIO_INTENTO", false, "PATH__MEDIO__INTENTO");
        public final static Property ID_GRUPO_INTENTO = new Property(14, Long.class, "ID_GRUPO_INTENTO", false, "ID__GRUPO__INTENTO");
        public final static Property GPS_LONGITUD_ESPERADA = new Property(15, String.class, "GPS_LONGITUD_ESPERADA", false, "GPS__LONGITUD__ESPERADA");
        public final static Property GPS_LATITUD_ESPERADA = new Property(16, String.class, "GPS_LATITUD_ESPERADA", false, "GPS__LATITUD__ESPERADA");
        public final static Property GPS_TOLERANCIA_ESPERADA = new Property(17, String.class, "GPS_TOLERANCIA_ESPERADA", false, "GPS__TOLERANCIA__ESPERADA");
        public final static Property TIPO_UBICACION = new Property(18, String.class, "TIPO_UBICACION", false, "TIPO__UBICACION");
    }

    /**
     * Cached query behind _queryUSUARIO_INTENTO_MARCAList; it stays null until the first call
     * builds it, and every later call reuses it.
     */
    private Query<INTENTO_MARCA> uSUARIO_INTENTO_MARCAListQuery;

    public INTENTO_MARCADao(DaoConfig config) {
        super(config);
    }

    /**
     * This overload also hands the DaoSession to AbstractDao; the other constructor passes only
     * the configuration.
     */
    public INTENTO_MARCADao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index statements. With ifNotExists
        // true, repeated calls leave an existing schema alone; with false, SQLite raises an error
        // if either object already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint (INTEGER PRIMARY KEY AUTOINCREMENT); every other column
        // accepts NULL. After the table, an ascending index on ID__INTENTO__MARCA is created.
        db.execSQL("CREATE TABLE " + constraint + "\"INTENTO__MARCA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__INTENTO__MARCA\" INTEGER," + // 1: ID_INTENTO_MARCA
                "\"ID__USUARIO\" INTEGER," + // 2: ID_USUARIO
                "\"FECHA__INTENTO__MARCA\" TEXT," + // 3: FECHA_INTENTO_MARCA
                "\"ID__MARCA\" INTEGER," + // 4: ID_MARCA
                "\"TIPO__INTENTO\" TEXT," + // 5: TIPO_INTENTO
                "\"RAZON__FALLA\" TEXT," + // 6: RAZON_FALLA
                "\"LAST__ERROR__CODE\" INTEGER," + // 7: LAST_ERROR_CODE
                "\"LAST__SYNC__DATE\" TEXT," + // 8: LAST_SYNC_DATE
                "\"ESTA__SINCRONIZADA\" INTEGER," + // 9: ESTA_SINCRONIZADA
                "\"GPS__LONGITUD\" TEXT," + // 10: GPS_LONGITUD
                "\"GPS__LATITUD\" TEXT," + // 11: GPS_LATITUD
                "\"PRECISION__UBICACION\" TEXT," + // 12: PRECISION_UBICACION
                "\"PATH__MEDIO__INTENTO\" TEXT," + // 13: PATH_MEDIO_INTENTO
                "\"ID__GRUPO__INTENTO\" INTEGER," + // 14: ID_GRUPO_INTENTO
                "\"GPS__LONGITUD__ESPERADA\" TEXT," + // 15: GPS_LONGITUD_ESPERADA
                "\"GPS__LATITUD__ESPERADA\" TEXT," + // 16: GPS_LATITUD_ESPERADA
                "\"GPS__TOLERANCIA__ESPERADA\" TEXT," + // 17: GPS_TOLERANCIA_ESPERADA
                "\"TIPO__UBICACION\" TEXT);"); // 18: TIPO_UBICACION
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_INTENTO__MARCA_ID__INTENTO__MARCA ON \"INTENTO__MARCA\"" +
                " (\"ID__INTENTO__MARCA\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes SQLite raise an error.
        // Only the table is named, and SQLite drops its index along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTENTO__MARCA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, INTENTO_MARCA entity) {
        // Bindings are cleared first because a null field is skipped rather than bound. Without
        // the clear, a reused statement would keep the previous entity's value in that slot
        // instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value; a non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_INTENTO_MARCA = entity.getID_INTENTO_MARCA();
        if (ID_INTENTO_MARCA != null) {
            stmt.bindLong(2, ID_INTENTO_MARCA);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(3, ID_USUARIO);
        }
 
        String FECHA_INTENTO_MARCA = entity.getFECHA_INTENTO_MARCA();
        if (FECHA_INTENTO_MARCA != null) {
            stmt.bindString(4, FECHA_INTENTO_MARCA);
        }
 
        Long ID_MARCA = entity.getID_MARCA();
        if (ID_MARCA != null) {
            stmt.bindLong(5, ID_MARCA);
        }
 
        String TIPO_INTENTO = entity.getTIPO_INTENTO();
        if (TIPO_INTENTO != null) {
            stmt.bindString(6, TIPO_INTENTO);
        }
 
        String RAZON_FALLA = entity.getRAZON_FALLA();
        if (RAZON_FALLA != null) {
            stmt.bindString(7, RAZON_FALLA);
        }
 
        // The Integer unboxes and widens to long for bindLong; for example, error code 42 is
        // stored as INTEGER 42.
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(8, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(9, LAST_SYNC_DATE);
        }
 
        // true is bound as 1L and false as 0L; null leaves the slot NULL, which readEntity turns
        // back into null rather than false.
        Boolean ESTA_SINCRONIZADA = entity.getESTA_SINCRONIZADA();
        if (ESTA_SINCRONIZADA != null) {
            stmt.bindLong(10, ESTA_SINCRONIZADA ? 1L: 0L);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(11, GPS_LONGITUD);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(12, GPS_LATITUD);
        }
 
        String PRECISION_UBICACION = entity.getPRECISION_UBICACION();
        if (PRECISION_UBICACION != null) {
            stmt.bindString(13, PRECISION_UBICACION);
        }
 
        String PATH_MEDIO_INTENTO = entity.getPATH_MEDIO_INTENTO();
        if (PATH_MEDIO_INTENTO != null) {
            stmt.bindString(14, PATH_MEDIO_INTENTO);
        }
 
        Long ID_GRUPO_INTENTO = entity.getID_GRUPO_INTENTO();
        if (ID_GRUPO_INTENTO != null) {
            stmt.bindLong(15, ID_GRUPO_INTENTO);
        }
 
        String GPS_LONGITUD_ESPERADA = entity.getGPS_LONGITUD_ESPERADA();
        if (GPS_LONGITUD_ESPERADA != null) {
            stmt.bindString(16, GPS_LONGITUD_ESPERADA);
        }
 
        String GPS_LATITUD_ESPERADA = entity.getGPS_LATITUD_ESPERADA();
        if (GPS_LATITUD_ESPERADA != null) {
            stmt.bindString(17, GPS_LATITUD_ESPERADA);
        }
 
        String GPS_TOLERANCIA_ESPERADA = entity.getGPS_TOLERANCIA_ESPERADA();
        if (GPS_TOLERANCIA_ESPERADA != null) {
            stmt.bindString(18, GPS_TOLERANCIA_ESPERADA);
        }
 
        // Slot 19 is the last parameter and matches column 18 (TIPO__UBICACION) in the CREATE
        // TABLE order.
        String TIPO_UBICACION = entity.getTIPO_UBICACION();
        if (TIPO_UBICACION != null) {
            stmt.bindString(19, TIPO_UBICACION);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
     * The two bodies must stay identical, or values written through one path will differ from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, INTENTO_MARCA entity) {
        // The clear serves the same purpose here: it stops values bound for a previous entity from
        // filling this entity's null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_INTENTO_MARCA = entity.getID_INTENTO_MARCA();
        if (ID_INTENTO_MARCA != null) {
            stmt.bindLong(2, ID_INTENTO_MARCA);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(3, ID_USUARIO);
        }
 
        String FECHA_INTENTO_MARCA = entity.getFECHA_INTENTO_MARCA();
        if (FECHA_INTENTO_MARCA != null) {
            stmt.bindString(4, FECHA_INTENTO_MARCA);
        }
 
        Long ID_MARCA = entity.getID_MARCA();
        if (ID_MARCA != null) {
            stmt.bindLong(5, ID_MARCA);
        }
 
        String TIPO_INTENTO = entity.getTIPO_INTENTO();
        if (TIPO_INTENTO != null) {
            stmt.bindString(6, TIPO_INTENTO);
        }
 
        String RAZON_FALLA = entity.getRAZON_FALLA();
        if (RAZON_FALLA != null) {
            stmt.bindString(7, RAZON_FALLA);
        }
 
        Integer LAST_ERROR_CODE = entity.getLAST_ERROR_CODE();
        if (LAST_ERROR_CODE != null) {
            stmt.bindLong(8, LAST_ERROR_CODE);
        }
 
        String LAST_SYNC_DATE = entity.getLAST_SYNC_DATE();
        if (LAST_SYNC_DATE != null) {
            stmt.bindString(9, LAST_SYNC_DATE);
        }
 
        Boolean ESTA_SINCRONIZADA = entity.getESTA_SINCRONIZADA();
        if (ESTA_SINCRONIZADA != null) {
            // The same 1/0/NULL encoding as the other overload, so rows decode the same way
            // whichever statement type wrote them.
            stmt.bindLong(10, ESTA_SINCRONIZADA ? 1L: 0L);
        }
 
        String GPS_LONGITUD = entity.getGPS_LONGITUD();
        if (GPS_LONGITUD != null) {
            stmt.bindString(11, GPS_LONGITUD);
        }
 
        String GPS_LATITUD = entity.getGPS_LATITUD();
        if (GPS_LATITUD != null) {
            stmt.bindString(12, GPS_LATITUD);
        }
 
        String PRECISION_UBICACION = entity.getPRECISION_UBICACION();
        if (PRECISION_UBICACION != null) {
            stmt.bindString(13, PRECISION_UBICACION);
        }
 
        String PATH_MEDIO_INTENTO = entity.getPATH_MEDIO_INTENTO();
        if (PATH_MEDIO_INTENTO != null) {
            stmt.bindString(14, PATH_MEDIO_INTENTO);
        }
 
        Long ID_GRUPO_INTENTO = entity.getID_GRUPO_INTENTO();
        if (ID_GRUPO_INTENTO != null) {
            stmt.bindLong(15, ID_GRUPO_INTENTO);
        }
 
        String GPS_LONGITUD_ESPERADA = entity.getGPS_LONGITUD_ESPERADA();
        if (GPS_LONGITUD_ESPERADA != null) {
            stmt.bindString(16, GPS_LONGITUD_ESPERADA);
        }
 
        String GPS_LATITUD_ESPERADA = entity.getGPS_LATITUD_ESPERADA();
        if (GPS_LATITUD_ESPERADA != null) {
            stmt.bindString(17, GPS_LATITUD_ESPERADA);
        }
 
        String GPS_TOLERANCIA_ESPERADA = entity.getGPS_TOLERANCIA_ESPERADA();
        if (GPS_TOLERANCIA_ESPERADA != null) {
            stmt.bindString(18, GPS_TOLERANCIA_ESPERADA);
        }
 
        String TIPO_UBICACION = entity.getTIPO_UBICACION();
        if (TIPO_UBICACION != null) {
            stmt.bindString(19, TIPO_UBICACION);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(INTENTO_MARCA entity, long rowId) {
        // The database row id is copied into the entity, so later calls to getKey, hasKey and
        // updates see the key that was just assigned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(INTENTO_MARCA entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(INTENTO_MARCA entity) {
        // Unlike getKey, this calls getId() directly, so the entity passed in must be non-null; an
        // entity counts as persisted only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this table.
        return true;
    }
    
    @Override
    public INTENTO_MARCA readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read from cursor position offset + i, which lets the entity's
        // columns start partway through a row. For example, with offset 5 the id is read from
        // column 5 and TIPO_UBICACION from column 23. Each SQL NULL becomes a Java null instead of
        // a 0 or an empty value.
        INTENTO_MARCA entity = new INTENTO_MARCA( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_INTENTO_MARCA
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_USUARIO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FECHA_INTENTO_MARCA
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // ID_MARCA
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TIPO_INTENTO
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RAZON_FALLA
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // LAST_ERROR_CODE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // LAST_SYNC_DATE
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // ESTA_SINCRONIZADA
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // GPS_LONGITUD
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // GPS_LATITUD
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // PRECISION_UBICACION
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // PATH_MEDIO_INTENTO
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // ID_GRUPO_INTENTO
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // GPS_LONGITUD_ESPERADA
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // GPS_LATITUD_ESPERADA
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // GPS_TOLERANCIA_ESPERADA
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // TIPO_UBICACION
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, INTENTO_MARCA entity, int offset) {
        // The in-place variant writes every field, including nulls, so any value the entity held
        // before is fully replaced by the row's contents.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_INTENTO_MARCA(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_USUARIO(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFECHA_INTENTO_MARCA(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setID_MARCA(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setTIPO_INTENTO(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRAZON_FALLA(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getInt narrows the stored integer back to the Integer field, which mirrors the widening
        // done in bindValues.
        entity.setLAST_ERROR_CODE(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLAST_SYNC_DATE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true, so 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setESTA_SINCRONIZADA(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setGPS_LONGITUD(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGPS_LATITUD(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPRECISION_UBICACION(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPATH_MEDIO_INTENTO(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // The Long group id is read from position offset + 14, after the string column
        // PATH_MEDIO_INTENTO, matching its Properties ordinal.
        entity.setID_GRUPO_INTENTO(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setGPS_LONGITUD_ESPERADA(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGPS_LATITUD_ESPERADA(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGPS_TOLERANCIA_ESPERADA(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The last field, at offset + 18; adding a column means extending this list, the
        // constructor call above and both bindValues overloads in the same order.
        entity.setTIPO_UBICACION(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the primary key at position offset is read; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Internal query for the INTENTO_MARCA rows that belong to a USUARIO. */
    public List<INTENTO_MARCA> _queryUSUARIO_INTENTO_MARCAList(Long ID_USUARIO) {
        // The lock makes sure only one thread builds and assigns the cached query. Once it is set,
        // the null check skips the build on every later call.
        synchronized (this) {
            if (uSUARIO_INTENTO_MARCAListQuery == null) {
                QueryBuilder<INTENTO_MARCA> queryBuilder = queryBuilder();
                // eq(null) only creates the parameter placeholder for the cached query; the real
                // user id is supplied for each call through setParameter at index 0.
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_INTENTO_MARCAListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting its parameter
        // does not change the query another thread is running.
        Query<INTENTO_MARCA> query = uSUARIO_INTENTO_MARCAListQuery.forCurrentThread();
        // Parameter index 0 is the only parameter, the ID__USUARIO value from the where clause
        // above.
        query.setParameter(0, ID_USUARIO);
        // All matching rows are loaded into the returned list at once, each built through
        // readEntity.
        return query.list();
    }

}
