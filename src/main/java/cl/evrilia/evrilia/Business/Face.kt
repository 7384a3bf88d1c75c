/*
 * Manages locally stored face records per user and company through Face_DAO, opening a new DAO on
 * each call. storeFaces reconciles the server's faces for a company with the synced ones in the
 * database. It copies local ids and file paths onto matching faces before writing inserts, updates
 * and deletes. Faces not yet synced stay out of that reconciliation, and they are what
 * findFacesFilesByUser and userHasEnrolledFaces look for.
 */
package cl.evrilia.evrilia.Business

import android.content.Context

import cl.evrilia.evrilia.Business.ViewModel.MedioVM
import cl.evrilia.evrilia.Model.DAO.Face_DAO
import cl.evrilia.evrilia.Model.DTO.Face_DTO

class Face(private val context: Context) {

    fun insertFace(face: Face_DTO) {
        val dao = Face_DAO(context)
        dao.insertFace(face)
    }

    /**
     * Returns zero or one MedioVM for the first unsynced face, using its local path when present,
     * else its public local path, else PATH_MEDIO_VICTORIA.
     */
    fun findFacesFilesByUser(idUsuario: Long): List<MedioVM> {
        val dao = Face_DAO(context)
        val medios = ArrayList<MedioVM>()
        // solo se toma la primera cara no sincronizada
        dao.findFacesByIdUsuario(listOf(idUsuario))!!
                .filter { !it.getESTA_SINCRONIZADO() }
                .firstOrNull()
                ?.let {
                    medios.add(when {
                        it.getPATH_MEDIO_LOCAL() != null -> MedioVM(
                                it.getFECHA_FACE(),
                                it.getPATH_MEDIO_LOCAL()
                        )
                        it.getPATH_PUBLIC_MEDIO_LOCAL() != null -> MedioVM(
                                it.getFECHA_FACE(),
                                it.getPATH_PUBLIC_MEDIO_LOCAL()
                        )
                        else -> MedioVM(
                                it.getFECHA_FACE(),
                                it.getPATH_MEDIO_VICTORIA()
                        )
                    })
                }
        return medios
    }

    fun findFacesByUser(idUsuario: Long): List<Face_DTO> {
        val dao = Face_DAO(context)
        return dao.findFacesByIdUsuario(listOf(idUsuario))
    }

    /**
     * A setup with FaceEnrolled true answers at once; otherwise any local face still waiting to
     * sync counts as enrolled.
     */
    fun userHasEnrolledFaces(idUsuario: Long): Boolean {
        val setup = Setup().find(idUsuario)
        if(setup != null && setup.FaceEnrolled == true) {
            return true
        }

        val dao = Face_DAO(context)
        val faces = dao.findFacesByIdUsuario(listOf(idUsuario))!!
        return faces.any { !it.getESTA_SINCRONIZADO() }
    }

    fun storeFaces(faces: List<Face_DTO>, idEmpresa: Long) {
        val faceToInsert = ArrayList<Face_DTO>()
        val faceToUpdate = ArrayList<Face_DTO>()
        val faceToDelete = ArrayList<Face_DTO>()

        val dao = Face_DAO(context)
        val facesInDb = dao.findFacesByIdEmpresa(idEmpresa)!!
        // Only synced faces take part, so faces captured locally and not yet sent are never
        // deleted or overwritten here.
        val syncedFacesInDb = facesInDb.filter { it.getESTA_SINCRONIZADO() }

        // comparar caras y asegurar ID_LOCAL
        var indexFaces = 0
        var indexLocalFaces = 0

        // A two-pointer merge that relies on both lists being in ascending ID_FACE order; for
        // example, server [1,3,4] against local [1,2,4] updates 1, deletes 2, inserts 3 and
        // updates 4.
        while(indexFaces < faces.size || indexLocalFaces < syncedFacesInDb.size) {
            if(indexLocalFaces >= syncedFacesInDb.size) {
                // cuando se acabaron las caras en la base de datos local son todas de insercion
                faceToInsert.add(faces[indexFaces])
                ++indexFaces
            } else if(indexFaces >= faces.size) {
                // cuando se acabaron las caras en la respuesta del server son todas de eliminación
                faceToDelete.add(syncedFacesInDb[indexLocalFaces])
                ++indexLocalFaces
            } else {
                if(faces[indexFaces].getID_FACE() == syncedFacesInDb[indexLocalFaces].getID_FACE()) {
                    // mantener la referencia local
                    faces[indexFaces].setID_FACE_LOCAL(syncedFacesInDb[indexLocalFaces].getID())
                    faces[indexFaces].setPATH_MEDIO_LOCAL(syncedFacesInDb[indexLocalFaces].getPATH_MEDIO_LOCAL())
                    faces[indexFaces].setPATH_PUBLIC_MEDIO_LOCAL(syncedFacesInDb[indexLocalFaces].getPATH_PUBLIC_MEDIO_LOCAL())
                    // actualizar cualquier otra cosa como fecha de la cara
                    faceToUpdate.add(faces[indexFaces])
                    ++indexFaces
                    ++indexLocalFaces
                } else if(faces[indexFaces].getID_FACE() > syncedFacesInDb[indexLocalFaces].getID_FACE()) {
                    // eliminar la cara local que ya no viene del servidor
                    faceToDelete.add(syncedFacesInDb[indexLocalFaces])
                    ++indexLocalFaces
                } else {
                    // insertar la cara nueva del servidor
                    faceToInsert.add(faces[indexFaces])
                    ++indexFaces
                }
            }
        }

        dao.bulkInsertFaces(faceToInsert)
        dao.bulkUpdateFaces(faceToUpdate)
        dao.bulkDeleteFaces(faceToDelete)
    }

}
