/*
 * Gives callers one static entry point per remote operation on sessions, users, news and forms.
 * Every method builds a SyncIntentClient_v2 from three things: the caller's context, a callback,
 * and the class of a matching service. The callback casts the object it receives to that class and
 * calls its tryToSync with the same context and the caller's payload. No method keeps the created
 * client or returns a value, and no state is shared between calls, so each call stands alone.
 */
package cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices

import android.content.Context
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoNoticia_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingStatusContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.NewsStatusContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.RespuestaFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.Session_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.TemplateContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.UsuarioAWS_DTO
import cl.evrilia.evrilia.IntentServices.SyncIntentClient_v2

/**
 * Holds no instance state, and every operation lives in the companion object, so callers use calls
 * such as SyncClient.findSession(...) without creating an instance.
 */
class SyncClient {
    companion object {
        /**
         * The id is passed to FindSessionIntentService.tryToSync unchanged; no empty or blank
         * check is made here.
         */
        fun findSession(id:String, context: Context){

            // The constructed client is not stored or returned, so nothing comes back to the
            // caller through this method.
            SyncIntentClient_v2(
                context,
                {
                    // The cast throws ClassCastException if the object given to this callback is
                    // not a FindSessionIntentService, so the cast type and the class argument
                    // below must always name the same service.
                    syncIntentService ->
                    (syncIntentService as FindSessionIntentService).tryToSync(context, id)
                },
                FindSessionIntentService::class.java)

        }
        /**
         * Repeats the pattern with SaveSessionIntentService in both the cast and the class
         * argument; the session is forwarded together with the caller's context.
         */
        fun saveSession(session: Session_DTO, context: Context){
            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as SaveSessionIntentService).tryToSync(
                        context,
                        session
                    )
                },
                SaveSessionIntentService::class.java
            )
        }

        /**
         * Forwards the user to SaveUserIntentService; a new operation needs this same three-part
         * call with one service class used in both places.
         */
        fun saveUser(user: UsuarioAWS_DTO, context: Context){
            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as SaveUserIntentService).tryToSync(
                        context,
                        user
                    )
                },
                SaveUserIntentService::class.java
            )
        }

        /**
         * Query operations such as this take a contract object instead of an id, and the contract
         * reaches tryToSync without inspection.
         */
        fun findNews(newsContract: NewsContract, context: Context){
            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as FindNewsIntentService).tryToSync(
                        context,
                        newsContract
                    )
                },
                FindNewsIntentService::class.java
            )
        }

        /**
         * Works like findNews but is routed to FindNewsStatusIntentService with a
         * NewsStatusContract.
         */
        fun findNewsStatus(newsStatusContract: NewsStatusContract, context: Context){
            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as FindNewsStatusIntentService).tryToSync(
                        context,
                        newsStatusContract
                    )
                },
                FindNewsStatusIntentService::class.java
            )

        }

        /**
         * Sends the news status object to UpdateNewsStatusIntentService, the write counterpart of
         * findNewsStatus.
         */
        fun updateNewsStatus(noticia: EstadoNoticia_DTO, context: Context){
            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as UpdateNewsStatusIntentService).tryToSync(
                        context,
                        noticia
                    )
                },
                UpdateNewsStatusIntentService::class.java
            )
        }

        /**
         * Template lookups go through FindFormIntentService, and the TemplateContract is passed on
         * as given.
         */
        fun findForms(contract: TemplateContract, context: Context) {
            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as FindFormIntentService).tryToSync(
                        context,
                        contract
                    )
                },
                FindFormIntentService::class.java
            )

        }

        /**
         * Routes the form-sending contract to FindFormSendingsIntentService.
         */
        fun findFormSendings(contract: FormSendingContract, context: Context) {

            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as FindFormSendingsIntentService).tryToSync(
                        context,
                        contract
                    )
                },
                FindFormSendingsIntentService::class.java
            )
        }

        /**
         * Forwards a form response to SaveFormResponseIntentService along with the caller's
         * context.
         */
        fun saveFormResponse(response: RespuestaFormulario_DTO, context: Context) {

            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as SaveFormResponseIntentService).tryToSync(
                        context,
                        response
                    )
                },
                SaveFormResponseIntentService::class.java
            )
        }

        /**
         * Read side of form-sending status; updateFormSendingStatus below is the matching write.
         */
        fun findFormSendingStatus(contract: FormSendingStatusContract, context: Context) {

            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as FindFormSendingStatusIntentService).tryToSync(
                        context,
                        contract
                    )
                },
                FindFormSendingStatusIntentService::class.java
            )
        }

        /**
         * Sends the new status to UpdateFormSendingStatusIntentService; as with the other methods,
         * nothing is returned to the caller.
         */
        fun updateFormSendingStatus(estado: EstadoEnvioFormulario_DTO, context: Context) {

            SyncIntentClient_v2(
                context,
                { syncIntentService ->
                    (syncIntentService as UpdateFormSendingStatusIntentService).tryToSync(
                        context,
                        estado)
                },
                UpdateFormSendingStatusIntentService::class.java
            )
        }
    }
}
