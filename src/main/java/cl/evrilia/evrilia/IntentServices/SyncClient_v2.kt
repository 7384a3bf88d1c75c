/*
 * Starts background synchronisation work in two ways. Some methods hand a lambda to
 * SyncIntentClient_v2 together with a service class; the lambda casts the instance it receives to
 * that class and calls tryToSync, or enQueue and then tryToSync. The other methods build an
 * Intent, sometimes with "CREDENTIAL", "COMPANY_ID" or "proyecto" extras, and pass it to a job's
 * static enqueueWork. tryToDownloadData ties these together. It reads the manager setup and
 * credential, then enqueues each job only when that job's static isSyncing flag is false and the
 * setup flags allow it.
 */
package cl.evrilia.evrilia.IntentServices

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import cl.evrilia.evrilia.Box.DTO.FormResponseDTO
import cl.evrilia.evrilia.Box.DTO.ProjectDTO
import cl.evrilia.evrilia.Business.Contract.Credential
import cl.evrilia.evrilia.Business.Setup
import cl.evrilia.evrilia.Business.User
import cl.evrilia.evrilia.Connectivity.Jobs.SyncActivityPunchAttemptsJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncActivityPunchesJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCompanyAuthConfigJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewDataJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncCrewScheduleJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncExternalPunchesJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncGroupsJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncLastAppVersionJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncManagerDataJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncManagerScheduleJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncNewAppReminderDataJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncNodeJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncProjectsFromGvJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncProjectsJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncPunchAttemptsJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncShiftPunchesJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncTasksJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncTasksWithProjectsJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncUserProjectsJob
import cl.evrilia.evrilia.Connectivity.Jobs.SyncUserTasksJob
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AddFaceContract
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.AttendanceContract
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.DataContract.FaceContract
import cl.evrilia.evrilia.IntentServices.FaceServices.DetectFaceIntentService
import cl.evrilia.evrilia.IntentServices.FaceServices.UploadFaceIntentService
import cl.evrilia.evrilia.IntentServices.FaceServices.VerifyFaceIntentService

class SyncClient_v2 {
   /**
    * All entry points live in the companion object, so callers use them statically and this class
    * holds no state of its own.
    */
   companion object{

       fun checkForLoginSync(credential: Credential, context: Context) {
           // The cast inside the lambda must name the same class passed as the third argument. If
           // they differ, the cast fails at runtime. The same pairing holds in every
           // SyncIntentClient_v2 call below.
           SyncIntentClient_v2(context, { intentService ->
               (intentService as SyncUserLoginIntentServices).tryToSync(context, credential)
           }, SyncUserLoginIntentServices::class.java)

       }
       fun checkForNode(credential: Credential?, context: Context) {

           // The isSyncing guard keeps a second node job from being enqueued while one is running.
           // A null credential is passed through, and syncNode then leaves out the "CREDENTIAL"
           // extra.
           if (!SyncNodeJob.isSyncing) {
               syncNode(context, credential)
           }

       }
       fun downloadAttendance(contract: AttendanceContract, context: Context) {
           SyncIntentClient_v2(context, { intentService ->
               (intentService as RetrieveAttendanceIntentService).tryToSync(context, contract)
           }, RetrieveAttendanceIntentService::class.java)
       }

       fun downloadActivities(contract: AttendanceContract, context: Context) {
           SyncIntentClient_v2(context, { intentService ->
               (intentService as RetrieveActivitiesIntentService).tryToSync(context, contract)
           }, RetrieveActivitiesIntentService::class.java)
       }

        /*
        * MÉTODOS RELACIONADOS A EL PROCESO DE ENVÍO DE ARCHIVOS
        * */
       fun sendDBFile(context: Context, idUsuario: Long) {
           // The user id reaches the service through tryToSync, not through an Intent extra.
           SyncIntentClient_v2(context, { intentService ->
               (intentService as SyncDBFileIntentService).tryToSync(context, idUsuario)
           }, SyncDBFileIntentService::class.java)

       }

        /*
        * MÉTODOS RELACIONADOS A LOS DATOS QUE SON ACTUALIZADOS DESDE GERENTE A CELULAR
        * */
       //TODO: CHEQUEAR SI SE PUEDE UTILIZAR PARA MANAGER
       fun tryToDownloadData(context: Context, syncCrewData: Boolean, notCheckIfCrewSyncing: Boolean = false): Boolean {
           /*
          * Estableciendo Datos del Usuario
          * */
           val user = User(context)
           // Both the setup and the credential are read fresh on every call. The credential is
           // requested with dataCheck = 0.
           val managerSetup = Setup().getManagerSetup()
           val managerCredential = user.getManagerCredential(dataCheck = 0)

           // If either value is missing, nothing is enqueued and the caller gets false. Once past
           // this check the method returns true, even when every guard below skips its job.
           if(managerCredential == null || managerSetup == null) {
               //Todo Log error
               return false
           }

           //Luego que las credenciales están seteadas, se traen las Apps que se pueden gerenciar
           if (!RetrieveWhitelistAppsIntentService.isSyncing) {
               // Whitelisted apps are fetched through SyncClient rather than through this class,
               // guarded by that service's own isSyncing flag.
               SyncClient.tryToRetrieveWhitelistApps(context)
           }
           //Se traen los datos del gerente
           if (!SyncManagerDataJob.isSyncing) {
               // Only the manager data and manager schedule jobs get the manager credential here.
               // External punches and groups are enqueued with no credential extra.
               syncManagerData(context, managerCredential)
           }
           //Y su calendario
           if (!SyncManagerScheduleJob.isSyncing) {
               syncManagerSchedule(context, managerCredential)
           }
           if (!SyncExternalPunchesJob.isSyncing) {
               syncExternalPunches(context)
           }
           if (!SyncGroupsJob.isSyncing) {
               syncGroups(context)
           }

           // Crew work needs both an exact true setup flag and the caller's syncCrewData argument.
           // With syncCrewData = false, no crew job starts whatever the setup says.
           if (managerSetup.CrewEnabled == true && syncCrewData) {
               // notCheckIfCrewSyncing = true skips the running check. For example, with
               // SyncCrewDataJob.isSyncing = true and notCheckIfCrewSyncing = true, another crew
               // data job is still enqueued. With the default false, it is skipped.
               if(!SyncCrewDataJob.isSyncing || notCheckIfCrewSyncing) {
                   syncCrewData(context)
               }
               if(!SyncCrewScheduleJob.isSyncing || notCheckIfCrewSyncing) {
                    syncCrewSchedule(context)
               }
           }
           // Projects from Gv and tasks are synced whenever activities are enabled. The per-user
           // and by-project checks are nested inside this block, so they have no effect when
           // ActivitiesEnabled is not true. For example, ActivitiesEnabled = false with
           // TasksByProjectEnabled = true enqueues nothing here.
           if(managerSetup.ActivitiesEnabled == true) {

               if (!SyncProjectsFromGvJob.isSyncing) {
                   syncProjectsFromGv(context)
               }
               if (!SyncTasksJob.isSyncing) {
                   syncTasks(context)
               }

               if (managerSetup.ProjectsAndTasksByUserEnabled == true) {

                   if (!SyncUserProjectsJob.isSyncing) {
                       syncUserProjects(context)
                   }

                   if (!SyncUserTasksJob.isSyncing) {
                       syncUserTasks(context)
                   }
               }
               if(managerSetup.TasksByProjectEnabled == true) {
                  if(!SyncTasksWithProjectsJob.isSyncing) {
                      syncTasksWithProjects(context)
                  }
               }
           }
           // Forms are synced only for PointOfSaleOptions values 2 and 3. Any other value, such as
           // 1, skips them.
           if(managerSetup.PointOfSaleOptions == 2 || managerSetup.PointOfSaleOptions == 3) {
               if(!SyncFormsIntentService.isSyncing) {
                   syncForms(context)
               }
           }

           return true
       }


       fun syncForms(context: Context) {
           // The second tryToSync argument is null; syncRespForm does the same.
           SyncIntentClient_v2(context, { intentService ->
               (intentService as SyncFormsIntentService).tryToSync(context,null)
           }, SyncFormsIntentService::class.java)
       }
       fun enqueueRespFormAndTryToSynchronize(response: FormResponseDTO, context: Context) {
           // The response is queued first and a sync is attempted afterwards, both on the same
           // service instance inside one callback.
           SyncIntentClient_v2(context, { intentService ->
               (intentService as SyncFormResponsesIntentService).enQueue(response)
               (intentService as SyncFormResponsesIntentService).tryToSync(context,null)
           }, SyncFormResponsesIntentService::class.java)
       }

       fun syncRespForm(context: Context) {
           SyncIntentClient_v2(context, { intentService ->
               (intentService as SyncFormResponsesIntentService).tryToSync(context, null)
           }, SyncFormResponsesIntentService::class.java)
       }

        /***
         *
         *           FACE SERVICES
         */
        fun detectFacesFromImage(bitmap: Bitmap, context: Context) {
            // The bitmap goes straight to the service through tryToSync, not through an Intent.
            SyncIntentClient_v2(context, { intentService ->
                (intentService as DetectFaceIntentService).tryToSync(context, bitmap)
            }, DetectFaceIntentService::class.java)
        }
        fun verifyFaceFromImage(face: FaceContract, context: Context) {
            SyncIntentClient_v2(context, { intentService ->
                (intentService as VerifyFaceIntentService).tryToSync(context, face)
            }, VerifyFaceIntentService::class.java)
        }

        /**
         * This delegates exactly as verifyFaceFromImage does: same service, same tryToSync call,
         * same contract.
         */
        fun detectAndVerifyFaceFromImage(face: FaceContract, context: Context) {
            SyncIntentClient_v2(context, { intentService ->
                (intentService as VerifyFaceIntentService).tryToSync(context, face)
            }, VerifyFaceIntentService::class.java)
        }
        /**
         * Enrolment uses the upload service with an AddFaceContract, not the FaceContract taken by
         * the verify methods.
         */
        fun faceEnroll(face: AddFaceContract, context: Context) {
            SyncIntentClient_v2(context, { intentService ->
                (intentService as UploadFaceIntentService).tryToSync(context, face)
            }, UploadFaceIntentService::class.java)
        }


        /***
         *
         *           JOB REQUESTS
         */
        fun syncManagerData(context: Context, credential: Credential? = null) {
            // The credential is optional. When it is null the Intent carries no "CREDENTIAL" extra
            // at all, and the same pattern repeats in syncNode, syncManagerSchedule,
            // syncExternalPunches and syncNewAppReminderData.
            val intent = Intent()
            if (credential != null)
                intent.putExtra("CREDENTIAL", credential)

            SyncManagerDataJob.enqueueWork(context, intent)
        }

        fun syncNode(context: Context, credential: Credential? = null) {
            val intent = Intent()
            if (credential != null)
                intent.putExtra("CREDENTIAL", credential)

            SyncNodeJob.enqueueWork(context, intent)
        }


        fun syncManagerSchedule(context: Context, credential: Credential? = null) {
            val intent = Intent()
            if (credential != null)
                intent.putExtra("CREDENTIAL", credential)

            SyncManagerScheduleJob.enqueueWork(context, intent)
        }


        fun syncCompanyAuthConfig(context: Context,companyId: Int) {
            val intent = Intent()
            // The company id travels as an Int extra under "COMPANY_ID". It has no null case, so
            // the extra is always present.
            intent.putExtra("COMPANY_ID", companyId)
            SyncCompanyAuthConfigJob.enqueueWork(context, intent)
        }


        fun syncExternalPunches(context: Context, credential: Credential? = null) {
            val intent = Intent()
            if (credential != null)
                intent.putExtra("CREDENTIAL", credential)

            SyncExternalPunchesJob.enqueueWork(context, intent)
        }

        fun syncShiftPunches(context: Context) {
            val intent = Intent()
            // This Intent carries no extras. The job receives only the empty Intent, and the same
            // holds for every other extra-free method below.
            SyncShiftPunchesJob.enqueueWork(context, intent)
        }

        fun syncActivityPunches(context: Context) {
            val intent = Intent()
            SyncActivityPunchesJob.enqueueWork(context, intent)
        }

        /**
         * Unlike tryToDownloadData, this method and the other public job methods do not check
         * isSyncing, so each call enqueues work.
         */
        fun syncPunchAttempts(context: Context) {
           val intent = Intent()
            SyncPunchAttemptsJob.enqueueWork(context, intent)
       }

       fun syncActivityPunchAttempts(context: Context) {
           val intent = Intent()
           SyncActivityPunchAttemptsJob.enqueueWork(context, intent)
       }

        fun syncCrewData(context: Context) {
            val intent = Intent()
            SyncCrewDataJob.enqueueWork(context, intent)
        }


        fun syncCrewSchedule(context: Context) {
            val intent = Intent()
            SyncCrewScheduleJob.enqueueWork(context, intent)
        }

        /**
         * The private helpers from here through syncUserTasks are reached only through
         * tryToDownloadData, so they always run behind its setup-flag and isSyncing checks.
         */
        private fun syncGroups(context: Context) {
            val intent = Intent()
            SyncGroupsJob.enqueueWork(context, intent)
        }

       private fun syncTasks(context: Context) {
           val intent = Intent()
           SyncTasksJob.enqueueWork(context, intent)
       }

       private fun syncProjectsFromGv(context: Context) {
           val intent = Intent()
           SyncProjectsFromGvJob.enqueueWork(context, intent)
       }

       private fun syncTasksWithProjects(context: Context) {
           val intent = Intent()
           SyncTasksWithProjectsJob.enqueueWork(context, intent)
       }

       private fun syncUserProjects(context: Context) {
           val intent = Intent()
           SyncUserProjectsJob.enqueueWork(context, intent)
       }

       private fun syncUserTasks(context: Context) {
           val intent = Intent()
           SyncUserTasksJob.enqueueWork(context, intent)
       }
        fun syncLastAppVersion(context: Context) {
            val intent = Intent()
            SyncLastAppVersionJob.enqueueWork(context, intent)
        }
        /**
         * Both the credential and the project are non-null parameters, so this Intent always
         * carries both extras. The keys are plain string literals written out in each method.
         */
        fun syncProjects(context: Context, credential: Credential, project: ProjectDTO) {
            val intent = Intent()
            intent.putExtra("CREDENTIAL", credential)
            intent.putExtra("proyecto", project)
            SyncProjectsJob.enqueueWork( context   , intent )
        }
       /**
        * This follows the same optional-credential rule as syncManagerData: with a null credential
        * the job is still enqueued, just without the extra.
        */
       fun syncNewAppReminderData(context: Context, credential: Credential?) {
           val intent = Intent()
           if( credential != null )
               intent.putExtra("CREDENTIAL", credential )
           SyncNewAppReminderDataJob.enqueueWork( context, intent )
       }
    }
}
