/*
 * Form data moves along two paths. The find methods that build a contract ask SyncClient for
 * remote data, while the store, lookup and deleteAll methods use a DAO created for each call.
 * setAsReadIfNeeded and setAsAnsweredIfNeeded chain the remote steps: they register a one-shot
 * SyncDataResponseReceiver for the status lookup reply and then request the status. The reply
 * callback may change the status and send an update, with a second one-shot receiver for that
 * reply. The only state kept between calls is the context.
 */
package cl.evrilia.evrilia.Business

import android.content.Context
import cl.evrilia.evrilia.BroadcastReceivers.SyncDataResponseReceiver
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.EstadoEnvioFormulario_DTO
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.FormSendingStatusContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.DTO.TemplateContract
import cl.evrilia.evrilia.Connectivity.AWSAPI.IntentServices.SyncClient
import cl.evrilia.evrilia.Helpers.GeneralHelper
import cl.evrilia.evrilia.Helpers.TimeHelper
import cl.evrilia.evrilia.Model.DAO.EnvioFormulario_DAO
import cl.evrilia.evrilia.Model.DAO.EstadoEnvioFormulario_DAO
import cl.evrilia.evrilia.Model.DAO.Formulario_DAO
import cl.evrilia.evrilia.Model.DTO.EnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.EstadoEnvioFormularioDTO
import cl.evrilia.evrilia.Model.DTO.FormularioDTO

/**
 * The context is shared by every SyncClient call, receiver registration and DAO this class
 * creates.
 */
class Form(internal val context: Context) {

    /**
     * Hands the request to SyncClient and returns at once; results come back outside this method.
     */
    fun findForms(idEmpresa: String, idsFormulario: List<String>) {
        val contract = TemplateContract(idEmpresa, idsFormulario)
        SyncClient.findForms(contract, context)
    }

    fun findFormSendings(idEmpresa: String, idsUsuario: String) {
        val contract = FormSendingContract(idEmpresa, idsUsuario)
        SyncClient.findFormSendings(contract, context)
    }

    fun findFormSendingsStatus(idsEmpresaEnvio: List<String>, idUsuario: String) {
        val contract = FormSendingStatusContract(idsEmpresaEnvio, idUsuario)
        SyncClient.findFormSendingStatus(contract, context)
    }

    /**
     * Marks one sending as seen for the user, unless its remote status already says seen or
     * finished.
     */
    fun setAsReadIfNeeded(idEmpresaEnvio: String, idUsuario: String) {

        val contract = FormSendingStatusContract(arrayListOf(idEmpresaEnvio), idUsuario)

        // The receiver is registered before the request at the end of this method, so the callback
        // is in place when the reply arrives.
        val receiver = SyncDataResponseReceiver();

        // The receiver unregisters itself first, so it handles only one reply.
        receiver.register(context, "FindFormSendingStatusAction") { _, o ->
            receiver.unregister(context)

            // Only the first element of this pair is used, as the new modification time.
            val pair = GeneralHelper.horaConfiableDiff(context);
            // An empty list or an unexpected reply type leaves the status untouched.
            if(o is List<*> && o.firstOrNull() is EstadoEnvioFormulario_DTO) {

                // Si tiene estado diferente a visto (3) o terminado (4)
                val formStatus = o.first() as EstadoEnvioFormulario_DTO

                // For example, estado 1 becomes 3 and is sent, while estado 3 or 4 sends nothing.
                if(formStatus.estado != 4 && formStatus.estado != 3) {

                    formStatus.estado = 3;
                    formStatus.fechaModificacion = TimeHelper.toAwsString(pair.first);

                    // This shadows the outer receiver and exists only to consume and unregister on
                    // the update reply.
                    val receiver = SyncDataResponseReceiver()

                    receiver.register(context, "UpdateFormSendingStatusAction") { _, _ ->
                        receiver.unregister(context)
                    }

                    SyncClient.updateFormSendingStatus(formStatus, context)

                }

            }

        }

        SyncClient.findFormSendingStatus(contract, context);

    }

    /**
     * Works like setAsReadIfNeeded but targets status 4, so a sending already marked seen (3) is
     * still promoted.
     */
    fun setAsAnsweredIfNeeded(idEmpresaEnvio: String, idUsuario: String) {

        val contract = FormSendingStatusContract(arrayListOf(idEmpresaEnvio), idUsuario)

        val receiver = SyncDataResponseReceiver();

        receiver.register(context,"FindFormSendingStatusAction") { _ , o ->

            receiver.unregister(context);

            val pair = GeneralHelper.horaConfiableDiff(context);
            if(o is List<*> && o.firstOrNull() is EstadoEnvioFormulario_DTO) {

                // Si tiene estado diferente a terminado (4)
                val formStatus = o.first() as EstadoEnvioFormulario_DTO

                // For example, estado 3 becomes 4 and is sent; only estado 4 is left alone.
                if(formStatus.estado != 4) {

                    formStatus.estado = 4;
                    formStatus.fechaModificacion = TimeHelper.toAwsString(pair.first);

                    val _receiver = SyncDataResponseReceiver()

                    _receiver.register(context,"UpdateFormSendingStatusAction") { _, _ ->
                        _receiver.unregister(context)
                    }

                    SyncClient.updateFormSendingStatus(formStatus,context);
                }

            }

        };

        SyncClient.findFormSendingStatus(contract, context);

    }

    /**
     * All store methods write through a new DAO instance each time, so no DAO is held between
     * calls.
     */
    fun storeForms(forms: List<FormularioDTO>) {
        val formulario_dao = Formulario_DAO(context);
        formulario_dao.bulkInsert(forms);
    }

    fun storeFormSendings(forms: List<EnvioFormularioDTO>) {
        val envioFormulario_dao = EnvioFormulario_DAO(context);
        envioFormulario_dao.bulkInsert(forms);
    }

    fun storeFormSendingStatus(forms: List<EstadoEnvioFormularioDTO>) {
        val estadoEnvioFormularioDao = EstadoEnvioFormulario_DAO(context);
        estadoEnvioFormularioDao.bulkInsert(forms);
    }

    /**
     * Returns null when the local store has no form for this company and form id.
     */
    fun findForm(idEmpresa: String, idFormulario: String): FormularioDTO? {
        val formulario_dao = Formulario_DAO(context);
        return formulario_dao.findForms(idEmpresa, idFormulario);
    }

    fun findFormSending(idEmpresaEnvio: String): EnvioFormularioDTO? {
        val envioFormulario_dao = EnvioFormulario_DAO(context);
        return envioFormulario_dao.findEnvioFormularios(idEmpresaEnvio);
    }

    fun findFormSendingStatus(idsEmpresaEnvio: String, idUsuario: String): EstadoEnvioFormularioDTO? {
        val estadoEnvioFormularioDao = EstadoEnvioFormulario_DAO(context);
        return estadoEnvioFormularioDao.findEstadoEnvioFormularios(idsEmpresaEnvio, idUsuario);
    }

    fun findAllForms(): List<FormularioDTO> {

        val formulario_dao = Formulario_DAO(context);

        return formulario_dao.findAllForms();
    }

    fun findActivityPunchForm(companyId: String): List<FormularioDTO> {
        return Formulario_DAO(context).findActivityPunchForm(companyId)
    }

    /**
     * Unlike the two-argument overload, this reads stored sendings locally and triggers no remote
     * request.
     */
    fun findFormSendings(userId: Long): List<EnvioFormularioDTO> {

        val envioFormulario_dao = EnvioFormulario_DAO(context);

        return envioFormulario_dao.findFormSendings(userId);
    }

    fun findFormSendingById(formId: String) : EnvioFormularioDTO? {
        val envioFormulario_dao = EnvioFormulario_DAO(context);

        return envioFormulario_dao.findFormSending(formId);
    }

    fun findAllFormSendingsStatus(): List<EstadoEnvioFormularioDTO> {

        val estadoEnvioFormularioDao = EstadoEnvioFormulario_DAO(context);

        return estadoEnvioFormularioDao.findAllEstadoEnvioFormularios();
    }

    /**
     * The three deleteAll methods each clear one local table independently, so clearing everything
     * takes all three calls.
     */
    fun deleteAllForms() {
        val formulario_dao = Formulario_DAO(context);

        formulario_dao.deleteAll();
    }

    fun deleteAllFormSendings() {
        val envioFormulario_dao = EnvioFormulario_DAO(context);

        envioFormulario_dao.deleteAll();
    }

    fun deleteAllFormSendingStatus() {
        val estadoEnvioFormularioDao = EstadoEnvioFormulario_DAO(context);

        estadoEnvioFormularioDao.deleteAll();
    }
}
