/*
 * Upgrades the app's SQLite schema in place when Android opens a database whose stored version is
 * lower than the version the helper is opened with. onUpgrade first picks one branch of an
 * if/else-if chain by the stored version (any version below 1001, or one exact version from 1001
 * to 1022) and runs that branch's catch-up steps. It then falls through a chain of independent
 * oldVersion <= N tests, each holding what a version-N database lacks, so an old database receives
 * every later step in version order. Steps are ALTER TABLE ... ADD statements and DAO createTable
 * calls, and isColumnExists reads a table's column list so two of the additions run only when
 * their column is absent. The context given to a constructor is kept so the 1037 step can hand it
 * to MigrationHelper.
 */
package cl.evrilia.evrilia.Model.DAL;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cl.evrilia.evrilia.Utils.MigrationHelper;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Opens the database through greenDAO's generated DaoMaster.OpenHelper and supplies the upgrade
 * path as ALTER TABLE ... ADD statements and table creations, so rows already on the device stay
 * in place across a version change. Creating a brand-new database is left to the inherited
 * onCreate.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Context passed at construction; in this class it is read only in the oldVersion <= 1037
     * step, where it goes to MigrationHelper.migrate. Holding it keeps that Context reachable for
     * as long as this helper object lives.
     */
    private Context context;

    /**
     * Passes the context and database name to the generated helper, which supplies the schema
     * version itself, and stores the context for the upgrade path. No database is opened here;
     * Android opens it, and runs onUpgrade if needed, on the first call that asks for a readable
     * or writable database.
     */
    public DbOpenHelper(Context contx, String str) {
        super(contx, str);
        context = contx;
    }

    /**
     * Same as the two-argument form but forwards a CursorFactory, which Android uses to build the
     * cursors returned by queries on this database; passing null keeps the platform's default
     * cursor type.
     */
    public DbOpenHelper(Context contx, String str, SQLiteDatabase.CursorFactory factory) {
        super(contx, str, factory);
        context = contx;
    }


    /**
     * Called by the platform helper inside one transaction when the stored version is lower than
     * newVersion. On normal return Android records newVersion; an exception from any statement
     * rolls back every change made here and leaves the old version, so the next open retries the
     * whole upgrade. newVersion is only logged; each step is chosen from oldVersion alone. Steps
     * must stay in version order, because later ones alter tables that earlier ones create, such
     * as FORMULARIO, made in the 1023 step and altered in the 1038 step.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

        // First stage: exactly one branch of this if/else-if chain runs. Any stored version below
        // 1001 takes this branch, which has the longest list; each later branch matches one exact
        // version from 1001 to 1022 and starts further down largely the same list. A stored
        // version of 1023 or above matches no branch and goes straight to the cumulative tests
        // after the chain. Example: oldVersion 1019 runs only the five steps of the 1019 branch,
        // then every <= test from 1023 through 1038.
        if (oldVersion < 1001) {
            // The LAST__ERROR__CODE and LAST__SYNC__DATE pairs on MARCA, MEDIO, PROYECTO, REPORTE
            // and UBICACION__USUARIO appear in this branch alone, so these five tables must
            // already exist for any version below 1001 to upgrade. Existing rows get 0 in the
            // error code through DEFAULT and NULL in the sync date, since SQLite fills an added
            // column that has no DEFAULT with NULL.
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "LAST__ERROR__CODE" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "LAST__SYNC__DATE" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "LAST__ERROR__CODE" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "LAST__SYNC__DATE" + " TEXT");
            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "LAST__ERROR__CODE" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "LAST__SYNC__DATE" + " TEXT");
            db.execSQL("ALTER TABLE " + "REPORTE" + " ADD " + "LAST__ERROR__CODE" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "REPORTE" + " ADD " + "LAST__SYNC__DATE" + " TEXT");
            db.execSQL("ALTER TABLE " + "UBICACION__USUARIO" + " ADD " + "LAST__ERROR__CODE" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "UBICACION__USUARIO" + " ADD " + "LAST__SYNC__DATE" + " TEXT");

            // The 1001 branch starts at this line, which is why it repeats everything from here
            // down but not the five column pairs above.
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "PATH__PUBLIC__MEDIA__LOCAL" + " TEXT");
            // Flags such as MEDIO__REQUIERE__UBICACION are INTEGER with DEFAULT 0, so every
            // existing USER__SETUP row reads 0 after the upgrade rather than NULL. The 1002 branch
            // starts here.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "MEDIO__REQUIERE__UBICACION" + " INTEGER" + " DEFAULT " + "0");
            // MEDIO's GPS__LONGITUD, GPS__LATITUD, GPS__ERROR and LOCATION__DATE are TEXT columns,
            // so coordinates and dates are kept as strings, and media rows stored before the
            // upgrade hold NULL in all four.
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__LONGITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__LATITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__ERROR" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "LOCATION__DATE" + " TEXT");

            // The 1003 branch starts at these company and coordinator columns; PAIS__EMPRESA is
            // TEXT and NULL for old rows, while the INTEGER columns take their DEFAULT of 0.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PAIS__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ES__COORDINADOR__MARCAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            // USUARIO.ES__MANAGER and MANAGER__ID both default to 0, so each user stored before
            // the upgrade reads 0 in both.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ES__MANAGER" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "MANAGER__ID" + " INTEGER" + " DEFAULT " + "0");

            // Passing true makes greenDAO emit CREATE TABLE IF NOT EXISTS, so an existing
            // VALIDATION_CODE table is left untouched and a new one gets whatever columns the DAO
            // currently defines. VALIDATION_CODE is created for every version up to 1003.
            VALIDATION_CODEDao.createTable(db, true);

            // The six USUARIO__TURNO permission columns open the 1004 branch; the text ones start
            // as NULL and the two INTEGER flags as 0.
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "DESCRIPCION__TIPO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "INICIO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "FIN__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__PARCIAL" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "CANTIDAD__HORAS__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__NO__PERMITE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            // INTENTO_MARCA is created for versions up to 1004. The INTENTO__MARCA GPS__LATITUD,
            // GPS__LONGITUD and PRECISION__UBICACION additions appear only in the 1005 to 1012
            // branches, which do not create the table, so on this path those columns come from
            // what INTENTO_MARCADao.createTable defines.
            INTENTO_MARCADao.createTable(db, true);

            // HORA__CONFIABLE takes DEFAULT 1, unlike the neighbouring flags, so existing MARCA
            // rows read 1 after the upgrade, while HORA__CONFIABLE__THRESHOLD reads 0. The 1005
            // branch starts at these two lines.
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE__THRESHOLD" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE" + " INTEGER" + " DEFAULT " + "1");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEAR__APPS__NO__DESEADAS" + " INTEGER" + " DEFAULT " + "0");

            // WHITE_APP is created for versions up to 1005; the 1006 branch starts with the
            // TIPO_VALIDACION table on the next step.
            WHITE_APPDao.createTable(db, true);

            TIPO_VALIDACIONDao.createTable(db, true);

            // ZONA__HORARIA__OFFSET takes DEFAULT -1000 rather than 0, so existing USER__SETUP
            // rows get -1000; every branch that adds this column repeats the same default.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");
            // USA__FACE__SERVICES and the two ID__FACE__SERVICES text columns start the 1007
            // branch; FACE and USER_PREFERENCES are then created for every version up to 1007.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            // USER_PREFERENCES is created only in branches up to 1007; its
            // ASK__PASSWORD__ON__LOGOUT and LANGUAGE columns are added by ALTER in branches from
            // 1008 on, which do not create the table.
            USER_PREFERENCESDao.createTable(db, true);

            // ID__GRUPO is added with no DEFAULT to USUARIO, USUARIO__TURNO and MARCA, so rows
            // stored before the upgrade hold NULL there, not 0. The 1008 branch starts here.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            // The GROUP table is created for versions up to 1008; the 1009 branch starts on the
            // next step.
            GROUPDao.createTable(db, true);

            // HOLGURA__MAXIMA__ENTRADA__TURNO and HOLGURA__MAXIMA__SALIDA__TURNO are TEXT with no
            // default, so they start as NULL; the 1009 branch begins with them.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            // The USUARIO AWS__IDENTITY__ID, AWS__TOKEN and GCM__REGISTRATION__ID columns are TEXT
            // and NULL for old users; the 1011 branch starts at them.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");

            // NETWORK_TIME is created for versions up to 1014 and GRUPO_USUARIO for versions up to
            // 1015; the 1014 and 1015 branches start at these two calls.
            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            // MARCA.ID__MANAGER has no DEFAULT, so marks stored before the upgrade hold NULL; the
            // 1015 branch includes it and the 1016 branch does not.
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");

            // OCULTAR__COLACION, RESTRICCION__CUADRILLAS and UMBRAL__DOBLE__MARCA each default to
            // 0; the 1016, 1017 and 1018 branches start at these three lines in turn.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            // From here the 1019 branch (CAMPO__FORMULARIO), the 1020 branch (AUTH__MODE) and the
            // 1021 branch (RESPUESTA_FORMULARIO) pick up in turn, and the 1022 branch holds only
            // the last two column additions.
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            // Every branch of this chain ends with these two steps, so a database leaving the
            // first stage from any version below 1023 has both PROYECTO.ALERTA__TOLERANCIA__GPS
            // and USER__SETUP.BLOQUEO__POR__UBICACION__PROYECTO, each defaulting to 0.
            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1001) {

            // A database at exactly 1001 skips the five LAST__ERROR__CODE and LAST__SYNC__DATE
            // pairs and starts at PATH__PUBLIC__MEDIA__LOCAL. Each column is added in several
            // branches, and its type and DEFAULT must match in all of them; otherwise the stored
            // data would depend on which version the device upgraded from.
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "PATH__PUBLIC__MEDIA__LOCAL" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "MEDIO__REQUIERE__UBICACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__LONGITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__LATITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__ERROR" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "LOCATION__DATE" + " TEXT");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PAIS__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ES__COORDINADOR__MARCAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ES__MANAGER" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "MANAGER__ID" + " INTEGER" + " DEFAULT " + "0");

            VALIDATION_CODEDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "DESCRIPCION__TIPO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "INICIO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "FIN__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__PARCIAL" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "CANTIDAD__HORAS__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__NO__PERMITE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            INTENTO_MARCADao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE__THRESHOLD" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE" + " INTEGER" + " DEFAULT " + "1");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEAR__APPS__NO__DESEADAS" + " INTEGER" + " DEFAULT " + "0");

            WHITE_APPDao.createTable(db, true);

            TIPO_VALIDACIONDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1002) {

            // Version 1002 skips MEDIO.PATH__PUBLIC__MEDIA__LOCAL and starts one step later, with
            // the location columns on USER__SETUP and MEDIO; from here it matches the 1001 branch
            // step for step.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "MEDIO__REQUIERE__UBICACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__LONGITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__LATITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "GPS__ERROR" + " TEXT");
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "LOCATION__DATE" + " TEXT");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PAIS__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ES__COORDINADOR__MARCAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ES__MANAGER" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "MANAGER__ID" + " INTEGER" + " DEFAULT " + "0");

            VALIDATION_CODEDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "DESCRIPCION__TIPO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "INICIO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "FIN__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__PARCIAL" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "CANTIDAD__HORAS__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__NO__PERMITE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            INTENTO_MARCADao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE__THRESHOLD" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE" + " INTEGER" + " DEFAULT " + "1");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEAR__APPS__NO__DESEADAS" + " INTEGER" + " DEFAULT " + "0");

            WHITE_APPDao.createTable(db, true);

            TIPO_VALIDACIONDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1003) {

            // Version 1003 starts at the company and coordinator columns, leaving out MEDIO's four
            // location columns and USER__SETUP.MEDIO__REQUIERE__UBICACION.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PAIS__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ES__COORDINADOR__MARCAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ES__MANAGER" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "MANAGER__ID" + " INTEGER" + " DEFAULT " + "0");

            VALIDATION_CODEDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "DESCRIPCION__TIPO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "INICIO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "FIN__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__PARCIAL" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "CANTIDAD__HORAS__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__NO__PERMITE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            INTENTO_MARCADao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE__THRESHOLD" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE" + " INTEGER" + " DEFAULT " + "1");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEAR__APPS__NO__DESEADAS" + " INTEGER" + " DEFAULT " + "0");

            WHITE_APPDao.createTable(db, true);

            TIPO_VALIDACIONDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1004) {

            // Version 1004 starts with the six USUARIO__TURNO columns and then creates
            // INTENTO_MARCA; it is the last branch that creates that table and the last without
            // VALIDATION_CODE.
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "DESCRIPCION__TIPO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "INICIO__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "FIN__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__PARCIAL" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "CANTIDAD__HORAS__PERMISO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "PERMISO__NO__PERMITE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            INTENTO_MARCADao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE__THRESHOLD" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE" + " INTEGER" + " DEFAULT " + "1");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEAR__APPS__NO__DESEADAS" + " INTEGER" + " DEFAULT " + "0");

            WHITE_APPDao.createTable(db, true);

            TIPO_VALIDACIONDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1005) {

            // Version 1005 does not create INTENTO_MARCA and starts with the two MARCA
            // HORA__CONFIABLE columns, then BLOQUEAR__APPS__NO__DESEADAS and the WHITE_APP table.
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE__THRESHOLD" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HORA__CONFIABLE" + " INTEGER" + " DEFAULT " + "1");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEAR__APPS__NO__DESEADAS" + " INTEGER" + " DEFAULT " + "0");

            WHITE_APPDao.createTable(db, true);

            TIPO_VALIDACIONDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            // First branch to alter INTENTO__MARCA: since this branch does not create the table,
            // its three location columns are added here as TEXT, NULL for old attempts, and the
            // branches for 1006 through 1012 repeat them.
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1006) {

            // Version 1006 leaves out the MARCA reliability columns, BLOQUEAR__APPS__NO__DESEADAS
            // and WHITE_APP, and starts by creating TIPO_VALIDACION, the last branch to do so.
            TIPO_VALIDACIONDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ZONA__HORARIA__OFFSET" + " INTEGER" + " DEFAULT " + "-1000");

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1007) {

            // Version 1007 starts at USA__FACE__SERVICES and is the last branch to create FACE and
            // USER_PREFERENCES.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__FACE__SERVICES" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__EMPRESA" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "ID__FACE__SERVICES__USUARIO" + " TEXT");

            FACEDao.createTable(db, true);

            USER_PREFERENCESDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1008) {

            // Version 1008 starts at the ID__GRUPO columns and the GROUP table; from here on
            // USER_PREFERENCES is not created, so its columns arrive through ALTER statements
            // instead.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__MARCAJE__GRUPOS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "PERMITE__MARCA__OTRO__GRUPO" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO__TURNO" + " ADD " + "ID__GRUPO" + " INTEGER");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__GRUPO" + " INTEGER");

            GROUPDao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            // ASK__PASSWORD__ON__LOGOUT appears only in the 1008, 1009 and 1010 branches: earlier
            // branches create USER_PREFERENCES instead, and later ones start past it. Existing
            // preference rows read 0.
            db.execSQL("ALTER TABLE " + "USER__PREFERENCES" + " ADD " + "ASK__PASSWORD__ON__LOGOUT" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");
            // LANGUAGE is added with no DEFAULT in the branches for 1008 through 1013, so existing
            // preference rows read NULL.
            db.execSQL("ALTER TABLE "+ "USER__PREFERENCES" +" ADD "+"LANGUAGE"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1009) {

            // Version 1009 starts at the two HOLGURA__MAXIMA text columns; it creates no table
            // before NETWORK_TIME.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__ENTRADA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "HOLGURA__MAXIMA__SALIDA__TURNO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEA__MARCA__SALIDA__ENTRADA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__PREFERENCES" + " ADD " + "ASK__PASSWORD__ON__LOGOUT" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");
            db.execSQL("ALTER TABLE "+ "USER__PREFERENCES" +" ADD "+"LANGUAGE"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1010) {

            // Version 1010 starts at ASK__PASSWORD__ON__LOGOUT, the last branch that adds it.
            db.execSQL("ALTER TABLE " + "USER__PREFERENCES" + " ADD " + "ASK__PASSWORD__ON__LOGOUT" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");
            db.execSQL("ALTER TABLE "+ "USER__PREFERENCES" +" ADD "+"LANGUAGE"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1011) {

            // Version 1011 starts at the three USUARIO text columns, which old rows hold as NULL,
            // and still adds the INTENTO__MARCA location columns and LANGUAGE.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__IDENTITY__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AWS__TOKEN" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GCM__REGISTRATION__ID" + " TEXT");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OPCIONES__PUNTO__VENTA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");
            db.execSQL("ALTER TABLE "+ "USER__PREFERENCES" +" ADD "+"LANGUAGE"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1012) {

            // Version 1012 starts at the three INTENTO__MARCA location columns and is the last
            // branch to add them.
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LATITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"GPS__LONGITUD"+" TEXT");
            db.execSQL("ALTER TABLE "+ "INTENTO__MARCA" +" ADD "+"PRECISION__UBICACION"+" TEXT");
            db.execSQL("ALTER TABLE "+ "USER__PREFERENCES" +" ADD "+"LANGUAGE"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1013) {

            // Version 1013 adds only LANGUAGE before the common tail that creates NETWORK_TIME and
            // GRUPO_USUARIO.
            db.execSQL("ALTER TABLE "+ "USER__PREFERENCES" +" ADD "+"LANGUAGE"+" TEXT");

            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1014) {

            // Version 1014 starts by creating NETWORK_TIME; from here each branch drops one or
            // more leading steps of the branch before it.
            NETWORK_TIMEDao.createTable(db, true);

            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1015) {

            // Version 1015 creates GRUPO_USUARIO and adds MARCA.ID__MANAGER, both left out of the
            // 1016 branch.
            GRUPO_USUARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "ID__MANAGER" + " INTEGER");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1016) {

            // Version 1016 starts at OCULTAR__COLACION. Example: a 1016 database runs these eight
            // steps, then every cumulative test from 1023 through 1038.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "OCULTAR__COLACION" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1017) {

            // Version 1017 leaves out OCULTAR__COLACION and starts at RESTRICCION__CUADRILLAS.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__CUADRILLAS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1018) {

            // Version 1018 starts at UMBRAL__DOBLE__MARCA, whose DEFAULT 0 fills existing
            // USER__SETUP rows.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "UMBRAL__DOBLE__MARCA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        } else if (oldVersion == 1019) {

            // Version 1019 starts at MEDIO.CAMPO__FORMULARIO, a TEXT column that old media rows
            // hold as NULL.
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "CAMPO__FORMULARIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");

        }else if(oldVersion == 1020) {
            // Version 1020 starts at USUARIO.AUTH__MODE, so existing users read 0, then creates
            // RESPUESTA_FORMULARIO.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "AUTH__MODE" + " INTEGER" + " DEFAULT " + "0");

            RESPUESTA_FORMULARIODao.createTable(db, true);

            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");
        }else if(oldVersion == 1021) {

            // Version 1021 only creates RESPUESTA_FORMULARIO and adds the two closing columns.
            RESPUESTA_FORMULARIODao.createTable(db, true);
            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");
        }else if(oldVersion == 1022) {
            // Version 1022 needs just the two closing columns; a database at 1023 or above matches
            // no branch and skips the whole first stage.
            db.execSQL("ALTER TABLE " + "PROYECTO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__POR__UBICACION__PROYECTO" + " INTEGER" + " DEFAULT " + "0");
        }

        // Second stage: each test here is oldVersion <= N with no else between them, so one
        // database passes every test from its own version upward. Example: oldVersion 1030 fails
        // the tests for 1023 through 1029 and runs the steps under 1030 through 1038; oldVersion
        // 1000 runs all sixteen after its first-stage branch.
        if(oldVersion <= 1023) {
            // The three form tables are created with the if-not-exists flag, so a table that is
            // already there is kept unchanged. FORMULARIO built here is the table the 1038 step
            // checks and alters.
            ENVIO_FORMULARIODao.createTable(db,true);
            ESTADO_ENVIO_FORMULARIODao.createTable(db,true);
            FORMULARIODao.createTable(db,true);
        }
        if(oldVersion <= 1024) {
            // UBICACION__USUARIO.PROVEEDOR is TEXT and NULL for old rows;
            // MARCA.HUSO__HORARIO__LOCAL defaults to 0.
            db.execSQL("ALTER TABLE " + "UBICACION__USUARIO" + " ADD " + "PROVEEDOR" + " TEXT");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "HUSO__HORARIO__LOCAL" + " INTEGER" + " DEFAULT " + "0");
        }
        if(oldVersion <= 1025) {
            // A single USER__SETUP flag for versions up to 1025, defaulting to 0.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__CUADRILLAS__ACTIVIDADES" + " INTEGER" + " DEFAULT " + "0");
        }
        if(oldVersion <= 1026) {
            // DIRECCION and the two USUARIO GPS text columns start as NULL, while
            // USUARIO.ALERTA__TOLERANCIA__GPS defaults to 100, not 0, so each existing user gets
            // 100; PROYECTO's column of the same name, added in the first stage, defaults to 0
            // instead.
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "DIRECCION" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GPS__LATITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "GPS__LONGITUD" + " TEXT");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ALERTA__TOLERANCIA__GPS" + " INTEGER" + " DEFAULT " + "100");
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "BLOQUEO__UBICACION" + " INTEGER" + " DEFAULT " + "0");
        }
        if(oldVersion <= 1027) {
            // ID__EMPRESA is added to TAREA, USUARIO and GROUP with DEFAULT 0, so each existing
            // row in those tables is assigned 0.
            db.execSQL("ALTER TABLE " + "TAREA" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");

            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "USUARIO" + " ADD " + "SESION__ACTIVA" + " INTEGER" + " DEFAULT " + "0");

            // GROUP is an SQL keyword, so the table name is wrapped in double quotes to be read as
            // an identifier; without them the statement would be a syntax error.
            db.execSQL("ALTER TABLE " + "\"GROUP\"" + " ADD " + "ID__EMPRESA" + " INTEGER" + " DEFAULT " + "0");

            // COMPANY is created only for versions up to 1027, with the same if-not-exists flag as
            // the other createTable calls.
            COMPANYDao.createTable(db,true);
        }

        if(oldVersion<=1028){
            // Each of this and the next two tests adds one INTEGER DEFAULT 0 column for a single
            // version: 1028, 1029 and 1030.
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "RESTRICCION__JORNADA__ACTIVIDAD" + " INTEGER" + " DEFAULT " + "0");
        }

        if(oldVersion<=1029){
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "FACE__VALIDATION" + " INTEGER" + " DEFAULT " + "0");
        }
        if(oldVersion<=1030){
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "FORZAR__ACTIVIDAD__EN__JORNADA" + " INTEGER" + " DEFAULT " + "0");
        }
        if(oldVersion<=1031){
            // Versions up to 1031 gain MEDIO.ID__INTENTO__MARCA__LOCAL, default 0, plus
            // MARCA.PATH__AUDIO and INTENTO__MARCA.PATH__MEDIO__INTENTO, TEXT columns that old
            // rows hold as NULL.
            db.execSQL("ALTER TABLE " + "MEDIO" + " ADD " + "ID__INTENTO__MARCA__LOCAL" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "PATH__AUDIO" + " TEXT");
            db.execSQL("ALTER TABLE " + "INTENTO__MARCA" + " ADD " + "PATH__MEDIO__INTENTO" + " TEXT");
        }

        if(oldVersion<=1032){
            // PROYECTO_USUARIO and TAREA_USUARIO are created for versions up to 1032, together
            // with the USER__SETUP flag that defaults to 0.
            PROYECTO_USUARIODao.createTable(db,true);
            TAREA_USUARIODao.createTable(db,true);
            db.execSQL("ALTER TABLE " + "USER__SETUP" + " ADD " + "USA__PROYECTOS__TAREAS__USUARIO" + " INTEGER" + " DEFAULT " + "0");
        }

        if(oldVersion<=1033){
            // MARCA.APP__VERSION__CODE defaults to 0 for marks stored before the upgrade, while
            // INTENTO__MARCA.ID__GRUPO__INTENTO has no default and stays NULL.
            db.execSQL("ALTER TABLE " + "MARCA" + " ADD " + "APP__VERSION__CODE" + " INTEGER" + " DEFAULT " + "0");
            db.execSQL("ALTER TABLE " + "INTENTO__MARCA" + " ADD " + "ID__GRUPO__INTENTO" + " INTEGER");
        }

        if(oldVersion<=1034){
            // SQLite refuses ADD for a column name the table already has, and that error would
            // abort and roll back the whole upgrade. This check runs the ALTER only when FACE
            // lacks ID__EMPRESA, which also covers the case where FACE was just made by
            // FACEDao.createTable in the first stage with that column.
            if (!isColumnExists(db, "FACE", "ID__EMPRESA")) {
                db.execSQL("ALTER TABLE " + "FACE" + " ADD " + "ID__EMPRESA" + " INTEGER");
            }
        }

        if(oldVersion<=1035){
            // RECORDATORIO_NUEVA_APP is created for versions up to 1035.
            RECORDATORIO_NUEVA_APPDao.createTable(db,true);
        }

        if (oldVersion <= 1036) {
            // Four TEXT columns on INTENTO__MARCA, NULL for attempts stored before the upgrade.
            db.execSQL("ALTER TABLE " + "INTENTO__MARCA" + " ADD " + "GPS__LONGITUD__ESPERADA" + " TEXT");
            db.execSQL("ALTER TABLE " + "INTENTO__MARCA" + " ADD " + "GPS__LATITUD__ESPERADA" + " TEXT");
            db.execSQL("ALTER TABLE " + "INTENTO__MARCA" + " ADD " + "GPS__TOLERANCIA__ESPERADA" + " TEXT");
            db.execSQL("ALTER TABLE " + "INTENTO__MARCA" + " ADD " + "TIPO__UBICACION" + " TEXT");
        }

        if (oldVersion <= 1037) {
            // MigrationHelper takes a plain Android SQLiteDatabase, so the greenDAO wrapper is
            // cast to StandardDatabase to reach it; a Database of any other implementation would
            // throw ClassCastException here and abort the upgrade. The unwrapped database is the
            // same connection, still inside the transaction opened for onUpgrade.
            SQLiteDatabase sqLiteDatabase = ((StandardDatabase) db).getSQLiteDatabase();
            MigrationHelper migrationHelper = new MigrationHelper();
            // The only use of the stored context in this class; a new MigrationHelper is built for
            // this one call, and whatever it changes is in place before the 1038 step, which runs
            // next for these versions.
            migrationHelper.migrate(sqLiteDatabase, context);
        }

        // For versions up to 1038, FORMULARIO gains PREGUNTAR__MARCA__SALIDA__ACTIVIDAD, with no
        // DEFAULT so existing rows read NULL. The else below is bound to this test alone: a stored
        // version above 1038 runs no step in this method and calls onCreate(db) instead, so a step
        // added after this block would sit outside that choice.
        if (oldVersion <= 1038) {
            // Same guard as the FACE step: the column may already be there, for example if
            // FORMULARIO was just created by FORMULARIODao.createTable in the 1023 step, and a
            // duplicate ADD would fail.
            if (!isColumnExists(db, "FORMULARIO", "PREGUNTAR__MARCA__SALIDA__ACTIVIDAD")) {
                db.execSQL("ALTER TABLE " + "FORMULARIO" + " ADD " + "PREGUNTAR__MARCA__SALIDA__ACTIVIDAD" + " INTEGER");
            }
        } else {
            onCreate(db);
        }
    }

    public boolean isColumnExists(Database db, String str, String columnName) {
        // PRAGMA table_info returns one row per column; the column name is at index 1
        Cursor cursorUpdates = db.rawQuery(
                "PRAGMA table_info(" + str + ")", null);
        try {
            // Stops at the first matching row; when the rows run out, no column matched and the
            // method falls to false.
            while (cursorUpdates.moveToNext()) {
                String verColumna = cursorUpdates.getString(1);
                if (verColumna.equals(columnName)) {
                    return true;
                }
            }
            return false;
        } finally {
            // Runs on both return paths and if a cursor call throws, so the cursor is always
            // closed before control returns to onUpgrade.
            cursorUpdates.close();
        }
    }
}
