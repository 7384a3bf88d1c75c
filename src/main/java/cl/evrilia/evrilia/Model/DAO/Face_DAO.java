package cl.evrilia.evrilia.Model.DAO;

import android.content.Context;

import cl.evrilia.evrilia.Model.DAL.DBHelper;
import cl.evrilia.evrilia.Model.DAL.DaoSession;
import cl.evrilia.evrilia.Model.DAL.FACE;
import cl.evrilia.evrilia.Model.DAL.FACEDao;
import cl.evrilia.evrilia.Model.DTO.Face_DTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the FACE table: every public method converts between Face_DTO and FACE, and no FACE entity
 * is returned to callers.
 */
public class Face_DAO {
    FACEDao faceDao;
    DaoSession daoSession;
    DBHelper dbHelper;
    Context context;

    public Face_DAO(Context context) {
        this.context = context;
        // The session is taken once, here, and faceDao stays bound to it for the life of this
        // object.
        this.dbHelper = DBHelper.getInstance(context);
        this.daoSession = dbHelper.getSession();
        faceDao = daoSession.getFACEDao();
    }

    /**
     * Inserta un nuevo registro de rostro en la base de datos.
     */
    public void insertFace(Face_DTO faceDTO) {
        // 1. Conversión de Modelo de Dominio (DTO) a Entidad de Persistencia (FACE)
        FACE face = new FACE(
                null, // El ID es null para una inserción
                faceDTO.getID_FACE(),
                faceDTO.getUUID_FACE(),
                faceDTO.getID_USUARIO(),
                faceDTO.getPATH_MEDIO_LOCAL(),
                faceDTO.getPATH_PUBLIC_MEDIO_LOCAL(),
                faceDTO.getPATH_MEDIO_VICTORIA(),
                faceDTO.getFECHA_FACE(),
                faceDTO.getESTA_SINCRONIZADO(),
                faceDTO.getLAST_ERROR_CODE(),
                faceDTO.getLAST_SYNC_DATE(),
                faceDTO.getID_EMPRESA()
        );

        // 2. Ejecución de la inserción en la base de datos a través del DAO (faceDao).
        faceDao.insert(face);
    }

    /**
     * Actualiza un registro de rostro existente en la base de datos.
     */
    public void updateFace(Face_DTO faceDTO) {
        // 1. Conversión de Modelo de Dominio (DTO) a Entidad de Persistencia (FACE)
        FACE face = new FACE(
                faceDTO.getID(), // ID de base de datos existente
                faceDTO.getID_FACE(),
                faceDTO.getUUID_FACE(),
                faceDTO.getID_USUARIO(),
                faceDTO.getPATH_MEDIO_LOCAL(),
                faceDTO.getPATH_PUBLIC_MEDIO_LOCAL(),
                faceDTO.getPATH_MEDIO_VICTORIA(),
                faceDTO.getFECHA_FACE(),
                faceDTO.getESTA_SINCRONIZADO(),
                faceDTO.getLAST_ERROR_CODE(),
                faceDTO.getLAST_SYNC_DATE(),
                faceDTO.getID_EMPRESA()
        );

        // 2. Ejecución de la actualización en la base de datos a través del DAO (faceDao).
        faceDao.update(face);
    }

    // --- Operaciones de Lote (Inserción, Actualización, Eliminación) ---

    // Inserción Masiva (insertInTx)
    public void bulkInsertFaces(List<Face_DTO> faces) {
        // Each DTO becomes a FACE with a null key, so the database assigns the primary key, and
        // the DTO's own getID() is ignored.
        List<FACE> faceEntities = new ArrayList<>();
        // A null list throws NullPointerException here, before anything is written. An empty list
        // produces an empty batch.
        for (Face_DTO faceDTO : faces) {
            // De DTO a Entidad
            faceEntities.add(new FACE(
                    null, // Clave primaria para inserción
                    faceDTO.getID_FACE(),
                    faceDTO.getUUID_FACE(),
                    faceDTO.getID_USUARIO(),
                    faceDTO.getPATH_MEDIO_LOCAL(),
                    faceDTO.getPATH_PUBLIC_MEDIO_LOCAL(),
                    faceDTO.getPATH_MEDIO_VICTORIA(),
                    faceDTO.getFECHA_FACE(),
                    faceDTO.getESTA_SINCRONIZADO(),
                    faceDTO.getLAST_ERROR_CODE(),
                    faceDTO.getLAST_SYNC_DATE(),
                    faceDTO.getID_EMPRESA()
            ));
        }
        // Inserta la lista de rostros en una sola transacción.
        faceDao.insertInTx(faceEntities);
    }

    // Actualización Masiva (updateInTx)
    public void bulkUpdateFaces(List<Face_DTO> faces) {
        // These rows are matched by the primary key from getID(). A DTO whose ID points to no row
        // changes nothing in the table.
        List<FACE> faceEntities = new ArrayList<>();
        for (Face_DTO faceDTO : faces) {
            // De DTO a Entidad
            faceEntities.add(new FACE(
                    faceDTO.getID(), // Usar el ID existente para actualizar
                    faceDTO.getID_FACE(),
                    faceDTO.getUUID_FACE(),
                    faceDTO.getID_USUARIO(),
                    faceDTO.getPATH_MEDIO_LOCAL(),
                    faceDTO.getPATH_PUBLIC_MEDIO_LOCAL(),
                    faceDTO.getPATH_MEDIO_VICTORIA(),
                    faceDTO.getFECHA_FACE(),
                    faceDTO.getESTA_SINCRONIZADO(),
                    faceDTO.getLAST_ERROR_CODE(),
                    faceDTO.getLAST_SYNC_DATE(),
                    faceDTO.getID_EMPRESA()
            ));
        }
        // Actualiza los rostros en una sola transacción.
        faceDao.updateInTx(faceEntities);
    }

    // Eliminación Masiva (deleteInTx)
    public void bulkDeleteFaces(List<Face_DTO> faces) {
        // Only the primary key from getID() selects which rows are deleted. The other copied
        // fields do not narrow the match.
        List<FACE> faceEntities = new ArrayList<>();
        for (Face_DTO faceDTO : faces) {
            // The arguments are positional and must follow the FACE constructor's order. Swapping
            // two String or Long fields still compiles but stores them in the wrong columns.
            faceEntities.add(new FACE(
                    faceDTO.getID(),
                    faceDTO.getID_FACE(),
                    faceDTO.getUUID_FACE(),
                    faceDTO.getID_USUARIO(),
                    faceDTO.getPATH_MEDIO_LOCAL(),
                    faceDTO.getPATH_PUBLIC_MEDIO_LOCAL(),
                    faceDTO.getPATH_MEDIO_VICTORIA(),
                    faceDTO.getFECHA_FACE(),
                    faceDTO.getESTA_SINCRONIZADO(),
                    faceDTO.getLAST_ERROR_CODE(),
                    faceDTO.getLAST_SYNC_DATE(),
                    faceDTO.getID_EMPRESA()
            ));
        }
        // Elimina los rostros en una sola transacción.
        faceDao.deleteInTx(faceEntities);
    }

    // --- Consultas y Búsquedas ---

    // Búsqueda por Propiedad Booleana (WHERE CAMPO = 'VALOR')
    public List<Face_DTO> findFacesBySyncStatus(boolean isSynced) {
        //Construye una consulta DAO que devuelve objetos FACE
        List<FACE> faceEntities = faceDao.queryBuilder()
                // Aplica filtro: El campo ESTA_SINCRONIZADO debe ser igual a isSynced
                .where(FACEDao.Properties.ESTA_SINCRONIZADO.eq(isSynced))
                .orderAsc(FACEDao.Properties.FECHA_FACE)
                // Ejecuta la consulta y devuelve la lista de entidades FACE
                .list();

        // Convierte las entidades FACE obtenidas a objetos Face_DTO para la capa de negocio
        List<Face_DTO> faceDTOs = new ArrayList<>();
        // The results come in FECHA_FACE ascending order, and the loop keeps that order. SQLite
        // sorts NULL dates first in ascending order.
        for (FACE face : faceEntities) {
            // Mapeo de Entidad (FACE) a Objeto de Transferencia (Face_DTO)
            faceDTOs.add(new Face_DTO(
                    face.getId(),
                    face.getID_FACE(),
                    face.getUUID_FACE(),
                    face.getID_USUARIO(),
                    face.getPATH_MEDIA_LOCAL(),
                    face.getPATH_PUBLIC_MEDIA_LOCAL(),
                    face.getPATH_MEDIA_VICTORIA(),
                    face.getFECHA_FACE(),
                    face.getESTA_SINCRONIZADO(),
                    face.getLAST_ERROR_CODE(),
                    face.getLAST_SYNC_DATE(),
                    face.getID_EMPRESA()
            ));
        }

        // Devuelve la lista de objetos DTO al llamador.
        return faceDTOs;
    }

    // Búsqueda de los rostros de una lista de usuarios, ordenados por ID_FACE
    public List<Face_DTO> findFacesByIdUsuario(List<Long> idUsuariosAProcesar) {
        // Each id in the list becomes one bound SQL parameter, so a very long list can hit
        // SQLite's limit on bound variables. The results are ordered by ID_FACE, not grouped by
        // user, so faces of different users are interleaved.
        List<FACE> faceEntities = faceDao.queryBuilder()
                .where(FACEDao.Properties.ID_USUARIO.in(idUsuariosAProcesar))
                .orderAsc(FACEDao.Properties.ID_FACE) // Ordenado de forma ascendente por ID_FACE
                .list(); // Ejecuta la consulta y devuelve la lista de entidades FACE

        List<Face_DTO> faceDTOs = new ArrayList<>();
        for (FACE face : faceEntities) {
            faceDTOs.add(new Face_DTO(
                    face.getId(),
                    face.getID_FACE(),
                    face.getUUID_FACE(),
                    face.getID_USUARIO(),
                    face.getPATH_MEDIA_LOCAL(),
                    face.getPATH_PUBLIC_MEDIA_LOCAL(),
                    face.getPATH_MEDIA_VICTORIA(),
                    face.getFECHA_FACE(),
                    face.getESTA_SINCRONIZADO(),
                    face.getLAST_ERROR_CODE(),
                    face.getLAST_SYNC_DATE(),
                    face.getID_EMPRESA()
            ));
        }

        return faceDTOs;
    }

    // Búsqueda por ID de Empresa OR (o campo nulo)
    public List<Face_DTO> findFacesByIdEmpresa(Long idEmpresaActiva) {

        // Rows with no ID_EMPRESA are returned together with those of the given company, so faces
        // without a company appear for every company queried.
        List<FACE> faceList = faceDao
                .queryBuilder()
                .whereOr(
                        FACEDao.Properties.ID_EMPRESA.eq(idEmpresaActiva),
                        FACEDao.Properties.ID_EMPRESA.isNull()
                )
                .orderAsc(FACEDao.Properties.ID_FACE)
                .list();

        List<Face_DTO> facesFinal = new ArrayList<>();
        // The ID_FACE ascending order from the query is kept as is.
        for (FACE f : faceList) {// Recorre la lista de rostros obtenida de la DB
            facesFinal.add(new Face_DTO(
                    f.getId(),
                    f.getID_FACE(),
                    f.getUUID_FACE(),
                    f.getID_USUARIO(),
                    f.getPATH_MEDIA_LOCAL(),
                    f.getPATH_PUBLIC_MEDIA_LOCAL(),
                    f.getPATH_MEDIA_VICTORIA(),
                    f.getFECHA_FACE(),
                    f.getESTA_SINCRONIZADO(),
                    f.getLAST_ERROR_CODE(),
                    f.getLAST_SYNC_DATE(),
                    f.getID_EMPRESA()
            ));
        }
        return facesFinal;
    }

    // Búsqueda de todos los rostros para un usuario específico
    public List<Face_DTO> findFacesByIdUsuario(Long idUsuario) {
        // Realiza una consulta con filtro WHERE (ID_USUARIO = idUsuario) y orden ascendente por ID_FACE
        List<FACE> faceList = faceDao
                .queryBuilder()
                .where(FACEDao.Properties.ID_USUARIO.eq(idUsuario))
                .orderAsc(FACEDao.Properties.ID_FACE)
                .list();

        // Crea una lista para almacenar los objetos Face_DTO resultantes
        List<Face_DTO> facesFinal = new ArrayList<>();
        // Recorre la lista de rostros obtenida de la DB
        for (FACE f : faceList) {
            // Mapea cada entidad FACE a un objeto de transferencia Face_DTO
            facesFinal.add(new Face_DTO(
                    f.getId(),
                    f.getID_FACE(),
                    f.getUUID_FACE(),
                    f.getID_USUARIO(),
                    f.getPATH_MEDIA_LOCAL(),
                    f.getPATH_PUBLIC_MEDIA_LOCAL(),
                    f.getPATH_MEDIA_VICTORIA(),
                    f.getFECHA_FACE(),
                    f.getESTA_SINCRONIZADO(),
                    f.getLAST_ERROR_CODE(),
                    f.getLAST_SYNC_DATE(),
                    f.getID_EMPRESA()
            ));
        }
        // An unknown user yields an empty list, never null.
        return facesFinal;
    }

    // Búsqueda del rostro más reciente (basado en FECHA_FACE)
    public Face_DTO findUltimaFace() {
        // Consulta el DAO: Ordena la tabla FACE por FECHA_FACE de forma descendente (más reciente primero).
        List<FACE> faceList = faceDao
                .queryBuilder()
                .orderDesc(FACEDao.Properties.FECHA_FACE)
                .list();

        // Verifica si la consulta no devolvió resultados
        if (faceList.isEmpty()) return null; // Retorna nulo si no hay rostros

        // Obtiene el primer elemento de la lista, que es el más reciente
        FACE face = faceList.get(0);

        // Convierte la entidad FACE de la DB a Face_DTO para usar fuera de la capa DAO
        return new Face_DTO(
                face.getId(),
                face.getID_FACE(),
                face.getUUID_FACE(),
                face.getID_USUARIO(),
                face.getPATH_MEDIA_LOCAL(),
                face.getPATH_PUBLIC_MEDIA_LOCAL(),
                face.getPATH_MEDIA_VICTORIA(),
                face.getFECHA_FACE(),
                face.getESTA_SINCRONIZADO(),
                face.getLAST_ERROR_CODE(),
                face.getLAST_SYNC_DATE(),
                face.getID_EMPRESA()
        );
    }

    // Eliminación de una lista de rostros (deleteInTx)
    public void deleteFaces(List<Face_DTO> facesAEliminar) {
        // Same mapping and transaction as bulkDeleteFaces. Rows are chosen only by getID().
        List<FACE> faceEntities = new ArrayList<>();
        for (Face_DTO faceDTO : facesAEliminar) {
            // De DTO a Entidad
            faceEntities.add(new FACE(
                    faceDTO.getID(),
                    faceDTO.getID_FACE(),
                    faceDTO.getUUID_FACE(),
                    faceDTO.getID_USUARIO(),
                    faceDTO.getPATH_MEDIO_LOCAL(),
                    faceDTO.getPATH_PUBLIC_MEDIO_LOCAL(),
                    faceDTO.getPATH_MEDIO_VICTORIA(),
                    faceDTO.getFECHA_FACE(),
                    faceDTO.getESTA_SINCRONIZADO(),
                    faceDTO.getLAST_ERROR_CODE(),
                    faceDTO.getLAST_SYNC_DATE(),
                    faceDTO.getID_EMPRESA()
            ));
        }
        // Elimina los rostros en una sola transacción.
        faceDao.deleteInTx(faceEntities);
    }

    // Búsqueda de todos los rostros sincronizados, ordenados por ID_FACE ascendente
    public List<Face_DTO> findAllSyncedFacesOrderedById() {
        // Consulta el DAO: Filtra donde ESTA_SINCRONIZADO es true y ordena por ID_FACE de forma ascendente.
        List<FACE> face = faceDao.queryBuilder()
                // Aplica filtro: ESTA_SINCRONIZADO == true
                .where(FACEDao.Properties.ESTA_SINCRONIZADO.eq(true))
                .orderAsc(FACEDao.Properties.ID_FACE)
                .list();

        // Crea una lista para almacenar los objetos Face_DTO resultantes
        List<Face_DTO> faceDTOs = new ArrayList<>();
        // Only rows with ESTA_SINCRONIZADO equal to true are returned. Rows where the column is
        // false or NULL are left out.
        for (FACE f : face) {
            // Mapea cada entidad FACE a un objeto de transferencia Face_DTO
            faceDTOs.add(new Face_DTO(
                    f.getId(),
                    f.getID_FACE(),
                    f.getUUID_FACE(),
                    f.getID_USUARIO(),
                    f.getPATH_MEDIA_LOCAL(),
                    f.getPATH_PUBLIC_MEDIA_LOCAL(),
                    f.getPATH_MEDIA_VICTORIA(),
                    f.getFECHA_FACE(),
                    f.getESTA_SINCRONIZADO(),
                    f.getLAST_ERROR_CODE(),
                    f.getLAST_SYNC_DATE(),
                    f.getID_EMPRESA()
            ));
        }
        return faceDTOs;
    }

    // Métodos Generales
    public void deleteAll() {
        // Removes every FACE row, whatever its user, company or sync state.
        faceDao.deleteAll();
    }

    /**
     * Counts all rows in the table, with no filter on user, company or sync state.
     */
    public long count() {
        return faceDao.count();
    }
}
