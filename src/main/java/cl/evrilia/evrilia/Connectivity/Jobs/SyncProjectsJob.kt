/*
 * Uploads one locally created project under the manager's account and, when the server answers
 * with the new project id, marks the local record as synced. onHandleWork reads both the
 * credential and the project from intent extras. tryToSync wraps them in ProjectUserContract and
 * posts it through Postv2 to the node's add-project URL. The callback writes the server id, the
 * Synced flag and the sync time back onto the same ProjectDTO, stores it with ProjectDAO and
 * broadcasts under projectsSyncingAction.
 */
package cl.evrilia.evrilia.Connectivity.Jobs

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cl.evrilia.evrilia.Box.DAO.ProjectDAO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Node
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Postv2
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.R
import org.joda.time.DateTime

class SyncProjectsJob : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val usuario = User(this)
        val credential = intent.getSerializableExtra("CREDENTIAL")
        val usr = credential ?: usuario.managerCredential
        // The project extra is required: a missing one leads to the same Error broadcast as a
        // missing credential.
        val project = intent.getSerializableExtra("proyecto")

        tryToSync(credential = usr as Credential?, projectDto = project as ProjectDTO?)
    }

    private fun tryToSync(credential: Credential?, projectDto: ProjectDTO?) {

        val usuario = User(this)
        if (credential == null || credential.usuario == null || projectDto == null) {
            isSyncing = false

            val intended = Intent()
            intended.action = "projectsSyncingAction"
            intended.putExtra("SyncDataResponse", "Error")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
            return
        }

        val callback: (() -> Any?) -> Unit = {

            val intended = Intent()
            val proyectoDao = ProjectDAO()
            intended.action = "projectsSyncingAction"
            try {
                val projectId = it()
                // The reply is the new server id as text, so "157" becomes 157L. Non-numeric text
                // throws NumberFormatException, which is reported as NetworkError.
                val id = (projectId as String).toLong()

                // The object handed to put is the deserialized extra with only these three fields
                // changed.
                with(projectDto) {
                    this.ProjectId = id
                    this.Synced = true
                    this.SyncDate = TimeHelper.toString(DateTime.now())
                }

                proyectoDao.put(projectDto)

                intended.putExtra("SyncDataResponse", "Ok")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
                isSyncing = false

            } catch (ex: Exception) {
                if (ex.message == "AuthenticationError") {
                    intended.putExtra("SyncDataResponse", "AuthenticationError")
                } else {
                    intended.putExtra("SyncDataResponse", "NetworkError")
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(intended)
                isSyncing = false
            }
        }
        // When no manager is found, nothing is posted, isSyncing keeps its value and no broadcast
        // is sent.
        val manager = usuario.getManager()
        manager?.also {
            val contract = ProjectUserContract(
                    credential = credential,
                    userId = it.Id,
                    project = projectDto
            )
            val post = Postv2(callback, contract)
            isSyncing = true
            val node = Node().find()
            post.execute("${node?.UrlApi}${getString(R.string.url_add_proyecto)}")
        }
    }

    companion object {

        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(context, SyncProjectsJob::class.java, 8008, work)
        }

        var isSyncing = false
    }

    class ProjectUserContract(credential: Credential, userId: Long, project: ProjectDTO) {
        /**
         * Only the user name, password, salt, company id and SSO flag are copied into a fresh
         * Credential, so any other fields of the passed credential stay out of the contract.
         */
        private val credenciales: Credential = Credential().also {
            it.usuario = credential.usuario
            it.password = credential.password
            it.salt = credential.salt
            it.idEmpresa = credential.idEmpresa
            it.isSSO = credential.isSSO
        }
        private val idUsuario: Long = userId
        private val proyecto: ProjectContract = ProjectContract(project)
    }

    /**
     * Carries only the project's description, address and coordinates, leaving out its id, its
     * sync state and every other ProjectDTO field.
     */
    class ProjectContract(project: ProjectDTO) {
        private val DESCRIPCION_PROYECTO = project.Description
        private val DIRECCION_PROYECTO = project.Address
        private val LATITUD_PROYECTO = project.Latitude
        private val LONGITUD_PROYECTO = project.Longitude
    }
}
