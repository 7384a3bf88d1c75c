/*
 * Ties the 26 table DAOs into one schema. createAllTables and dropAllTables run each DAO's static
 * table step, and the constructor registers each DAO class so its configuration is built once.
 * newSession then hands those configurations to a DaoSession that serves all DAOs over the same
 * database. OpenHelper creates every table when the database file is new, and an older stored
 * version is handed to onUpgrade. Adding an entity needs its DAO in all three lists.
 */
package cl.evrilia.evrilia.Model.DAL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1039): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * One above the last upgrade step in DbOpenHelper (oldVersion <= 1038), so every older
     * database runs its steps and none reaches the onCreate fallback there.
     */
    public static final int SCHEMA_VERSION = 1039;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes the SQL fail. With true,
        // existing tables are skipped and only missing ones are created.
        COMPANYDao.createTable(db, ifNotExists);
        ENVIO_FORMULARIODao.createTable(db, ifNotExists);
        ESTADO_ENVIO_FORMULARIODao.createTable(db, ifNotExists);
        FACEDao.createTable(db, ifNotExists);
        FORMULARIODao.createTable(db, ifNotExists);
        GROUPDao.createTable(db, ifNotExists);
        GRUPO_USUARIODao.createTable(db, ifNotExists);
        INTENTO_MARCADao.createTable(db, ifNotExists);
        MARCADao.createTable(db, ifNotExists);
        MEDIODao.createTable(db, ifNotExists);
        NETWORK_TIMEDao.createTable(db, ifNotExists);
        PROYECTODao.createTable(db, ifNotExists);
        PROYECTO_USUARIODao.createTable(db, ifNotExists);
        RECORDATORIO_NUEVA_APPDao.createTable(db, ifNotExists);
        REPORTEDao.createTable(db, ifNotExists);
        RESPUESTA_FORMULARIODao.createTable(db, ifNotExists);
        TAREADao.createTable(db, ifNotExists);
        TAREA_USUARIODao.createTable(db, ifNotExists);
        TIPO_VALIDACIONDao.createTable(db, ifNotExists);
        UBICACION_USUARIODao.createTable(db, ifNotExists);
        USER_PREFERENCESDao.createTable(db, ifNotExists);
        USER_SETUPDao.createTable(db, ifNotExists);
        USUARIODao.createTable(db, ifNotExists);
        USUARIO_TURNODao.createTable(db, ifNotExists);
        VALIDATION_CODEDao.createTable(db, ifNotExists);
        WHITE_APPDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Deletes every table together with its rows. With ifExists false, a missing table makes
        // the SQL fail.
        COMPANYDao.dropTable(db, ifExists);
        ENVIO_FORMULARIODao.dropTable(db, ifExists);
        ESTADO_ENVIO_FORMULARIODao.dropTable(db, ifExists);
        FACEDao.dropTable(db, ifExists);
        FORMULARIODao.dropTable(db, ifExists);
        GROUPDao.dropTable(db, ifExists);
        GRUPO_USUARIODao.dropTable(db, ifExists);
        INTENTO_MARCADao.dropTable(db, ifExists);
        MARCADao.dropTable(db, ifExists);
        MEDIODao.dropTable(db, ifExists);
        NETWORK_TIMEDao.dropTable(db, ifExists);
        PROYECTODao.dropTable(db, ifExists);
        PROYECTO_USUARIODao.dropTable(db, ifExists);
        RECORDATORIO_NUEVA_APPDao.dropTable(db, ifExists);
        REPORTEDao.dropTable(db, ifExists);
        RESPUESTA_FORMULARIODao.dropTable(db, ifExists);
        TAREADao.dropTable(db, ifExists);
        TAREA_USUARIODao.dropTable(db, ifExists);
        TIPO_VALIDACIONDao.dropTable(db, ifExists);
        UBICACION_USUARIODao.dropTable(db, ifExists);
        USER_PREFERENCESDao.dropTable(db, ifExists);
        USER_SETUPDao.dropTable(db, ifExists);
        USUARIODao.dropTable(db, ifExists);
        USUARIO_TURNODao.dropTable(db, ifExists);
        VALIDATION_CODEDao.dropTable(db, ifExists);
        WHITE_APPDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        // The version is kept as this master's schema version. Registration reads each DAO's
        // Properties into a DaoConfig kept in daoConfigMap, keyed by DAO class, which every new
        // session receives.
        super(db, SCHEMA_VERSION);
        registerDaoClass(COMPANYDao.class);
        registerDaoClass(ENVIO_FORMULARIODao.class);
        registerDaoClass(ESTADO_ENVIO_FORMULARIODao.class);
        registerDaoClass(FACEDao.class);
        registerDaoClass(FORMULARIODao.class);
        registerDaoClass(GROUPDao.class);
        registerDaoClass(GRUPO_USUARIODao.class);
        registerDaoClass(INTENTO_MARCADao.class);
        registerDaoClass(MARCADao.class);
        registerDaoClass(MEDIODao.class);
        registerDaoClass(NETWORK_TIMEDao.class);
        registerDaoClass(PROYECTODao.class);
        registerDaoClass(PROYECTO_USUARIODao.class);
        registerDaoClass(RECORDATORIO_NUEVA_APPDao.class);
        registerDaoClass(REPORTEDao.class);
        registerDaoClass(RESPUESTA_FORMULARIODao.class);
        registerDaoClass(TAREADao.class);
        registerDaoClass(TAREA_USUARIODao.class);
        registerDaoClass(TIPO_VALIDACIONDao.class);
        registerDaoClass(UBICACION_USUARIODao.class);
        registerDaoClass(USER_PREFERENCESDao.class);
        registerDaoClass(USER_SETUPDao.class);
        registerDaoClass(USUARIODao.class);
        registerDaoClass(USUARIO_TURNODao.class);
        registerDaoClass(VALIDATION_CODEDao.class);
        registerDaoClass(WHITE_APPDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches entities by key, so loading the same key twice through one session
        // returns the same object while it is still held. Changes to that object are then seen by
        // every holder, and DBHelper keeps one such session for the whole app.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // IdentityScopeType.None gives a session without that cache, so each load builds a new
        // object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper compares this version with the one stored in the database file to choose
            // between onCreate, onUpgrade or neither.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a database with no version stored yet, so no table exists and
            // ifNotExists can be false.
            createAllTables(db, false);
        }
    }

}
