/*
 * Builds one greenDAO session over a single Database, holding a DAO for each of 26 entity types.
 * The constructor clones each type's config from the shared map, sets up that copy's identity
 * scope with the requested IdentityScopeType, builds the DAO on the copy, and registers the DAO
 * under its entity class. clear() empties every one of those identity scopes. The typed getters
 * hand out the same DAO instances for the session's whole life, so everything done through one
 * session shares its database handle and its entity caches.
 */
package cl.evrilia.evrilia.Model.DAL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-entity configs owned by this session: each is a clone of the matching entry in the
     * constructor's map, so the identity scope set up on it belongs to this session only and
     * clear() acts on these copies alone.
     */
    private final DaoConfig companyDaoConfig;
    private final DaoConfig envioFormularioDaoConfig;
    private final DaoConfig estadoEnvioFormularioDaoConfig;
    private final DaoConfig faceDaoConfig;
    private final DaoConfig formularioDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig grupoUsuarioDaoConfig;
    private final DaoConfig intentoMarcaDaoConfig;
    private final DaoConfig marcaDaoConfig;
    private final DaoConfig medioDaoConfig;
    private final DaoConfig networkTimeDaoConfig;
    private final DaoConfig proyectoDaoConfig;
    private final DaoConfig proyectoUsuarioDaoConfig;
    private final DaoConfig recordatorioNuevaAppDaoConfig;
    private final DaoConfig reporteDaoConfig;
    private final DaoConfig respuestaFormularioDaoConfig;
    private final DaoConfig tareaDaoConfig;
    private final DaoConfig tareaUsuarioDaoConfig;
    private final DaoConfig tipoValidacionDaoConfig;
    private final DaoConfig ubicacionUsuarioDaoConfig;
    private final DaoConfig userPreferencesDaoConfig;
    private final DaoConfig userSetupDaoConfig;
    private final DaoConfig usuarioDaoConfig;
    private final DaoConfig usuarioTurnoDaoConfig;
    private final DaoConfig validationCodeDaoConfig;
    private final DaoConfig whiteAppDaoConfig;

    /**
     * DAO instances created once in the constructor and never replaced, so the getters below
     * always return the same object for a given session.
     */
    private final COMPANYDao companyDao;
    private final ENVIO_FORMULARIODao envioFormularioDao;
    private final ESTADO_ENVIO_FORMULARIODao estadoEnvioFormularioDao;
    private final FACEDao faceDao;
    private final FORMULARIODao formularioDao;
    private final GROUPDao groupDao;
    private final GRUPO_USUARIODao grupoUsuarioDao;
    private final INTENTO_MARCADao intentoMarcaDao;
    private final MARCADao marcaDao;
    private final MEDIODao medioDao;
    private final NETWORK_TIMEDao networkTimeDao;
    private final PROYECTODao proyectoDao;
    private final PROYECTO_USUARIODao proyectoUsuarioDao;
    private final RECORDATORIO_NUEVA_APPDao recordatorioNuevaAppDao;
    private final REPORTEDao reporteDao;
    private final RESPUESTA_FORMULARIODao respuestaFormularioDao;
    private final TAREADao tareaDao;
    private final TAREA_USUARIODao tareaUsuarioDao;
    private final TIPO_VALIDACIONDao tipoValidacionDao;
    private final UBICACION_USUARIODao ubicacionUsuarioDao;
    private final USER_PREFERENCESDao userPreferencesDao;
    private final USER_SETUPDao userSetupDao;
    private final USUARIODao usuarioDao;
    private final USUARIO_TURNODao usuarioTurnoDao;
    private final VALIDATION_CODEDao validationCodeDao;
    private final WHITE_APPDao whiteAppDao;

    /**
     * The map must hold an entry for every one of the 26 DAO classes used below; a missing key
     * makes get return null, and the following clone call then fails with a NullPointerException
     * before any DAO is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it as the connection for this
        // session; Java requires this call before any other statement in the constructor.
        super(db);

        // Clone first, then set up the identity scope on the clone; doing it the other way round
        // would alter the shared map's config and leak one session's entity cache into every later
        // session built from the same map.
        companyDaoConfig = daoConfigMap.get(COMPANYDao.class).clone();
        // With IdentityScopeType.Session this gives the config a cache of entities keyed by
        // primary key, so loading the same COMPANY key twice returns one Java object; with
        // IdentityScopeType.None no such cache is kept and each load builds a new object.
        companyDaoConfig.initIdentityScope(type);

        envioFormularioDaoConfig = daoConfigMap.get(ENVIO_FORMULARIODao.class).clone();
        envioFormularioDaoConfig.initIdentityScope(type);

        estadoEnvioFormularioDaoConfig = daoConfigMap.get(ESTADO_ENVIO_FORMULARIODao.class).clone();
        estadoEnvioFormularioDaoConfig.initIdentityScope(type);

        faceDaoConfig = daoConfigMap.get(FACEDao.class).clone();
        faceDaoConfig.initIdentityScope(type);

        formularioDaoConfig = daoConfigMap.get(FORMULARIODao.class).clone();
        formularioDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GROUPDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        grupoUsuarioDaoConfig = daoConfigMap.get(GRUPO_USUARIODao.class).clone();
        grupoUsuarioDaoConfig.initIdentityScope(type);

        intentoMarcaDaoConfig = daoConfigMap.get(INTENTO_MARCADao.class).clone();
        intentoMarcaDaoConfig.initIdentityScope(type);

        marcaDaoConfig = daoConfigMap.get(MARCADao.class).clone();
        marcaDaoConfig.initIdentityScope(type);

        medioDaoConfig = daoConfigMap.get(MEDIODao.class).clone();
        medioDaoConfig.initIdentityScope(type);

        networkTimeDaoConfig = daoConfigMap.get(NETWORK_TIMEDao.class).clone();
        networkTimeDaoConfig.initIdentityScope(type);

        proyectoDaoConfig = daoConfigMap.get(PROYECTODao.class).clone();
        proyectoDaoConfig.initIdentityScope(type);

        proyectoUsuarioDaoConfig = daoConfigMap.get(PROYECTO_USUARIODao.class).clone();
        proyectoUsuarioDaoConfig.initIdentityScope(type);

        recordatorioNuevaAppDaoConfig = daoConfigMap.get(RECORDATORIO_NUEVA_APPDao.class).clone();
        recordatorioNuevaAppDaoConfig.initIdentityScope(type);

        reporteDaoConfig = daoConfigMap.get(REPORTEDao.class).clone();
        reporteDaoConfig.initIdentityScope(type);

        respuestaFormularioDaoConfig = daoConfigMap.get(RESPUESTA_FORMULARIODao.class).clone();
        respuestaFormularioDaoConfig.initIdentityScope(type);

        tareaDaoConfig = daoConfigMap.get(TAREADao.class).clone();
        tareaDaoConfig.initIdentityScope(type);

        tareaUsuarioDaoConfig = daoConfigMap.get(TAREA_USUARIODao.class).clone();
        tareaUsuarioDaoConfig.initIdentityScope(type);

        tipoValidacionDaoConfig = daoConfigMap.get(TIPO_VALIDACIONDao.class).clone();
        tipoValidacionDaoConfig.initIdentityScope(type);

        ubicacionUsuarioDaoConfig = daoConfigMap.get(UBICACION_USUARIODao.class).clone();
        ubicacionUsuarioDaoConfig.initIdentityScope(type);

        userPreferencesDaoConfig = daoConfigMap.get(USER_PREFERENCESDao.class).clone();
        userPreferencesDaoConfig.initIdentityScope(type);

        userSetupDaoConfig = daoConfigMap.get(USER_SETUPDao.class).clone();
        userSetupDaoConfig.initIdentityScope(type);

        usuarioDaoConfig = daoConfigMap.get(USUARIODao.class).clone();
        usuarioDaoConfig.initIdentityScope(type);

        usuarioTurnoDaoConfig = daoConfigMap.get(USUARIO_TURNODao.class).clone();
        usuarioTurnoDaoConfig.initIdentityScope(type);

        validationCodeDaoConfig = daoConfigMap.get(VALIDATION_CODEDao.class).clone();
        validationCodeDaoConfig.initIdentityScope(type);

        // Last of the 26 clone-and-scope steps; every config must be prepared here before the
        // block below, because each DAO constructor receives its config and reads the identity
        // scope from it.
        whiteAppDaoConfig = daoConfigMap.get(WHITE_APPDao.class).clone();
        whiteAppDaoConfig.initIdentityScope(type);

        // Each DAO gets its own session-specific config plus this session, so entity methods that
        // resolve relations through the session reach DAOs sharing the same database and caches.
        companyDao = new COMPANYDao(companyDaoConfig, this);
        envioFormularioDao = new ENVIO_FORMULARIODao(envioFormularioDaoConfig, this);
        estadoEnvioFormularioDao = new ESTADO_ENVIO_FORMULARIODao(estadoEnvioFormularioDaoConfig, this);
        faceDao = new FACEDao(faceDaoConfig, this);
        formularioDao = new FORMULARIODao(formularioDaoConfig, this);
        groupDao = new GROUPDao(groupDaoConfig, this);
        grupoUsuarioDao = new GRUPO_USUARIODao(grupoUsuarioDaoConfig, this);
        intentoMarcaDao = new INTENTO_MARCADao(intentoMarcaDaoConfig, this);
        marcaDao = new MARCADao(marcaDaoConfig, this);
        medioDao = new MEDIODao(medioDaoConfig, this);
        networkTimeDao = new NETWORK_TIMEDao(networkTimeDaoConfig, this);
        proyectoDao = new PROYECTODao(proyectoDaoConfig, this);
        proyectoUsuarioDao = new PROYECTO_USUARIODao(proyectoUsuarioDaoConfig, this);
        recordatorioNuevaAppDao = new RECORDATORIO_NUEVA_APPDao(recordatorioNuevaAppDaoConfig, this);
        reporteDao = new REPORTEDao(reporteDaoConfig, this);
        respuestaFormularioDao = new RESPUESTA_FORMULARIODao(respuestaFormularioDaoConfig, this);
        tareaDao = new TAREADao(tareaDaoConfig, this);
        tareaUsuarioDao = new TAREA_USUARIODao(tareaUsuarioDaoConfig, this);
        tipoValidacionDao = new TIPO_VALIDACIONDao(tipoValidacionDaoConfig, this);
        ubicacionUsuarioDao = new UBICACION_USUARIODao(ubicacionUsuarioDaoConfig, this);
        userPreferencesDao = new USER_PREFERENCESDao(userPreferencesDaoConfig, this);
        userSetupDao = new USER_SETUPDao(userSetupDaoConfig, this);
        usuarioDao = new USUARIODao(usuarioDaoConfig, this);
        usuarioTurnoDao = new USUARIO_TURNODao(usuarioTurnoDaoConfig, this);
        validationCodeDao = new VALIDATION_CODEDao(validationCodeDaoConfig, this);
        whiteAppDao = new WHITE_APPDao(whiteAppDaoConfig, this);

        // Registration maps each entity class to its DAO inside AbstractDaoSession, which lets
        // generic calls such as insert(entity) or load(Class, key) pick the right DAO from the
        // object's class; this must follow DAO construction, since registering before the fields
        // are set would store nulls.
        registerDao(COMPANY.class, companyDao);
        registerDao(ENVIO_FORMULARIO.class, envioFormularioDao);
        registerDao(ESTADO_ENVIO_FORMULARIO.class, estadoEnvioFormularioDao);
        registerDao(FACE.class, faceDao);
        registerDao(FORMULARIO.class, formularioDao);
        registerDao(GROUP.class, groupDao);
        registerDao(GRUPO_USUARIO.class, grupoUsuarioDao);
        registerDao(INTENTO_MARCA.class, intentoMarcaDao);
        registerDao(MARCA.class, marcaDao);
        registerDao(MEDIO.class, medioDao);
        registerDao(NETWORK_TIME.class, networkTimeDao);
        registerDao(PROYECTO.class, proyectoDao);
        registerDao(PROYECTO_USUARIO.class, proyectoUsuarioDao);
        registerDao(RECORDATORIO_NUEVA_APP.class, recordatorioNuevaAppDao);
        registerDao(REPORTE.class, reporteDao);
        registerDao(RESPUESTA_FORMULARIO.class, respuestaFormularioDao);
        registerDao(TAREA.class, tareaDao);
        registerDao(TAREA_USUARIO.class, tareaUsuarioDao);
        registerDao(TIPO_VALIDACION.class, tipoValidacionDao);
        registerDao(UBICACION_USUARIO.class, ubicacionUsuarioDao);
        registerDao(USER_PREFERENCES.class, userPreferencesDao);
        registerDao(USER_SETUP.class, userSetupDao);
        registerDao(USUARIO.class, usuarioDao);
        registerDao(USUARIO_TURNO.class, usuarioTurnoDao);
        registerDao(VALIDATION_CODE.class, validationCodeDao);
        // Registration order carries no meaning; each entity class maps to exactly one DAO, and
        // the 26 calls here match the 26 DAO fields one to one.
        registerDao(WHITE_APP.class, whiteAppDao);
    }

    /**
     * Empties the identity scope of every config this session owns, so later loads read rows from
     * the database afresh instead of returning cached objects. Objects handed out before the call
     * stay valid but are no longer the canonical instance, so loading the same key again yields a
     * different object. Rows in the database are not touched.
     */
    public void clear() {
        // Configs are cleared one by one with no dependency between them, so a config added to the
        // constructor has to be added to this list too or its cache will survive clear().
        companyDaoConfig.clearIdentityScope();
        envioFormularioDaoConfig.clearIdentityScope();
        estadoEnvioFormularioDaoConfig.clearIdentityScope();
        faceDaoConfig.clearIdentityScope();
        formularioDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        grupoUsuarioDaoConfig.clearIdentityScope();
        intentoMarcaDaoConfig.clearIdentityScope();
        marcaDaoConfig.clearIdentityScope();
        medioDaoConfig.clearIdentityScope();
        networkTimeDaoConfig.clearIdentityScope();
        proyectoDaoConfig.clearIdentityScope();
        proyectoUsuarioDaoConfig.clearIdentityScope();
        recordatorioNuevaAppDaoConfig.clearIdentityScope();
        reporteDaoConfig.clearIdentityScope();
        respuestaFormularioDaoConfig.clearIdentityScope();
        tareaDaoConfig.clearIdentityScope();
        tareaUsuarioDaoConfig.clearIdentityScope();
        tipoValidacionDaoConfig.clearIdentityScope();
        ubicacionUsuarioDaoConfig.clearIdentityScope();
        userPreferencesDaoConfig.clearIdentityScope();
        userSetupDaoConfig.clearIdentityScope();
        usuarioDaoConfig.clearIdentityScope();
        usuarioTurnoDaoConfig.clearIdentityScope();
        validationCodeDaoConfig.clearIdentityScope();
        whiteAppDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor rather than a new one, so callers that keep the
     * reference and callers that fetch it again work on the same cache and connection.
     */
    public COMPANYDao getCOMPANYDao() {
        return companyDao;
    }

    public ENVIO_FORMULARIODao getENVIO_FORMULARIODao() {
        return envioFormularioDao;
    }

    public ESTADO_ENVIO_FORMULARIODao getESTADO_ENVIO_FORMULARIODao() {
        return estadoEnvioFormularioDao;
    }

    public FACEDao getFACEDao() {
        return faceDao;
    }

    public FORMULARIODao getFORMULARIODao() {
        return formularioDao;
    }

    public GROUPDao getGROUPDao() {
        return groupDao;
    }

    public GRUPO_USUARIODao getGRUPO_USUARIODao() {
        return grupoUsuarioDao;
    }

    /**
     * Like the other getters, returns the field set once in the constructor; the value is never
     * null after construction finishes.
     */
    public INTENTO_MARCADao getINTENTO_MARCADao() {
        return intentoMarcaDao;
    }

    public MARCADao getMARCADao() {
        return marcaDao;
    }

    public MEDIODao getMEDIODao() {
        return medioDao;
    }

    public NETWORK_TIMEDao getNETWORK_TIMEDao() {
        return networkTimeDao;
    }

    public PROYECTODao getPROYECTODao() {
        return proyectoDao;
    }

    public PROYECTO_USUARIODao getPROYECTO_USUARIODao() {
        return proyectoUsuarioDao;
    }

    public RECORDATORIO_NUEVA_APPDao getRECORDATORIO_NUEVA_APPDao() {
        return recordatorioNuevaAppDao;
    }

    public REPORTEDao getREPORTEDao() {
        return reporteDao;
    }

    public RESPUESTA_FORMULARIODao getRESPUESTA_FORMULARIODao() {
        return respuestaFormularioDao;
    }

    /**
     * Plain accessor with no lookup; the same instance is also reachable through the session's
     * class-based registry under TAREA.class.
     */
    public TAREADao getTAREADao() {
        return tareaDao;
    }

    public TAREA_USUARIODao getTAREA_USUARIODao() {
        return tareaUsuarioDao;
    }

    public TIPO_VALIDACIONDao getTIPO_VALIDACIONDao() {
        return tipoValidacionDao;
    }

    public UBICACION_USUARIODao getUBICACION_USUARIODao() {
        return ubicacionUsuarioDao;
    }

    public USER_PREFERENCESDao getUSER_PREFERENCESDao() {
        return userPreferencesDao;
    }

    public USER_SETUPDao getUSER_SETUPDao() {
        return userSetupDao;
    }

    /**
     * Returns the DAO whose config was cloned and scoped in the constructor, so with a Session
     * identity scope, two loads of the same key through it return one object until clear() runs.
     */
    public USUARIODao getUSUARIODao() {
        return usuarioDao;
    }

    public USUARIO_TURNODao getUSUARIO_TURNODao() {
        return usuarioTurnoDao;
    }

    public VALIDATION_CODEDao getVALIDATION_CODEDao() {
        return validationCodeDao;
    }

    /**
     * Final accessor; every getter follows the same pattern, so adding an entity means adding a
     * config field, a DAO field, the clone-and-scope lines, construction, registration, a clear()
     * line and a getter like this one.
     */
    public WHITE_APPDao getWHITE_APPDao() {
        return whiteAppDao;
    }

}
