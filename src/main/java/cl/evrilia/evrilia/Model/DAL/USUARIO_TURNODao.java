/*
 * Maps USUARIO_TURNO objects to rows of the SQLite table USUARIO__TURNO through greenDAO's
 * AbstractDao, which calls these methods during insert, update, load and query. Each Property's
 * ordinal is the column's position: createTable declares the columns in that order, bindValues
 * writes field N to statement slot N+1, and the readEntity methods read field N from cursor column
 * offset+N. All four must stay aligned when a column is added, removed or reordered. One lazily
 * built query, cached in a field, serves the to-many lookup of rows by ID_USUARIO, with a
 * per-thread copy for each caller.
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
 * DAO for table "USUARIO__TURNO".
*/
public class USUARIO_TURNODao extends AbstractDao<USUARIO_TURNO, Long> {

    /**
     * Must match the table name written literally in the createTable and dropTable SQL; renaming
     * one without the others makes the DAO address a table that does not exist.
     */
    public static final String TABLENAME = "USUARIO__TURNO";

    /**
     * Properties of entity USUARIO_TURNO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the last is the SQL column name. The true
         * flag marks "_id" as the primary key, the only key column here, and readKey reads it from
         * position 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ID_USUARIO = new Property(1, Long.class, "ID_USUARIO", false, "ID__USUARIO");
        public final static Property INICIO_TURNO = new Property(2, String.class, "INICIO_TURNO", false, "INICIO__TURNO");
        public final static Property FIN_TURNO = new Property(3, String.class, "FIN_TURNO", false, "FIN__TURNO");
        public final static Property INICIO_TRAMO = new Property(4, String.class, "INICIO_TRAMO", false, "INICIO__TRAMO");
        public final static Property FIN_TRAMO = new Property(5, String.class, "FIN_TRAMO", false, "FIN__TRAMO");
        public final static Property TIPO_TURNO = new Property(6, String.class, "TIPO_TURNO", false, "TIPO__TURNO");
        public final static Property HORAS_TURNO_FIJO = new Property(7, String.class, "HORAS_TURNO_FIJO", false, "HORAS__TURNO__FIJO");
        public final static Property HORAS_EXTRA_AT = new Property(8, String.class, "HORAS_EXTRA_AT", false, "HORAS__EXTRA__AT");
        public final static Property HORAS_EXTRA_DT = new Property(9, String.class, "HORAS_EXTRA_DT", false, "HORAS__EXTRA__DT");
        public final static Property DESCRIPCION_TIPO_PERMISO = new Property(10, String.class, "DESCRIPCION_TIPO_PERMISO", false, "DESCRIPCION__TIPO__PERMISO");
        public final static Property INICIO_PERMISO = new Property(11, String.class, "INICIO_PERMISO", false, "INICIO__PERMISO");
        public final static Property FIN_PERMISO = new Property(12, String.class, "FIN_PERMISO", false, "FIN__PERMISO");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and turned back into Boolean on read;
         * the same applies to ordinal 15.
         */
        public final static Property PERMISO_PARCIAL = new Property(13, Boolean.class, "PERMISO_PARCIAL", false, "PERMISO__PARCIAL");
        public final static Property CANTIDAD_HORAS_PERMISO = new Property(14, String.class, "CANTIDAD_HORAS_PERMISO", false, "CANTIDAD__HORAS__PERMISO");
        public final static Property PERMISO_NO_PERMITE_MARCA = new Property(15, Boolean.class, "PERMISO_NO_PERMITE_MARCA", false, "PERMISO__NO__PERMITE__MARCA");
        public final static Property ID_GRUPO = new Property(16, Long.class, "ID_GRUPO", false, "ID__GRUPO");
    }

    /**
     * Stays null until the first call to _queryUSUARIO_USUARIO_TURNOList, which builds it once
     * under a lock and then reuses it.
     */
    private Query<USUARIO_TURNO> uSUARIO_USUARIO_TURNOListQuery;

    /**
     * Both constructors pass their arguments straight to AbstractDao, the second also giving it
     * the DaoSession.
     */
    public USUARIO_TURNODao(DaoConfig config) {
        super(config);
    }
    
    public USUARIO_TURNODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only "_id" has a constraint: as INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a
        // fresh row id when it is inserted as NULL. Every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USUARIO__TURNO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID__USUARIO\" INTEGER," + // 1: ID_USUARIO
                "\"INICIO__TURNO\" TEXT," + // 2: INICIO_TURNO
                "\"FIN__TURNO\" TEXT," + // 3: FIN_TURNO
                "\"INICIO__TRAMO\" TEXT," + // 4: INICIO_TRAMO
                "\"FIN__TRAMO\" TEXT," + // 5: FIN_TRAMO
                "\"TIPO__TURNO\" TEXT," + // 6: TIPO_TURNO
                "\"HORAS__TURNO__FIJO\" TEXT," + // 7: HORAS_TURNO_FIJO
                "\"HORAS__EXTRA__AT\" TEXT," + // 8: HORAS_EXTRA_AT
                "\"HORAS__EXTRA__DT\" TEXT," + // 9: HORAS_EXTRA_DT
                "\"DESCRIPCION__TIPO__PERMISO\" TEXT," + // 10: DESCRIPCION_TIPO_PERMISO
                "\"INICIO__PERMISO\" TEXT," + // 11: INICIO_PERMISO
                "\"FIN__PERMISO\" TEXT," + // 12: FIN_PERMISO
                "\"PERMISO__PARCIAL\" INTEGER," + // 13: PERMISO_PARCIAL
                "\"CANTIDAD__HORAS__PERMISO\" TEXT," + // 14: CANTIDAD_HORAS_PERMISO
                "\"PERMISO__NO__PERMITE__MARCA\" INTEGER," + // 15: PERMISO_NO_PERMITE_MARCA
                "\"ID__GRUPO\" INTEGER);"); // 16: ID_GRUPO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, DROP fails if the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USUARIO__TURNO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, USUARIO_TURNO entity) {
        // Null fields are skipped below, not bound, so clearing first is what turns them into SQL
        // NULL. Without it, a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so on insert SQLite assigns the id through
            // AUTOINCREMENT and updateKeyAfterInsert copies it back.
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String INICIO_TURNO = entity.getINICIO_TURNO();
        if (INICIO_TURNO != null) {
            stmt.bindString(3, INICIO_TURNO);
        }
 
        String FIN_TURNO = entity.getFIN_TURNO();
        if (FIN_TURNO != null) {
            stmt.bindString(4, FIN_TURNO);
        }
 
        String INICIO_TRAMO = entity.getINICIO_TRAMO();
        if (INICIO_TRAMO != null) {
            stmt.bindString(5, INICIO_TRAMO);
        }
 
        String FIN_TRAMO = entity.getFIN_TRAMO();
        if (FIN_TRAMO != null) {
            stmt.bindString(6, FIN_TRAMO);
        }
 
        String TIPO_TURNO = entity.getTIPO_TURNO();
        if (TIPO_TURNO != null) {
            stmt.bindString(7, TIPO_TURNO);
        }
 
        String HORAS_TURNO_FIJO = entity.getHORAS_TURNO_FIJO();
        if (HORAS_TURNO_FIJO != null) {
            stmt.bindString(8, HORAS_TURNO_FIJO);
        }
 
        String HORAS_EXTRA_AT = entity.getHORAS_EXTRA_AT();
        if (HORAS_EXTRA_AT != null) {
            stmt.bindString(9, HORAS_EXTRA_AT);
        }
 
        String HORAS_EXTRA_DT = entity.getHORAS_EXTRA_DT();
        if (HORAS_EXTRA_DT != null) {
            stmt.bindString(10, HORAS_EXTRA_DT);
        }
 
        String DESCRIPCION_TIPO_PERMISO = entity.getDESCRIPCION_TIPO_PERMISO();
        if (DESCRIPCION_TIPO_PERMISO != null) {
            stmt.bindString(11, DESCRIPCION_TIPO_PERMISO);
        }
 
        String INICIO_PERMISO = entity.getINICIO_PERMISO();
        if (INICIO_PERMISO != null) {
            stmt.bindString(12, INICIO_PERMISO);
        }
 
        String FIN_PERMISO = entity.getFIN_PERMISO();
        if (FIN_PERMISO != null) {
            stmt.bindString(13, FIN_PERMISO);
        }
 
        Boolean PERMISO_PARCIAL = entity.getPERMISO_PARCIAL();
        if (PERMISO_PARCIAL != null) {
            // true binds 1 and false binds 0; readEntity maps any nonzero value back to true.
            stmt.bindLong(14, PERMISO_PARCIAL ? 1L: 0L);
        }
 
        String CANTIDAD_HORAS_PERMISO = entity.getCANTIDAD_HORAS_PERMISO();
        if (CANTIDAD_HORAS_PERMISO != null) {
            stmt.bindString(15, CANTIDAD_HORAS_PERMISO);
        }
 
        Boolean PERMISO_NO_PERMITE_MARCA = entity.getPERMISO_NO_PERMITE_MARCA();
        if (PERMISO_NO_PERMITE_MARCA != null) {
            stmt.bindLong(16, PERMISO_NO_PERMITE_MARCA ? 1L: 0L);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            // Slot 17 is the last one and corresponds to ordinal 16; it must stay in step with the
            // column count in createTable.
            stmt.bindLong(17, ID_GRUPO);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but written against Android's
     * SQLiteStatement directly. The two bodies must be changed together or the two statement paths
     * will store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, USUARIO_TURNO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(2, ID_USUARIO);
        }
 
        String INICIO_TURNO = entity.getINICIO_TURNO();
        if (INICIO_TURNO != null) {
            stmt.bindString(3, INICIO_TURNO);
        }
 
        String FIN_TURNO = entity.getFIN_TURNO();
        if (FIN_TURNO != null) {
            stmt.bindString(4, FIN_TURNO);
        }
 
        String INICIO_TRAMO = entity.getINICIO_TRAMO();
        if (INICIO_TRAMO != null) {
            stmt.bindString(5, INICIO_TRAMO);
        }
 
        String FIN_TRAMO = entity.getFIN_TRAMO();
        if (FIN_TRAMO != null) {
            stmt.bindString(6, FIN_TRAMO);
        }
 
        String TIPO_TURNO = entity.getTIPO_TURNO();
        if (TIPO_TURNO != null) {
            stmt.bindString(7, TIPO_TURNO);
        }
 
        String HORAS_TURNO_FIJO = entity.getHORAS_TURNO_FIJO();
        if (HORAS_TURNO_FIJO != null) {
            stmt.bindString(8, HORAS_TURNO_FIJO);
        }
 
        String HORAS_EXTRA_AT = entity.getHORAS_EXTRA_AT();
        if (HORAS_EXTRA_AT != null) {
            stmt.bindString(9, HORAS_EXTRA_AT);
        }
 
        String HORAS_EXTRA_DT = entity.getHORAS_EXTRA_DT();
        if (HORAS_EXTRA_DT != null) {
            stmt.bindString(10, HORAS_EXTRA_DT);
        }
 
        String DESCRIPCION_TIPO_PERMISO = entity.getDESCRIPCION_TIPO_PERMISO();
        if (DESCRIPCION_TIPO_PERMISO != null) {
            stmt.bindString(11, DESCRIPCION_TIPO_PERMISO);
        }
 
        String INICIO_PERMISO = entity.getINICIO_PERMISO();
        if (INICIO_PERMISO != null) {
            stmt.bindString(12, INICIO_PERMISO);
        }
 
        String FIN_PERMISO = entity.getFIN_PERMISO();
        if (FIN_PERMISO != null) {
            stmt.bindString(13, FIN_PERMISO);
        }
 
        Boolean PERMISO_PARCIAL = entity.getPERMISO_PARCIAL();
        if (PERMISO_PARCIAL != null) {
            stmt.bindLong(14, PERMISO_PARCIAL ? 1L: 0L);
        }
 
        String CANTIDAD_HORAS_PERMISO = entity.getCANTIDAD_HORAS_PERMISO();
        if (CANTIDAD_HORAS_PERMISO != null) {
            stmt.bindString(15, CANTIDAD_HORAS_PERMISO);
        }
 
        Boolean PERMISO_NO_PERMITE_MARCA = entity.getPERMISO_NO_PERMITE_MARCA();
        if (PERMISO_NO_PERMITE_MARCA != null) {
            stmt.bindLong(16, PERMISO_NO_PERMITE_MARCA ? 1L: 0L);
        }
 
        Long ID_GRUPO = entity.getID_GRUPO();
        if (ID_GRUPO != null) {
            stmt.bindLong(17, ID_GRUPO);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets them sit after
        // other columns in a joined result. For example, with offset 5 the key is read from column
        // 5 and ID_GRUPO from column 21.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public USUARIO_TURNO readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, offset+0 through offset+16. Each NULL column
        // becomes a null field, and the two INTEGER flags become true when nonzero.
        USUARIO_TURNO entity = new USUARIO_TURNO(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_USUARIO
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // INICIO_TURNO
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FIN_TURNO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // INICIO_TRAMO
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FIN_TRAMO
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // TIPO_TURNO
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // HORAS_TURNO_FIJO
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // HORAS_EXTRA_AT
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // HORAS_EXTRA_DT
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DESCRIPCION_TIPO_PERMISO
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // INICIO_PERMISO
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // FIN_PERMISO
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // PERMISO_PARCIAL
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // CANTIDAD_HORAS_PERMISO
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // PERMISO_NO_PERMITE_MARCA
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // ID_GRUPO
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, USUARIO_TURNO entity, int offset) {
        // Overwrites every field of an existing object, including the id, and does not keep any
        // earlier value: a NULL column sets the field back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_USUARIO(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setINICIO_TURNO(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFIN_TURNO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setINICIO_TRAMO(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFIN_TRAMO(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTIPO_TURNO(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHORAS_TURNO_FIJO(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHORAS_EXTRA_AT(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHORAS_EXTRA_DT(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDESCRIPCION_TIPO_PERMISO(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setINICIO_PERMISO(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFIN_PERMISO(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPERMISO_PARCIAL(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setCANTIDAD_HORAS_PERMISO(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPERMISO_NO_PERMITE_MARCA(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setID_GRUPO(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(USUARIO_TURNO entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it in the entity makes later updates
        // and deletes target the new row, and the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(USUARIO_TURNO entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(USUARIO_TURNO entity) {
        // True once an id is set, whether by the caller or after insert. The entity is
        // dereferenced directly, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update operations on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "uSUARIO_USUARIO_TURNOList" to-many relationship of USUARIO. */
    public List<USUARIO_TURNO> _queryUSUARIO_USUARIO_TURNOList(Long ID_USUARIO) {
        // Locking on the DAO makes concurrent first callers build and store a single shared query
        // instead of racing on the field.
        synchronized (this) {
            if (uSUARIO_USUARIO_TURNOListQuery == null) {
                QueryBuilder<USUARIO_TURNO> queryBuilder = queryBuilder();
                // eq(null) only creates the "ID__USUARIO = ?" placeholder; the real value is bound
                // for each call below.
                queryBuilder.where(Properties.ID_USUARIO.eq(null));
                uSUARIO_USUARIO_TURNOListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot change a query another thread is running.
        Query<USUARIO_TURNO> query = uSUARIO_USUARIO_TURNOListQuery.forCurrentThread();
        // Parameter 0 is the only condition in the query. Passing null matches no rows, because an
        // SQL equality test against NULL is never true.
        query.setParameter(0, ID_USUARIO);
        // Runs the query and returns every row with that ID_USUARIO, or an empty list when there
        // are none.
        return query.list();
    }

}
