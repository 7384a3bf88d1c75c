/*
 * Maps GROUP entities to and from the SQLite table GROUP through greenDAO's AbstractDao, keyed by
 * the Long ID_GROUP. Properties gives each field an ordinal. That ordinal sets the field's bind
 * position (ordinal + 1) in bindValues and its cursor column (offset + ordinal) in readEntity, and
 * createTable declares the columns in the same order. The three must stay in step whenever a
 * column is added or moved. Writes go from entity through bindValues into a statement, reads go
 * from a cursor through readEntity into an entity, and after an insert the new row id is written
 * back into the entity.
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
 * DAO for table "GROUP".
*/
public class GROUPDao extends AbstractDao<GROUP, Long> {

    /**
     * Holds the table name unquoted. The SQL built in this class writes it as "GROUP" in double
     * quotes because GROUP is an SQL reserved word and would not parse bare.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity GROUP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks ID_GROUP as the primary key. The last argument is the
         * column name, which doubles each underscore of the field name, so ID_GROUP becomes
         * ID__GROUP. Ordinals 0 to 11 must match the column order in createTable.
         */
        public final static Property ID_GROUP = new Property(0, Long.class, "ID_GROUP", true, "ID__GROUP");
        public final static Property DESCRIPCION_GRUPO = new Property(1, String.class, "DESCRIPCION_GRUPO", false, "DESCRIPCION__GRUPO");
        public final static Property DIRECCION_GRUPO = new Property(2, String.class, "DIRECCION_GRUPO", false, "DIRECCION__GRUPO");
        public final static Property GPS_LATITUD_GRUPO = new Property(3, String.class, "GPS_LATITUD_GRUPO", false, "GPS__LATITUD__GRUPO");
        public final static Property GPS_LONGITUD_GRUPO = new Property(4, String.class, "GPS_LONGITUD_GRUPO", false, "GPS__LONGITUD__GRUPO");
        public final static Property ALERTA_TOLERANCIA_GPS = new Property(5, Integer.class, "ALERTA_TOLERANCIA_GPS", false, "ALERTA__TOLERANCIA__GPS");
        public final static Property CODIGO_CENTRO_COSTOS = new Property(6, String.class, "CODIGO_CENTRO_COSTOS", false, "CODIGO__CENTRO__COSTOS");
        public final static Property DOTACION_MINIMA = new Property(7, Integer.class, "DOTACION_MINIMA", false, "DOTACION__MINIMA");
        public final static Property DOTACION_SUGERIDA = new Property(8, Integer.class, "DOTACION_SUGERIDA", false, "DOTACION__SUGERIDA");
        /**
         * The Boolean field is kept in an INTEGER column as 1 or 0.
         */
        public final static Property HABILITADO = new Property(9, Boolean.class, "HABILITADO", false, "HABILITADO");
        public final static Property COL_PERSONALIZADA_GRUPO_1 = new Property(10, String.class, "COL_PERSONALIZADA_GRUPO_1", false, "COL__PERSONALIZADA__GRUPO_1");
        public final static Property ID_EMPRESA = new Property(11, Integer.class, "ID_EMPRESA", false, "ID__EMPRESA");
    }


    /**
     * Base-class setup only; this form is given no session.
     */
    public GROUPDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class along with the table config.
     */
    public GROUPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID__GROUP is INTEGER PRIMARY KEY, so in SQLite it is the rowid itself, and inserting
        // with it NULL lets SQLite pick the id.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" + //
                "\"ID__GROUP\" INTEGER PRIMARY KEY ," + // 0: ID_GROUP
                "\"DESCRIPCION__GRUPO\" TEXT," + // 1: DESCRIPCION_GRUPO
                "\"DIRECCION__GRUPO\" TEXT," + // 2: DIRECCION_GRUPO
                "\"GPS__LATITUD__GRUPO\" TEXT," + // 3: GPS_LATITUD_GRUPO
                "\"GPS__LONGITUD__GRUPO\" TEXT," + // 4: GPS_LONGITUD_GRUPO
                "\"ALERTA__TOLERANCIA__GPS\" INTEGER," + // 5: ALERTA_TOLERANCIA_GPS
                "\"CODIGO__CENTRO__COSTOS\" TEXT," + // 6: CODIGO_CENTRO_COSTOS
                "\"DOTACION__MINIMA\" INTEGER," + // 7: DOTACION_MINIMA
                "\"DOTACION__SUGERIDA\" INTEGER," + // 8: DOTACION_SUGERIDA
                "\"HABILITADO\" INTEGER," + // 9: HABILITADO
                "\"COL__PERSONALIZADA__GRUPO_1\" TEXT," + // 10: COL_PERSONALIZADA_GRUPO_1
                "\"ID__EMPRESA\" INTEGER);"); // 11: ID_EMPRESA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, no error is raised when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity's fields to an insert or update statement, with parameter index equal to
     * property ordinal + 1, so ID_GROUP binds at 1 and ID_EMPRESA at 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GROUP entity) {
        // Clearing first is needed because a statement can be reused. A field that is null now is
        // skipped below, and without the clear it would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long ID_GROUP = entity.getID_GROUP();
        // A null id stays unbound and so NULL, which on insert makes SQLite assign a new rowid.
        if (ID_GROUP != null) {
            stmt.bindLong(1, ID_GROUP);
        }
 
        String DESCRIPCION_GRUPO = entity.getDESCRIPCION_GRUPO();
        if (DESCRIPCION_GRUPO != null) {
            stmt.bindString(2, DESCRIPCION_GRUPO);
        }
 
        String DIRECCION_GRUPO = entity.getDIRECCION_GRUPO();
        if (DIRECCION_GRUPO != null) {
            stmt.bindString(3, DIRECCION_GRUPO);
        }
 
        String GPS_LATITUD_GRUPO = entity.getGPS_LATITUD_GRUPO();
        if (GPS_LATITUD_GRUPO != null) {
            stmt.bindString(4, GPS_LATITUD_GRUPO);
        }
 
        String GPS_LONGITUD_GRUPO = entity.getGPS_LONGITUD_GRUPO();
        if (GPS_LONGITUD_GRUPO != null) {
            stmt.bindString(5, GPS_LONGITUD_GRUPO);
        }
 
        Integer ALERTA_TOLERANCIA_GPS = entity.getALERTA_TOLERANCIA_GPS();
        if (ALERTA_TOLERANCIA_GPS != null) {
            stmt.bindLong(6, ALERTA_TOLERANCIA_GPS);
        }
 
        String CODIGO_CENTRO_COSTOS = entity.getCODIGO_CENTRO_COSTOS();
        if (CODIGO_CENTRO_COSTOS != null) {
            stmt.bindString(7, CODIGO_CENTRO_COSTOS);
        }
 
        Integer DOTACION_MINIMA = entity.getDOTACION_MINIMA();
        if (DOTACION_MINIMA != null) {
            stmt.bindLong(8, DOTACION_MINIMA);
        }
 
        Integer DOTACION_SUGERIDA = entity.getDOTACION_SUGERIDA();
        if (DOTACION_SUGERIDA != null) {
            stmt.bindLong(9, DOTACION_SUGERIDA);
        }
 
        Boolean HABILITADO = entity.getHABILITADO();
        if (HABILITADO != null) {
            // true binds 1 and false binds 0. A null is skipped and stored as NULL, so the column
            // can hold three states.
            stmt.bindLong(10, HABILITADO ? 1L: 0L);
        }
 
        String COL_PERSONALIZADA_GRUPO_1 = entity.getCOL_PERSONALIZADA_GRUPO_1();
        if (COL_PERSONALIZADA_GRUPO_1 != null) {
            stmt.bindString(11, COL_PERSONALIZADA_GRUPO_1);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(12, ID_EMPRESA);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but to a raw Android
     * SQLiteStatement. Any column change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GROUP entity) {
        stmt.clearBindings();
 
        Long ID_GROUP = entity.getID_GROUP();
        if (ID_GROUP != null) {
            stmt.bindLong(1, ID_GROUP);
        }
 
        String DESCRIPCION_GRUPO = entity.getDESCRIPCION_GRUPO();
        if (DESCRIPCION_GRUPO != null) {
            stmt.bindString(2, DESCRIPCION_GRUPO);
        }
 
        String DIRECCION_GRUPO = entity.getDIRECCION_GRUPO();
        if (DIRECCION_GRUPO != null) {
            stmt.bindString(3, DIRECCION_GRUPO);
        }
 
        String GPS_LATITUD_GRUPO = entity.getGPS_LATITUD_GRUPO();
        if (GPS_LATITUD_GRUPO != null) {
            stmt.bindString(4, GPS_LATITUD_GRUPO);
        }
 
        String GPS_LONGITUD_GRUPO = entity.getGPS_LONGITUD_GRUPO();
        if (GPS_LONGITUD_GRUPO != null) {
            stmt.bindString(5, GPS_LONGITUD_GRUPO);
        }
 
        Integer ALERTA_TOLERANCIA_GPS = entity.getALERTA_TOLERANCIA_GPS();
        if (ALERTA_TOLERANCIA_GPS != null) {
            stmt.bindLong(6, ALERTA_TOLERANCIA_GPS);
        }
 
        String CODIGO_CENTRO_COSTOS = entity.getCODIGO_CENTRO_COSTOS();
        if (CODIGO_CENTRO_COSTOS != null) {
            stmt.bindString(7, CODIGO_CENTRO_COSTOS);
        }
 
        Integer DOTACION_MINIMA = entity.getDOTACION_MINIMA();
        if (DOTACION_MINIMA != null) {
            stmt.bindLong(8, DOTACION_MINIMA);
        }
 
        Integer DOTACION_SUGERIDA = entity.getDOTACION_SUGERIDA();
        if (DOTACION_SUGERIDA != null) {
            stmt.bindLong(9, DOTACION_SUGERIDA);
        }
 
        Boolean HABILITADO = entity.getHABILITADO();
        if (HABILITADO != null) {
            stmt.bindLong(10, HABILITADO ? 1L: 0L);
        }
 
        String COL_PERSONALIZADA_GRUPO_1 = entity.getCOL_PERSONALIZADA_GRUPO_1();
        if (COL_PERSONALIZADA_GRUPO_1 != null) {
            stmt.bindString(11, COL_PERSONALIZADA_GRUPO_1);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(12, ID_EMPRESA);
        }
    }

    /**
     * Reads only the key column. offset is the index of this entity's first column in the cursor
     * row, so with offset 3 the key is read from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GROUP readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before it is read, so that SQL NULL comes back as a Java
        // null rather than as whatever the cursor getter returns for NULL.
        GROUP entity = new GROUP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_GROUP
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DESCRIPCION_GRUPO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DIRECCION_GRUPO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // GPS_LATITUD_GRUPO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // GPS_LONGITUD_GRUPO
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ALERTA_TOLERANCIA_GPS
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CODIGO_CENTRO_COSTOS
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // DOTACION_MINIMA
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // DOTACION_SUGERIDA
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // HABILITADO
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // COL_PERSONALIZADA_GRUPO_1
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // ID_EMPRESA
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GROUP entity, int offset) {
        // Refills an existing entity instead of allocating a new one, using the same offsets and
        // null handling as the constructor form above.
        entity.setID_GROUP(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDESCRIPCION_GRUPO(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDIRECCION_GRUPO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGPS_LATITUD_GRUPO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGPS_LONGITUD_GRUPO(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setALERTA_TOLERANCIA_GPS(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCODIGO_CENTRO_COSTOS(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDOTACION_MINIMA(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDOTACION_SUGERIDA(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Any nonzero stored value reads back as true: 1 gives true and 0 gives false.
        entity.setHABILITADO(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCOL_PERSONALIZADA_GRUPO_1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setID_EMPRESA(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GROUP entity, long rowId) {
        // rowId is the value SQLite assigned on insert, and ID__GROUP is that rowid. Inserting
        // with ID_GROUP null and getting rowId 42 sets ID_GROUP to 42, so later updates and
        // deletes find the row.
        entity.setID_GROUP(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GROUP entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getID_GROUP();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GROUP entity) {
        // Unlike getKey, this expects a non-null entity, and it reports no key while ID_GROUP is
        // still null.
        return entity.getID_GROUP() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update rows of this table from entity instances.
        return true;
    }
    
}
