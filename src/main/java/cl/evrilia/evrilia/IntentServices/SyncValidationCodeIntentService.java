/*
 * Uploads unsynchronized validation codes one at a time from a static queue that tryToSync refills
 * from the database. The head code is posted to the server. A reply that parses as a non-negative
 * integer marks the code synced, removes it from the queue, broadcasts OK or OK_IN_PROGRESS and
 * calls tryToSync for the next code. Any other reply records an error code and the sync date,
 * broadcasts ERROR and clears isSyncing, which leaves the code at the head to be retried first.
 */
package cl.evrilia.evrilia.IntentServices;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.evrilia.evrilia.Box.DTO.NodeDTO;
import cl.evrilia.evrilia.Business.Contract.Credential;
import cl.evrilia.evrilia.Business.Node;
import cl.evrilia.evrilia.Business.User;
import cl.evrilia.evrilia.Connectivity.AsyncResponse;
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.ValidationCodePost;
import cl.evrilia.evrilia.Helpers.GeneralHelper;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.Model.DAO.ValidationCode_DAO;
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Utils.ResultCode;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.joda.time.DateTime;

public class SyncValidationCodeIntentService extends SyncIntentService {
    public static final String VALIDATION_CODE_SYNCING_STATUS = "validationCodeSyncingStatus";
    public static final String VALIDATION_CODE_SYNCING_RESPONSE = "validationCodeSyncingResponse";

    /**
     * Static and shared by every instance. The head is only polled after a successful post.
     */
    public static final Queue<ValidationCode_DTO> validationCodePendientes = new LinkedList<ValidationCode_DTO>();
    public static boolean isSyncing = false;

    public SyncValidationCodeIntentService() {
        super("SyncValidationCodeIntentService");
    }

    @Override
    public void tryToSync(Context context) {
        isSyncing = true;
        //Recuperar la cola de pendientes cada vez que se intente sincronizar
        recoverValidationCodeQueue();
        // peek leaves the head in place, because syncValidationCode reads it again as the code to
        // post.
        ValidationCode_DTO validationCode = validationCodePendientes.peek();
        if (validationCode == null)
            isSyncing = false;
        else {
            isSyncing = true;
            syncValidationCode(context);
        }
    }

    /**
     * Skips a code whose ID_VALIDATION_CODE is already queued, so a code added here and also found
     * by recovery is posted once.
     */
    public void enQueue(ValidationCode_DTO validationCode) {
        if (!existsInQueue(validationCode))
            validationCodePendientes.add(validationCode);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Guards against an empty queue, clearing isSyncing and returning without a post.
     */
    private void syncValidationCode(final Context context) {
        if (validationCodePendientes.size() == 0) {
            isSyncing = false;
            return;
        }
        final ValidationCode_DTO validationCode = validationCodePendientes.peek();
        User user = new User(context);
        Credential credential = user.getManagerCredential();
        Node node = new Node();
        NodeDTO nodeDTO = node.find();
        // Same URL rule as the other sync services: the node's API base is prefixed when a node
        // exists.
        String url = context.getString(R.string.url_validation_code_update);
        if (nodeDTO != null)
            url = nodeDTO.getUrlApi() + url;
        final ValidationCodePost vcp = new ValidationCodePost(validationCode, credential, url, this, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                ValidationCode_DAO vDAO = new ValidationCode_DAO(context);
                // The default of -2 means that a null or non-numeric reply, which makes parseInt
                // throw, is handled as error -2. For example, "abc" gives -2, "-1" gives -1, "-7"
                // gives -4, and "15" counts as success.
                int idValidationCodeServidor = -2;
                Pair timeInfo = GeneralHelper.horaConfiableDiff(context);
                try {
                    idValidationCodeServidor = Integer.parseInt(output);
                } catch (Exception e) {
                }
                if (idValidationCodeServidor >= 0) {
                    validationCode.setESTA_SINCRONIZADO(true);
                    validationCode.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    vDAO.updateValidationCode(validationCode);
                    Intent intent = new Intent();
                    intent.setAction(VALIDATION_CODE_SYNCING_STATUS);
                    // Removes the synced head, then peeks so the broadcast reports OK when nothing
                    // is left and OK_IN_PROGRESS otherwise.
                    validationCodePendientes.poll();
                    ValidationCode_DTO next = validationCodePendientes.peek();
                    if (next == null)
                        intent.putExtra(VALIDATION_CODE_SYNCING_RESPONSE, ResultCode.OK);
                    else
                        intent.putExtra(VALIDATION_CODE_SYNCING_RESPONSE, ResultCode.OK_IN_PROGRESS);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    // Continues the chain. Recovery reloads only unsynced codes, so the code just
                    // saved is not queued again.
                    tryToSync(context);
                } else {
                    validationCode.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    // Error codes -1 and -2 are stored as they are, and any other negative number
                    // is stored as -4.
                    if (idValidationCodeServidor == -1)
                        validationCode.setLAST_ERROR_CODE(-1);
                    else if (idValidationCodeServidor == -2)
                        validationCode.setLAST_ERROR_CODE(-2);
                    else
                        validationCode.setLAST_ERROR_CODE(-4);
                    vDAO.updateValidationCode(validationCode);
                    Intent intent = new Intent();
                    intent.setAction(VALIDATION_CODE_SYNCING_STATUS);
                    intent.putExtra(VALIDATION_CODE_SYNCING_RESPONSE, ResultCode.ERROR);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    isSyncing = false;
                }
            }
        });
        //Comenzar la sincronizacion
        vcp.executePost();
    }

    /**
     * Appends every code whose sync status is false and is not already queued, keeping the
     * existing order. The DAO takes the service itself as its Context.
     */
    public void recoverValidationCodeQueue() {
        ValidationCode_DAO vDAO = new ValidationCode_DAO(this);
        List<ValidationCode_DTO> pendientes = vDAO.findValidationCodesBySyncStatus(false);
        for (ValidationCode_DTO vc : pendientes) {
            if (!existsInQueue(vc))
                validationCodePendientes.add(vc);
        }
    }

    /**
     * A linear scan that compares ID_VALIDATION_CODE with compareTo, so both IDs must be non-null.
     */
    private boolean existsInQueue(ValidationCode_DTO vc) {
        for (ValidationCode_DTO vc_ : validationCodePendientes) {
            if (vc_.getID_VALIDATION_CODE().compareTo(vc.getID_VALIDATION_CODE()) == 0)
                return true;
        }
        return false;
    }
}
