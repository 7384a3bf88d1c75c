/*
 * Maps USER_SETUP objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by the
 * Long ID_USUARIO. Properties gives each of the 38 columns an ordinal, and createTable declares
 * the columns in that same order. bindValues writes field N to statement parameter N+1, and both
 * readEntity methods read field N from cursor column offset+N, so all four must keep the same
 * order or values land in the wrong fields. Booleans are stored as INTEGER 1/0, and a Java null is
 * kept as SQL NULL in both directions. After an insert, the row id SQLite assigns is written back
 * into ID_USUARIO.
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
 * DAO for table "USER__SETUP".
*/
public class USER_SETUPDao extends AbstractDao<USER_SETUP, Long> {

    /**
     * Table name as the base class sees it; createTable, dropTable and the index statement repeat
     * the quoted literal "USER__SETUP" instead of using this constant, so a rename must change
     * every one of them.
     */
    public static final String TABLENAME = "USER__SETUP";

    /**
     * Properties of entity USER_SETUP.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; this
         * is the only property with the flag set to true. Each column name doubles the underscores
         * of the property name, so ID_MARCA_JORNADA is stored as ID__MARCA__JORNADA. Queries built
         * from these properties use the column name.
         */
        public final static Property ID_USUARIO = new Property(0, Long.class, "ID_USUARIO", true, "ID__USUARIO");
        public final static Property ID_MARCA_JORNADA = new Property(1, Long.class, "ID_MARCA_JORNADA", false, "ID__MARCA__JORNADA");
        public final static Property ID_MARCA_TAREA = new Property(2, Long.class, "ID_MARCA_TAREA", false, "ID__MARCA__TAREA");
        /**
         * Ordinal 3 is read from cursor column offset+3 and bound to parameter 4. Its column is
         * the only one with a secondary index, created at the end of createTable.
         */
        public final static Property DATE_MODIFIED = new Property(3, String.class, "DATE_MODIFIED", false, "DATE__MODIFIED");
        /**
         * The two HOLGURA values and the later HOLGURA_MAXIMA pair are kept as String and stored
         * as TEXT; nothing in this class parses or checks their format.
         */
        public final static Property HOLGURA_ENTRADA = new Property(4, String.class, "HOLGURA_ENTRADA", false, "HOLGURA__ENTRADA");
        public final static Property HOLGURA_SALIDA = new Property(5, String.class, "HOLGURA_SALIDA", false, "HOLGURA__SALIDA");
        /**
         * Boolean properties such as this one have INTEGER columns. bindValues encodes true as 1
         * and false as 0, and readEntity turns any nonzero value back into true.
         */
        public final static Property MARCAR_FUERA_TURNO = new Property(6, Boolean.class, "MARCAR_FUERA_TURNO", false, "MARCAR__FUERA__TURNO");
        public final static Property TRACKING_ENABLED = new Property(7, Boolean.class, "TRACKING_ENABLED", false, "TRACKING__ENABLED");
        /**
         * Integer properties are bound as long and read back with getInt, so a stored value
         * outside the int range would not come back intact.
         */
        public final static Property DATA_HASH = new Property(8, Integer.class, "DATA_HASH", false, "DATA__HASH");
        public final static Property TURNOS_HASH = new Property(9, Integer.class, "TURNOS_HASH", false, "TURNOS__HASH");
        public final static Property USA_APP = new Property(10, Boolean.class, "USA_APP", false, "USA__APP");
        public final static Property RESTRICCION_CUADRILLAS = new Property(11, Boolean.class, "RESTRICCION_CUADRILLAS", false, "RESTRICCION__CUADRILLAS");
        public final static Property BLOQUEAR_APPS_NO_DESEADAS = new Property(12, Boolean.class, "BLOQUEAR_APPS_NO_DESEADAS", false, "BLOQUEAR__APPS__NO__DESEADAS");
        public final static Property REQUIERE_VALIDACION = new Property(13, Boolean.class, "REQUIERE_VALIDACION", false, "REQUIERE__VALIDACION");
        public final static Property USA_PROYECTOS = new Property(14, Boolean.class, "USA_PROYECTOS", false, "USA__PROYECTOS");
        public final static Property MEDIO_REQUIERE_UBICACION = new Property(15, Boolean.class, "MEDIO_REQUIERE_UBICACION", false, "MEDIO__REQUIERE__UBICACION");
        public final static Property PAIS_EMPRESA = new Property(16, String.class, "PAIS_EMPRESA", false, "PAIS__EMPRESA");
        /**
         * ID_EMPRESA is an Integer, unlike the Long ID fields at ordinals 0 to 2, so it is bound
         * and read as an int-sized value.
         */
        public final static Property ID_EMPRESA = new Property(17, Integer.class, "ID_EMPRESA", false, "ID__EMPRESA");
        public final static Property ES_COORDINADOR_MARCAS = new Property(18, Boolean.class, "ES_COORDINADOR_MARCAS", false, "ES__COORDINADOR__MARCAS");
        public final static Property USA_CUADRILLAS = new Property(19, Boolean.class, "USA_CUADRILLAS", false, "USA__CUADRILLAS");
        public final static Property ZONA_HORARIA_OFFSET = new Property(20, Integer.class, "ZONA_HORARIA_OFFSET", false, "ZONA__HORARIA__OFFSET");
        public final static Property USA_FACE_SERVICES = new Property(21, Boolean.class, "USA_FACE_SERVICES", false, "USA__FACE__SERVICES");
        public final static Property ID_FACE_SERVICES_EMPRESA = new Property(22, String.class, "ID_FACE_SERVICES_EMPRESA", false, "ID__FACE__SERVICES__EMPRESA");
        public final static Property ID_FACE_SERVICES_USUARIO = new Property(23, String.class, "ID_FACE_SERVICES_USUARIO", false, "ID__FACE__SERVICES__USUARIO");
        public final static Property USA_MARCAJE_GRUPOS = new Property(24, Boolean.class, "USA_MARCAJE_GRUPOS", false, "USA__MARCAJE__GRUPOS");
        public final static Property PERMITE_MARCA_OTRO_GRUPO = new Property(25, Boolean.class, "PERMITE_MARCA_OTRO_GRUPO", false, "PERMITE__MARCA__OTRO__GRUPO");
        public final static Property HOLGURA_MAXIMA_ENTRADA_TURNO = new Property(26, String.class, "HOLGURA_MAXIMA_ENTRADA_TURNO", false, "HOLGURA__MAXIMA__ENTRADA__TURNO");
        public final static Property HOLGURA_MAXIMA_SALIDA_TURNO = new Property(27, String.class, "HOLGURA_MAXIMA_SALIDA_TURNO", false, "HOLGURA__MAXIMA__SALIDA__TURNO");
        public final static Property BLOQUEA_MARCA_SALIDA_ENTRADA = new Property(28, Boolean.class, "BLOQUEA_MARCA_SALIDA_ENTRADA", false, "BLOQUEA__MARCA__SALIDA__ENTRADA");
        public final static Property OPCIONES_PUNTO_VENTA = new Property(29, Integer.class, "OPCIONES_PUNTO_VENTA", false, "OPCIONES__PUNTO__VENTA");
        public final static Property OCULTAR_COLACION = new Property(30, Integer.class, "OCULTAR_COLACION", false, "OCULTAR__COLACION");
        public final static Property UMBRAL_DOBLE_MARCA = new Property(31, Integer.class, "UMBRAL_DOBLE_MARCA", false, "UMBRAL__DOBLE__MARCA");
        public final static Property BLOQUEO_POR_UBICACION_PROYECTO = new Property(32, Boolean.class, "BLOQUEO_POR_UBICACION_PROYECTO", false, "BLOQUEO__POR__UBICACION__PROYECTO");
        public final static Property USA_CUADRILLAS_ACTIVIDADES = new Property(33, Boolean.class, "USA_CUADRILLAS_ACTIVIDADES", false, "USA__CUADRILLAS__ACTIVIDADES");
        public final static Property BLOQUEO_UBICACION = new Property(34, Integer.class, "BLOQUEO_UBICACION", false, "BLOQUEO__UBICACION");
        public final static Property RESTRICCION_JORNADA_ACTIVIDAD = new Property(35, Boolean.class, "RESTRICCION_JORNADA_ACTIVIDAD", false, "RESTRICCION__JORNADA__ACTIVIDAD");
        public final static Property FORZAR_ACTIVIDAD_EN_JORNADA = new Property(36, Boolean.class, "FORZAR_ACTIVIDAD_EN_JORNADA", false, "FORZAR__ACTIVIDAD__EN__JORNADA");
        /**
         * The last ordinal is 37. A new column needs ordinal 38, a column entry at the end of
         * createTable, parameter 39 in both bindValues overloads, offset+38 in both readEntity
         * methods and a matching constructor argument.
         */
        public final static Property USA_PROYECTOS_TAREAS_USUARIO = new Property(37, Boolean.class, "USA_PROYECTOS_TAREAS_USUARIO", false, "USA__PROYECTOS__TAREAS__USUARIO");
    }


    /**
     * Builds the DAO from table metadata only, without a session.
     */
    public USER_SETUPDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form lets the base class reach the DaoSession that owns this DAO.
     */
    public USER_SETUPDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with ifNotExists true a
        // second call does nothing, while with false it fails once the table exists. For example,
        // createTable(db, true) issues CREATE TABLE IF NOT EXISTS "USER__SETUP" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID__USUARIO is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so
        // inserting a NULL key makes SQLite assign one. No other column has NOT NULL or a default,
        // so every field may be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"USER__SETUP\" (" + //
                "\"ID__USUARIO\" INTEGER PRIMARY KEY ," + // 0: ID_USUARIO
                "\"ID__MARCA__JORNADA\" INTEGER," + // 1: ID_MARCA_JORNADA
                "\"ID__MARCA__TAREA\" INTEGER," + // 2: ID_MARCA_TAREA
                "\"DATE__MODIFIED\" TEXT," + // 3: DATE_MODIFIED
                "\"HOLGURA__ENTRADA\" TEXT," + // 4: HOLGURA_ENTRADA
                "\"HOLGURA__SALIDA\" TEXT," + // 5: HOLGURA_SALIDA
                "\"MARCAR__FUERA__TURNO\" INTEGER," + // 6: MARCAR_FUERA_TURNO
                "\"TRACKING__ENABLED\" INTEGER," + // 7: TRACKING_ENABLED
                "\"DATA__HASH\" INTEGER," + // 8: DATA_HASH
                "\"TURNOS__HASH\" INTEGER," + // 9: TURNOS_HASH
                "\"USA__APP\" INTEGER," + // 10: USA_APP
                "\"RESTRICCION__CUADRILLAS\" INTEGER," + // 11: RESTRICCION_CUADRILLAS
                "\"BLOQUEAR__APPS__NO__DESEADAS\" INTEGER," + // 12: BLOQUEAR_APPS_NO_DESEADAS
                "\"REQUIERE__VALIDACION\" INTEGER," + // 13: REQUIERE_VALIDACION
                "\"USA__PROYECTOS\" INTEGER," + // 14: USA_PROYECTOS
                "\"MEDIO__REQUIERE__UBICACION\" INTEGER," + // 15: MEDIO_REQUIERE_UBICACION
                "\"PAIS__EMPRESA\" TEXT," + // 16: PAIS_EMPRESA
                "\"ID__EMPRESA\" INTEGER," + // 17: ID_EMPRESA
                "\"ES__COORDINADOR__MARCAS\" INTEGER," + // 18: ES_COORDINADOR_MARCAS
                "\"USA__CUADRILLAS\" INTEGER," + // 19: USA_CUADRILLAS
                "\"ZONA__HORARIA__OFFSET\" INTEGER," + // 20: ZONA_HORARIA_OFFSET
                "\"USA__FACE__SERVICES\" INTEGER," + // 21: USA_FACE_SERVICES
                "\"ID__FACE__SERVICES__EMPRESA\" TEXT," + // 22: ID_FACE_SERVICES_EMPRESA
                "\"ID__FACE__SERVICES__USUARIO\" TEXT," + // 23: ID_FACE_SERVICES_USUARIO
                "\"USA__MARCAJE__GRUPOS\" INTEGER," + // 24: USA_MARCAJE_GRUPOS
                "\"PERMITE__MARCA__OTRO__GRUPO\" INTEGER," + // 25: PERMITE_MARCA_OTRO_GRUPO
                "\"HOLGURA__MAXIMA__ENTRADA__TURNO\" TEXT," + // 26: HOLGURA_MAXIMA_ENTRADA_TURNO
                "\"HOLGURA__MAXIMA__SALIDA__TURNO\" TEXT," + // 27: HOLGURA_MAXIMA_SALIDA_TURNO
                "\"BLOQUEA__MARCA__SALIDA__ENTRADA\" INTEGER," + // 28: BLOQUEA_MARCA_SALIDA_ENTRADA
                "\"OPCIONES__PUNTO__VENTA\" INTEGER," + // 29: OPCIONES_PUNTO_VENTA
                "\"OCULTAR__COLACION\" INTEGER," + // 30: OCULTAR_COLACION
                "\"UMBRAL__DOBLE__MARCA\" INTEGER," + // 31: UMBRAL_DOBLE_MARCA
                "\"BLOQUEO__POR__UBICACION__PROYECTO\" INTEGER," + // 32: BLOQUEO_POR_UBICACION_PROYECTO
                "\"USA__CUADRILLAS__ACTIVIDADES\" INTEGER," + // 33: USA_CUADRILLAS_ACTIVIDADES
                "\"BLOQUEO__UBICACION\" INTEGER," + // 34: BLOQUEO_UBICACION
                "\"RESTRICCION__JORNADA__ACTIVIDAD\" INTEGER," + // 35: RESTRICCION_JORNADA_ACTIVIDAD
                "\"FORZAR__ACTIVIDAD__EN__JORNADA\" INTEGER," + // 36: FORZAR_ACTIVIDAD_EN_JORNADA
                "\"USA__PROYECTOS__TAREAS__USUARIO\" INTEGER);"); // 37: USA_PROYECTOS_TAREAS_USUARIO
        // Creating indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER__SETUP_DATE__MODIFIED ON \"USER__SETUP\"" +
                " (\"DATE__MODIFIED\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error. SQLite also drops the
        // DATE__MODIFIED index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER__SETUP\"";
        db.execSQL(sql);
    }

    /**
     * Binds through greenDAO's Database abstraction. Parameter indexes are 1-based, so each one is
     * the property ordinal plus one; DATE_MODIFIED (ordinal 3) goes to parameter 4. Keep this in
     * step with the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, USER_SETUP entity) {
        // Insert statements are reused from one entity to the next. Without this call, a field
        // that is null now would keep the previous entity's value instead of becoming NULL,
        // because null fields are skipped below.
        stmt.clearBindings();
 
        // A null key is left unbound, so it is inserted as NULL and SQLite assigns the row id,
        // which updateKeyAfterInsert then copies back into the entity.
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(1, ID_USUARIO);
        }
 
        // Long fields are bound as they are, with no conversion.
        Long ID_MARCA_JORNADA = entity.getID_MARCA_JORNADA();
        if (ID_MARCA_JORNADA != null) {
            stmt.bindLong(2, ID_MARCA_JORNADA);
        }
 
        Long ID_MARCA_TAREA = entity.getID_MARCA_TAREA();
        if (ID_MARCA_TAREA != null) {
            stmt.bindLong(3, ID_MARCA_TAREA);
        }
 
        // Strings are bound unchanged. An empty string stays distinct from NULL, because only a
        // null reference skips the bind.
        String DATE_MODIFIED = entity.getDATE_MODIFIED();
        if (DATE_MODIFIED != null) {
            stmt.bindString(4, DATE_MODIFIED);
        }
 
        String HOLGURA_ENTRADA = entity.getHOLGURA_ENTRADA();
        if (HOLGURA_ENTRADA != null) {
            stmt.bindString(5, HOLGURA_ENTRADA);
        }
 
        String HOLGURA_SALIDA = entity.getHOLGURA_SALIDA();
        if (HOLGURA_SALIDA != null) {
            stmt.bindString(6, HOLGURA_SALIDA);
        }
 
        // true is bound as 1 and false as 0; a null Boolean leaves the parameter NULL, so three
        // states survive the round trip.
        Boolean MARCAR_FUERA_TURNO = entity.getMARCAR_FUERA_TURNO();
        if (MARCAR_FUERA_TURNO != null) {
            stmt.bindLong(7, MARCAR_FUERA_TURNO ? 1L: 0L);
        }
 
        Boolean TRACKING_ENABLED = entity.getTRACKING_ENABLED();
        if (TRACKING_ENABLED != null) {
            stmt.bindLong(8, TRACKING_ENABLED ? 1L: 0L);
        }
 
        // The Integer is unboxed and widened to long for the bind; for example, -5 is stored as
        // -5.
        Integer DATA_HASH = entity.getDATA_HASH();
        if (DATA_HASH != null) {
            stmt.bindLong(9, DATA_HASH);
        }
 
        Integer TURNOS_HASH = entity.getTURNOS_HASH();
        if (TURNOS_HASH != null) {
            stmt.bindLong(10, TURNOS_HASH);
        }
 
        Boolean USA_APP = entity.getUSA_APP();
        if (USA_APP != null) {
            stmt.bindLong(11, USA_APP ? 1L: 0L);
        }
 
        Boolean RESTRICCION_CUADRILLAS = entity.getRESTRICCION_CUADRILLAS();
        if (RESTRICCION_CUADRILLAS != null) {
            stmt.bindLong(12, RESTRICCION_CUADRILLAS ? 1L: 0L);
        }
 
        Boolean BLOQUEAR_APPS_NO_DESEADAS = entity.getBLOQUEAR_APPS_NO_DESEADAS();
        if (BLOQUEAR_APPS_NO_DESEADAS != null) {
            stmt.bindLong(13, BLOQUEAR_APPS_NO_DESEADAS ? 1L: 0L);
        }
 
        Boolean REQUIERE_VALIDACION = entity.getREQUIERE_VALIDACION();
        if (REQUIERE_VALIDACION != null) {
            stmt.bindLong(14, REQUIERE_VALIDACION ? 1L: 0L);
        }
 
        Boolean USA_PROYECTOS = entity.getUSA_PROYECTOS();
        if (USA_PROYECTOS != null) {
            stmt.bindLong(15, USA_PROYECTOS ? 1L: 0L);
        }
 
        Boolean MEDIO_REQUIERE_UBICACION = entity.getMEDIO_REQUIERE_UBICACION();
        if (MEDIO_REQUIERE_UBICACION != null) {
            stmt.bindLong(16, MEDIO_REQUIERE_UBICACION ? 1L: 0L);
        }
 
        String PAIS_EMPRESA = entity.getPAIS_EMPRESA();
        if (PAIS_EMPRESA != null) {
            stmt.bindString(17, PAIS_EMPRESA);
        }
 
        // ID_EMPRESA goes to parameter 18 (ordinal 17 + 1).
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(18, ID_EMPRESA);
        }
 
        Boolean ES_COORDINADOR_MARCAS = entity.getES_COORDINADOR_MARCAS();
        if (ES_COORDINADOR_MARCAS != null) {
            stmt.bindLong(19, ES_COORDINADOR_MARCAS ? 1L: 0L);
        }
 
        Boolean USA_CUADRILLAS = entity.getUSA_CUADRILLAS();
        if (USA_CUADRILLAS != null) {
            stmt.bindLong(20, USA_CUADRILLAS ? 1L: 0L);
        }
 
        // The offset value is stored as a plain number; no time-zone conversion is done here.
        Integer ZONA_HORARIA_OFFSET = entity.getZONA_HORARIA_OFFSET();
        if (ZONA_HORARIA_OFFSET != null) {
            stmt.bindLong(21, ZONA_HORARIA_OFFSET);
        }
 
        Boolean USA_FACE_SERVICES = entity.getUSA_FACE_SERVICES();
        if (USA_FACE_SERVICES != null) {
            stmt.bindLong(22, USA_FACE_SERVICES ? 1L: 0L);
        }
 
        String ID_FACE_SERVICES_EMPRESA = entity.getID_FACE_SERVICES_EMPRESA();
        if (ID_FACE_SERVICES_EMPRESA != null) {
            stmt.bindString(23, ID_FACE_SERVICES_EMPRESA);
        }
 
        String ID_FACE_SERVICES_USUARIO = entity.getID_FACE_SERVICES_USUARIO();
        if (ID_FACE_SERVICES_USUARIO != null) {
            stmt.bindString(24, ID_FACE_SERVICES_USUARIO);
        }
 
        Boolean USA_MARCAJE_GRUPOS = entity.getUSA_MARCAJE_GRUPOS();
        if (USA_MARCAJE_GRUPOS != null) {
            stmt.bindLong(25, USA_MARCAJE_GRUPOS ? 1L: 0L);
        }
 
        Boolean PERMITE_MARCA_OTRO_GRUPO = entity.getPERMITE_MARCA_OTRO_GRUPO();
        if (PERMITE_MARCA_OTRO_GRUPO != null) {
            stmt.bindLong(26, PERMITE_MARCA_OTRO_GRUPO ? 1L: 0L);
        }
 
        String HOLGURA_MAXIMA_ENTRADA_TURNO = entity.getHOLGURA_MAXIMA_ENTRADA_TURNO();
        if (HOLGURA_MAXIMA_ENTRADA_TURNO != null) {
            stmt.bindString(27, HOLGURA_MAXIMA_ENTRADA_TURNO);
        }
 
        String HOLGURA_MAXIMA_SALIDA_TURNO = entity.getHOLGURA_MAXIMA_SALIDA_TURNO();
        if (HOLGURA_MAXIMA_SALIDA_TURNO != null) {
            stmt.bindString(28, HOLGURA_MAXIMA_SALIDA_TURNO);
        }
 
        Boolean BLOQUEA_MARCA_SALIDA_ENTRADA = entity.getBLOQUEA_MARCA_SALIDA_ENTRADA();
        if (BLOQUEA_MARCA_SALIDA_ENTRADA != null) {
            stmt.bindLong(29, BLOQUEA_MARCA_SALIDA_ENTRADA ? 1L: 0L);
        }
 
        // OPCIONES_PUNTO_VENTA, OCULTAR_COLACION, UMBRAL_DOBLE_MARCA and BLOQUEO_UBICACION are
        // Integers, not Booleans, so they are bound as numbers rather than as 1/0 flags.
        Integer OPCIONES_PUNTO_VENTA = entity.getOPCIONES_PUNTO_VENTA();
        if (OPCIONES_PUNTO_VENTA != null) {
            stmt.bindLong(30, OPCIONES_PUNTO_VENTA);
        }
 
        Integer OCULTAR_COLACION = entity.getOCULTAR_COLACION();
        if (OCULTAR_COLACION != null) {
            stmt.bindLong(31, OCULTAR_COLACION);
        }
 
        Integer UMBRAL_DOBLE_MARCA = entity.getUMBRAL_DOBLE_MARCA();
        if (UMBRAL_DOBLE_MARCA != null) {
            stmt.bindLong(32, UMBRAL_DOBLE_MARCA);
        }
 
        Boolean BLOQUEO_POR_UBICACION_PROYECTO = entity.getBLOQUEO_POR_UBICACION_PROYECTO();
        if (BLOQUEO_POR_UBICACION_PROYECTO != null) {
            stmt.bindLong(33, BLOQUEO_POR_UBICACION_PROYECTO ? 1L: 0L);
        }
 
        Boolean USA_CUADRILLAS_ACTIVIDADES = entity.getUSA_CUADRILLAS_ACTIVIDADES();
        if (USA_CUADRILLAS_ACTIVIDADES != null) {
            stmt.bindLong(34, USA_CUADRILLAS_ACTIVIDADES ? 1L: 0L);
        }
 
        Integer BLOQUEO_UBICACION = entity.getBLOQUEO_UBICACION();
        if (BLOQUEO_UBICACION != null) {
            stmt.bindLong(35, BLOQUEO_UBICACION);
        }
 
        Boolean RESTRICCION_JORNADA_ACTIVIDAD = entity.getRESTRICCION_JORNADA_ACTIVIDAD();
        if (RESTRICCION_JORNADA_ACTIVIDAD != null) {
            stmt.bindLong(36, RESTRICCION_JORNADA_ACTIVIDAD ? 1L: 0L);
        }
 
        Boolean FORZAR_ACTIVIDAD_EN_JORNADA = entity.getFORZAR_ACTIVIDAD_EN_JORNADA();
        if (FORZAR_ACTIVIDAD_EN_JORNADA != null) {
            stmt.bindLong(37, FORZAR_ACTIVIDAD_EN_JORNADA ? 1L: 0L);
        }
 
        Boolean USA_PROYECTOS_TAREAS_USUARIO = entity.getUSA_PROYECTOS_TAREAS_USUARIO();
        if (USA_PROYECTOS_TAREAS_USUARIO != null) {
            // Parameter 38 is the last one and matches the 38 columns in createTable, so the
            // statement's parameter count must stay at 38.
            stmt.bindLong(38, USA_PROYECTOS_TAREAS_USUARIO ? 1L: 0L);
        }
    }

    /**
     * Same mapping as the Database overload, but on a plain Android SQLiteStatement. Every index
     * and conversion has to match that overload, or rows written by the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, USER_SETUP entity) {
        // Clears values left from the previous entity on this reused statement, for the same
        // reason as in the overload above.
        stmt.clearBindings();
 
        // A null key stays unbound here as well, so SQLite chooses the row id on insert.
        Long ID_USUARIO = entity.getID_USUARIO();
        if (ID_USUARIO != null) {
            stmt.bindLong(1, ID_USUARIO);
        }
 
        Long ID_MARCA_JORNADA = entity.getID_MARCA_JORNADA();
        if (ID_MARCA_JORNADA != null) {
            stmt.bindLong(2, ID_MARCA_JORNADA);
        }
 
        Long ID_MARCA_TAREA = entity.getID_MARCA_TAREA();
        if (ID_MARCA_TAREA != null) {
            stmt.bindLong(3, ID_MARCA_TAREA);
        }
 
        String DATE_MODIFIED = entity.getDATE_MODIFIED();
        if (DATE_MODIFIED != null) {
            stmt.bindString(4, DATE_MODIFIED);
        }
 
        String HOLGURA_ENTRADA = entity.getHOLGURA_ENTRADA();
        if (HOLGURA_ENTRADA != null) {
            stmt.bindString(5, HOLGURA_ENTRADA);
        }
 
        String HOLGURA_SALIDA = entity.getHOLGURA_SALIDA();
        if (HOLGURA_SALIDA != null) {
            stmt.bindString(6, HOLGURA_SALIDA);
        }
 
        // Same 1/0 encoding as the other overload, so a row written by either path reads back the
        // same.
        Boolean MARCAR_FUERA_TURNO = entity.getMARCAR_FUERA_TURNO();
        if (MARCAR_FUERA_TURNO != null) {
            stmt.bindLong(7, MARCAR_FUERA_TURNO ? 1L: 0L);
        }
 
        Boolean TRACKING_ENABLED = entity.getTRACKING_ENABLED();
        if (TRACKING_ENABLED != null) {
            stmt.bindLong(8, TRACKING_ENABLED ? 1L: 0L);
        }
 
        // Unboxed and widened to long, exactly as in the other overload.
        Integer DATA_HASH = entity.getDATA_HASH();
        if (DATA_HASH != null) {
            stmt.bindLong(9, DATA_HASH);
        }
 
        Integer TURNOS_HASH = entity.getTURNOS_HASH();
        if (TURNOS_HASH != null) {
            stmt.bindLong(10, TURNOS_HASH);
        }
 
        Boolean USA_APP = entity.getUSA_APP();
        if (USA_APP != null) {
            stmt.bindLong(11, USA_APP ? 1L: 0L);
        }
 
        Boolean RESTRICCION_CUADRILLAS = entity.getRESTRICCION_CUADRILLAS();
        if (RESTRICCION_CUADRILLAS != null) {
            stmt.bindLong(12, RESTRICCION_CUADRILLAS ? 1L: 0L);
        }
 
        Boolean BLOQUEAR_APPS_NO_DESEADAS = entity.getBLOQUEAR_APPS_NO_DESEADAS();
        if (BLOQUEAR_APPS_NO_DESEADAS != null) {
            stmt.bindLong(13, BLOQUEAR_APPS_NO_DESEADAS ? 1L: 0L);
        }
 
        Boolean REQUIERE_VALIDACION = entity.getREQUIERE_VALIDACION();
        if (REQUIERE_VALIDACION != null) {
            stmt.bindLong(14, REQUIERE_VALIDACION ? 1L: 0L);
        }
 
        Boolean USA_PROYECTOS = entity.getUSA_PROYECTOS();
        if (USA_PROYECTOS != null) {
            stmt.bindLong(15, USA_PROYECTOS ? 1L: 0L);
        }
 
        Boolean MEDIO_REQUIERE_UBICACION = entity.getMEDIO_REQUIERE_UBICACION();
        if (MEDIO_REQUIERE_UBICACION != null) {
            stmt.bindLong(16, MEDIO_REQUIERE_UBICACION ? 1L: 0L);
        }
 
        String PAIS_EMPRESA = entity.getPAIS_EMPRESA();
        if (PAIS_EMPRESA != null) {
            stmt.bindString(17, PAIS_EMPRESA);
        }
 
        Integer ID_EMPRESA = entity.getID_EMPRESA();
        if (ID_EMPRESA != null) {
            stmt.bindLong(18, ID_EMPRESA);
        }
 
        Boolean ES_COORDINADOR_MARCAS = entity.getES_COORDINADOR_MARCAS();
        if (ES_COORDINADOR_MARCAS != null) {
            stmt.bindLong(19, ES_COORDINADOR_MARCAS ? 1L: 0L);
        }
 
        Boolean USA_CUADRILLAS = entity.getUSA_CUADRILLAS();
        if (USA_CUADRILLAS != null) {
            stmt.bindLong(20, USA_CUADRILLAS ? 1L: 0L);
        }
 
        Integer ZONA_HORARIA_OFFSET = entity.getZONA_HORARIA_OFFSET();
        if (ZONA_HORARIA_OFFSET != null) {
            stmt.bindLong(21, ZONA_HORARIA_OFFSET);
        }
 
        Boolean USA_FACE_SERVICES = entity.getUSA_FACE_SERVICES();
        if (USA_FACE_SERVICES != null) {
            stmt.bindLong(22, USA_FACE_SERVICES ? 1L: 0L);
        }
 
        String ID_FACE_SERVICES_EMPRESA = entity.getID_FACE_SERVICES_EMPRESA();
        if (ID_FACE_SERVICES_EMPRESA != null) {
            stmt.bindString(23, ID_FACE_SERVICES_EMPRESA);
        }
 
        String ID_FACE_SERVICES_USUARIO = entity.getID_FACE_SERVICES_USUARIO();
        if (ID_FACE_SERVICES_USUARIO != null) {
            stmt.bindString(24, ID_FACE_SERVICES_USUARIO);
        }
 
        Boolean USA_MARCAJE_GRUPOS = entity.getUSA_MARCAJE_GRUPOS();
        if (USA_MARCAJE_GRUPOS != null) {
            stmt.bindLong(25, USA_MARCAJE_GRUPOS ? 1L: 0L);
        }
 
        Boolean PERMITE_MARCA_OTRO_GRUPO = entity.getPERMITE_MARCA_OTRO_GRUPO();
        if (PERMITE_MARCA_OTRO_GRUPO != null) {
            stmt.bindLong(26, PERMITE_MARCA_OTRO_GRUPO ? 1L: 0L);
        }
 
        String HOLGURA_MAXIMA_ENTRADA_TURNO = entity.getHOLGURA_MAXIMA_ENTRADA_TURNO();
        if (HOLGURA_MAXIMA_ENTRADA_TURNO != null) {
            stmt.bindString(27, HOLGURA_MAXIMA_ENTRADA_TURNO);
        }
 
        String HOLGURA_MAXIMA_SALIDA_TURNO = entity.getHOLGURA_MAXIMA_SALIDA_TURNO();
        if (HOLGURA_MAXIMA_SALIDA_TURNO != null) {
            stmt.bindString(28, HOLGURA_MAXIMA_SALIDA_TURNO);
        }
 
        Boolean BLOQUEA_MARCA_SALIDA_ENTRADA = entity.getBLOQUEA_MARCA_SALIDA_ENTRADA();
        if (BLOQUEA_MARCA_SALIDA_ENTRADA != null) {
            stmt.bindLong(29, BLOQUEA_MARCA_SALIDA_ENTRADA ? 1L: 0L);
        }
 
        Integer OPCIONES_PUNTO_VENTA = entity.getOPCIONES_PUNTO_VENTA();
        if (OPCIONES_PUNTO_VENTA != null) {
            stmt.bindLong(30, OPCIONES_PUNTO_VENTA);
        }
 
        Integer OCULTAR_COLACION = entity.getOCULTAR_COLACION();
        if (OCULTAR_COLACION != null) {
            stmt.bindLong(31, OCULTAR_COLACION);
        }
 
        Integer UMBRAL_DOBLE_MARCA = entity.getUMBRAL_DOBLE_MARCA();
        if (UMBRAL_DOBLE_MARCA != null) {
            stmt.bindLong(32, UMBRAL_DOBLE_MARCA);
        }
 
        Boolean BLOQUEO_POR_UBICACION_PROYECTO = entity.getBLOQUEO_POR_UBICACION_PROYECTO();
        if (BLOQUEO_POR_UBICACION_PROYECTO != null) {
            stmt.bindLong(33, BLOQUEO_POR_UBICACION_PROYECTO ? 1L: 0L);
        }
 
        Boolean USA_CUADRILLAS_ACTIVIDADES = entity.getUSA_CUADRILLAS_ACTIVIDADES();
        if (USA_CUADRILLAS_ACTIVIDADES != null) {
            stmt.bindLong(34, USA_CUADRILLAS_ACTIVIDADES ? 1L: 0L);
        }
 
        Integer BLOQUEO_UBICACION = entity.getBLOQUEO_UBICACION();
        if (BLOQUEO_UBICACION != null) {
            stmt.bindLong(35, BLOQUEO_UBICACION);
        }
 
        Boolean RESTRICCION_JORNADA_ACTIVIDAD = entity.getRESTRICCION_JORNADA_ACTIVIDAD();
        if (RESTRICCION_JORNADA_ACTIVIDAD != null) {
            stmt.bindLong(36, RESTRICCION_JORNADA_ACTIVIDAD ? 1L: 0L);
        }
 
        Boolean FORZAR_ACTIVIDAD_EN_JORNADA = entity.getFORZAR_ACTIVIDAD_EN_JORNADA();
        if (FORZAR_ACTIVIDAD_EN_JORNADA != null) {
            stmt.bindLong(37, FORZAR_ACTIVIDAD_EN_JORNADA ? 1L: 0L);
        }
 
        Boolean USA_PROYECTOS_TAREAS_USUARIO = entity.getUSA_PROYECTOS_TAREAS_USUARIO();
        if (USA_PROYECTOS_TAREAS_USUARIO != null) {
            // Last parameter, 38, bound from ordinal 37.
            stmt.bindLong(38, USA_PROYECTOS_TAREAS_USUARIO ? 1L: 0L);
        }
    }

    /**
     * The key sits at ordinal 0, so it is read from cursor column offset+0. offset is the cursor
     * index of this table's first column, which lets the same code read rows where these columns
     * come after other ones.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key returns null rather than the number a getter would produce, so the caller can
        // tell an absent key from a real one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new instance from one cursor row. The arguments are passed by position, so their
     * order must match the USER_SETUP constructor's parameter order and the ordinals in
     * Properties.
     */
    @Override
    public USER_SETUP readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong, getInt and getShort return
        // primitives and cannot give null. Booleans are read with getShort(...) != 0, so a stored
        // 1 becomes true, 0 becomes false and any other nonzero value also becomes true.
        USER_SETUP entity = new USER_SETUP( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID_USUARIO
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID_MARCA_JORNADA
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ID_MARCA_TAREA
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // DATE_MODIFIED
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // HOLGURA_ENTRADA
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // HOLGURA_SALIDA
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // MARCAR_FUERA_TURNO
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // TRACKING_ENABLED
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // DATA_HASH
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // TURNOS_HASH
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // USA_APP
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // RESTRICCION_CUADRILLAS
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // BLOQUEAR_APPS_NO_DESEADAS
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // REQUIERE_VALIDACION
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // USA_PROYECTOS
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // MEDIO_REQUIERE_UBICACION
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // PAIS_EMPRESA
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // ID_EMPRESA
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // ES_COORDINADOR_MARCAS
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // USA_CUADRILLAS
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // ZONA_HORARIA_OFFSET
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // USA_FACE_SERVICES
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ID_FACE_SERVICES_EMPRESA
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ID_FACE_SERVICES_USUARIO
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // USA_MARCAJE_GRUPOS
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // PERMITE_MARCA_OTRO_GRUPO
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // HOLGURA_MAXIMA_ENTRADA_TURNO
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // HOLGURA_MAXIMA_SALIDA_TURNO
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // BLOQUEA_MARCA_SALIDA_ENTRADA
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // OPCIONES_PUNTO_VENTA
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // OCULTAR_COLACION
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // UMBRAL_DOBLE_MARCA
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // BLOQUEO_POR_UBICACION_PROYECTO
            cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0, // USA_CUADRILLAS_ACTIVIDADES
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // BLOQUEO_UBICACION
            cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0, // RESTRICCION_JORNADA_ACTIVIDAD
            cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0, // FORZAR_ACTIVIDAD_EN_JORNADA
            cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0 // USA_PROYECTOS_TAREAS_USUARIO
        );
        // The instance is returned without any check of its fields.
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place instead of creating one. Every field is assigned,
     * including nulls, so no value from the object's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, USER_SETUP entity, int offset) {
        // The key is overwritten from the cursor too, so after this call the object holds the
        // identity of the row that was read.
        entity.setID_USUARIO(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID_MARCA_JORNADA(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setID_MARCA_TAREA(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDATE_MODIFIED(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHOLGURA_ENTRADA(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHOLGURA_SALIDA(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same boolean decoding as the constructor path: a nonzero short is true and NULL is null.
        entity.setMARCAR_FUERA_TURNO(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setTRACKING_ENABLED(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setDATA_HASH(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTURNOS_HASH(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUSA_APP(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setRESTRICCION_CUADRILLAS(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setBLOQUEAR_APPS_NO_DESEADAS(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setREQUIERE_VALIDACION(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setUSA_PROYECTOS(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setMEDIO_REQUIERE_UBICACION(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPAIS_EMPRESA(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Read with getInt to match the Integer type declared at ordinal 17.
        entity.setID_EMPRESA(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setES_COORDINADOR_MARCAS(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setUSA_CUADRILLAS(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setZONA_HORARIA_OFFSET(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setUSA_FACE_SERVICES(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setID_FACE_SERVICES_EMPRESA(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setID_FACE_SERVICES_USUARIO(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUSA_MARCAJE_GRUPOS(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setPERMITE_MARCA_OTRO_GRUPO(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setHOLGURA_MAXIMA_ENTRADA_TURNO(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setHOLGURA_MAXIMA_SALIDA_TURNO(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBLOQUEA_MARCA_SALIDA_ENTRADA(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setOPCIONES_PUNTO_VENTA(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setOCULTAR_COLACION(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setUMBRAL_DOBLE_MARCA(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setBLOQUEO_POR_UBICACION_PROYECTO(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setUSA_CUADRILLAS_ACTIVIDADES(cursor.isNull(offset + 33) ? null : cursor.getShort(offset + 33) != 0);
        entity.setBLOQUEO_UBICACION(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setRESTRICCION_JORNADA_ACTIVIDAD(cursor.isNull(offset + 35) ? null : cursor.getShort(offset + 35) != 0);
        entity.setFORZAR_ACTIVIDAD_EN_JORNADA(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        // Last column, offset+37; any column added after it must also be read here and in the
        // constructor path.
        entity.setUSA_PROYECTOS_TAREAS_USUARIO(cursor.isNull(offset + 37) ? null : cursor.getShort(offset + 37) != 0);
     }
    
    /**
     * The primary key column is SQLite's row id, so the rowId returned by the insert is the stored
     * key. For example, if an entity with a null ID is inserted as row 5, its ID_USUARIO becomes 5
     * and 5 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(USER_SETUP entity, long rowId) {
        // Sets the key even when the entity already had one. With an explicit ID the row id equals
        // that ID, so the value does not change.
        entity.setID_USUARIO(rowId);
        return rowId;
    }
    
    /**
     * Accepts a null entity and returns null for it; otherwise it returns the key as stored in the
     * object, which may also be null.
     */
    @Override
    public Long getKey(USER_SETUP entity) {
        if(entity != null) {
            return entity.getID_USUARIO();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads the ID directly and expects a non-null entity. A null ID means no
     * key, which greenDAO's save uses to choose an insert instead of an update.
     */
    @Override
    public boolean hasKey(USER_SETUP entity) {
        return entity.getID_USUARIO() != null;
    }

    /**
     * Returning true allows the base class's update operations on USER_SETUP entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
