/*
 * Uploads locally stored reports that are not yet synchronized, one at a time, each preceded by
 * its own unsynchronized media. A static queue of pending reports drives the flow and is refilled
 * from the database on every tryToSync. The media of the head report are posted one by one through
 * chained callbacks. The report is then posted with the server IDs of all its media, and on
 * success the head is removed and tryToSync runs again. Every failure path records an error code
 * on the failing item, clears isSyncing and broadcasts ERROR through LocalBroadcastManager.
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
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.MedioPost;
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.ReportPost;
import cl.evrilia.evrilia.Helpers.GeneralHelper;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.Model.DAO.Medio_DAO;
import cl.evrilia.evrilia.Model.DAO.Reporte_DAO;
import cl.evrilia.evrilia.Model.DTO.Medio_DTO;
import cl.evrilia.evrilia.Model.DTO.Reporte_DTO;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Utils.ResultCode;

import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.joda.time.DateTime;

public class SyncReportesIntentService extends SyncIntentService {
    /**
     * Action name and extra key for the local broadcasts. The extra holds a ResultCode of OK,
     * OK_IN_PROGRESS or ERROR.
     */
    public static final String REPORTS_SYNCING_STATUS = "reportsSyncingStatus";
    public static final String REPORTS_SYNCING_RESPONSE = "reportsSyncingResponse";

    /**
     * Static, so it is shared by every instance. The head is the report being synced, and it is
     * only polled after its upload succeeds, so a failed report is the first one retried on the
     * next attempt.
     */
    public static final Queue<Reporte_DTO> reportesPendientes = new LinkedList<Reporte_DTO>();
    /**
     * Set to true when a sync chain starts. It is cleared when the queue is found empty and on
     * each failure path.
     */
    public static boolean isSyncing = false;

    public SyncReportesIntentService() {
        super("SyncReportesIntentService");
    }

    @Override
    public void tryToSync(Context context) {
        isSyncing = true;
        //Recuperar la cola de pendientes cada vez que se intente sincronizar
        recoverReportesQueue();
        // peek leaves the head in place because syncRelatedMedios and syncReportes read the same
        // head again.
        Reporte_DTO reporte = reportesPendientes.peek();
        if (reporte == null)
            isSyncing = false;
        else {
            isSyncing = true;
            syncRelatedMedios(context);
        }
    }

    /**
     * Skips a report whose ID_REPORTE_LOCAL is already queued, so a report added here and also
     * found by recoverReportesQueue is uploaded only once.
     */
    public void enQueue(Reporte_DTO reporte) {
        if (!existsInReportesPendientes(reporte))
            reportesPendientes.add(reporte);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    /**
     * Expects a non-empty queue. tryToSync calls it only after the head has been checked for null.
     */
    private void syncRelatedMedios(final Context context) {
        Reporte_DTO currentReporte = reportesPendientes.peek();
        Medio_DAO mDAO = new Medio_DAO(context);
        //Recuperar la cola de medios relacionados al reporte actual
        Queue<Medio_DTO> relatedMedios = mDAO.findNotSyncedMediosByIdReporteLocal(currentReporte.getID_REPORTE_LOCAL());
        tryToSynchronizeMedios(relatedMedios, context);
    }

    /**
     * Works recursively through the callback: each successful response calls this method again
     * with the rest of the queue. An empty queue, including a report with no unsynced media, moves
     * straight on to posting the report.
     */
    private void tryToSynchronizeMedios(final Queue<Medio_DTO> relatedMedios, final Context context) {
        //Si se sincronizaron todos pasar a sincronizar el reporte
        if (relatedMedios.size() == 0) {
            syncReportes(context);
            return;
        }

        // The medium is taken off this local queue before the post, so a failed medium is not
        // retried in this chain. It stays unsynced in the database and is found again on the next
        // tryToSync.
        final Medio_DTO medio = relatedMedios.poll();
        User user = new User(context);
        Credential credential = user.getManagerCredential();
        Node node = new Node();
        NodeDTO nodeDTO = node.find();
        // The endpoint path comes from resources and gets the configured node's API base as a
        // prefix when a node exists. With no node, the bare resource string is used.
        String url = context.getString(R.string.url_add_medio);
        if (nodeDTO != null)
            url = nodeDTO.getUrlApi() + url;
        final MedioPost mp = new MedioPost(medio, credential, url, this, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Medio_DAO mDAO = new Medio_DAO(context);
                // timeInfo.first is the DateTime saved as the last sync date on both the success
                // and failure branches.
                Pair timeInfo = GeneralHelper.horaConfiableDiff(context);
                // A null output is stored as error code -3, and the replies "-1" and "-2" are
                // stored as themselves.
                if (output == null || output.equals("-1") || output.equals("-2")) {
                    isSyncing = false;
                    medio.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    if (output == null)
                        medio.setLAST_ERROR_CODE(-3);
                    else if (output.equals("-1"))
                        medio.setLAST_ERROR_CODE(-1);
                    else if (output.equals("-2"))
                        medio.setLAST_ERROR_CODE(-2);
                    else
                        medio.setLAST_ERROR_CODE(-4);
                    mDAO.updateMedio(medio);
                    Intent intent = new Intent();
                    intent.setAction(REPORTS_SYNCING_STATUS);
                    intent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.ERROR);
                    intent.putExtra("SyncDataResponse", "Error");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    return;
                }
                // Expects "path,id" once quotes and backslashes are removed. For example, the
                // output "\"/m/a.jpg,42\"" becomes "/m/a.jpg,42", which gives the server path
                // /m/a.jpg and the server id 42.
                Iterator<String> values = Splitter.on(',').split(output.replace("\"", "").replace("\\", "")).iterator();
                String pathServidor = values.next();
                try {
                    // If the second value is missing or not numeric, an exception is thrown and
                    // the catch below records -2, the same code as a server "-2" reply.
                    Long idMedioServidor = Long.valueOf(values.next());
                    medio.setID_MEDIO(idMedioServidor);
                    medio.setPATH_MEDIO_VICTORIA(pathServidor);
                    medio.setESTA_SINCRONIZADO(true);
                    medio.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    // The local media file is deleted before the row is saved as synced.
                    medio.deleteMediaFileFromAppStorage();
                    mDAO.updateMedio(medio);
                    //Intentar con el siguiente Medio relacionado
                    tryToSynchronizeMedios(relatedMedios,context);
                }catch (Exception e) {
                    isSyncing = false;
                    medio.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    medio.setLAST_ERROR_CODE(-2);
                    mDAO.updateMedio(medio);
                    Intent intent = new Intent();
                    intent.setAction(REPORTS_SYNCING_STATUS);
                    intent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.ERROR);
                    intent.putExtra("SyncDataResponse", "Error");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
        //Comenzar la sincronizacion con un nuevo medio
        if (!mp.executePost()) {
            // A false return means the request was never started. Code -5 is recorded, and unlike
            // the callback failures, no sync date is set.
            isSyncing = false;
            Medio_DAO mDAO = new Medio_DAO(context);
            medio.setLAST_ERROR_CODE(-5);
            mDAO.updateMedio(medio);
            Intent intent = new Intent();
            intent.setAction(REPORTS_SYNCING_STATUS);
            intent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.ERROR);
            intent.putExtra("SyncDataResponse", "Error");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Posts the head report only when every one of its media, as read fresh from the DAO, is
     * marked synced. A single unsynced medium aborts with ERROR and leaves the report queued.
     */
    private void syncReportes(final Context context) {
        if (reportesPendientes.size() == 0) {
            isSyncing = false;
            return;
        }
        final Reporte_DTO reporte = reportesPendientes.peek();
        Medio_DAO mDAO = new Medio_DAO(context);
        //Buscar los Medios relacionados al Reporte
        List<Medio_DTO> medios = mDAO.findMediosByIdReporteLocal(reporte.getID_REPORTE_LOCAL());
        // Collects the server IDs (ID_MEDIO) that the media uploads stored, in the order the DAO
        // returns them.
        List<MedioPost_DTO> medios_post = new ArrayList<MedioPost_DTO>();
        for (Medio_DTO medio : medios) {
            if (!medio.getESTA_SINCRONIZADO()) {
                isSyncing = false;
                Intent localIntent = new Intent();
                localIntent.setAction(REPORTS_SYNCING_STATUS);
                localIntent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.ERROR);
                localIntent.putExtra("SyncDataResponse", "Error");
                LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
                return;
            }
            medios_post.add(new MedioPost_DTO(medio.getID_MEDIO()));
        }
        // Reports are always sent with the state "NOTREAD".
        ReportePost_DTO reporte_post = new ReportePost_DTO(medios_post, reporte.getID_USUARIO(), "NOTREAD", reporte.getDESCRIPCION_REPORTE()
                , reporte.getID_PROYECTO(), reporte.getID_TAREA(), reporte.getFECHA_REPORTE());
        User user = new User(context);
        Credential credential = user.getManagerCredential();
        Node node = new Node();
        NodeDTO nodeDTO = node.find();
        String url = context.getString(R.string.url_add_reporte);
        if (nodeDTO != null)
            url = nodeDTO.getUrlApi() + url;
        ReportPost rp = new ReportPost(reporte_post, credential, url, this, new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Reporte_DAO rDAO = new Reporte_DAO(context);
                Pair timeInfo = GeneralHelper.horaConfiableDiff(context);
                // Success is any output containing "OK", for example "OK" or
                // "{\"status\":\"OK\"}". A null output falls through to the error branch.
                if (output != null && output.contains("OK")) {
                    //Marcar Reporte como sincronizado
                    reporte.setESTA_SINCRONIZADO(true);
                    reporte.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    rDAO.updateReporte(reporte);
                    Intent intent = new Intent();
                    intent.setAction(REPORTS_SYNCING_STATUS);
                    // Removes the synced head, then peeks at the next report to choose OK when the
                    // queue is now empty or OK_IN_PROGRESS otherwise. The broadcast goes out
                    // before the next sync starts.
                    reportesPendientes.poll();
                    Reporte_DTO next = reportesPendientes.peek();
                    if (next == null) {
                        intent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.OK);
                        intent.putExtra("SyncDataResponse", "Ok");
                    } else {
                        intent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.OK_IN_PROGRESS);
                        intent.putExtra("SyncDataResponse", "OKInProgress");
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    // Restarts from recovery, which reloads the unsynced reports. The report just
                    // saved as synced is not added back.
                    tryToSync(context);
                } else {
                    // Unlike the media path, a null output here is stored as -4 and not -3.
                    reporte.setLAST_SYNC_DATE(TimeHelper.toString((DateTime) timeInfo.first));
                    if ("-1".equals(output))
                        reporte.setLAST_ERROR_CODE(-1);
                    else if ("-2".equals(output))
                        reporte.setLAST_ERROR_CODE(-2);
                    else
                        reporte.setLAST_ERROR_CODE(-4);
                    rDAO.updateReporte(reporte);
                    isSyncing = false;
                    Intent intent = new Intent();
                    intent.setAction(REPORTS_SYNCING_STATUS);
                    intent.putExtra(REPORTS_SYNCING_RESPONSE, ResultCode.ERROR);
                    intent.putExtra("SyncDataResponse", "Error");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
        rp.executePost();
    }

    /**
     * Appends every report whose sync status is false and is not already queued, keeping the
     * existing queue order. The DAO takes the service itself as its Context.
     */
    public void recoverReportesQueue() {
        Reporte_DAO rDAO = new Reporte_DAO(this);
        List<Reporte_DTO> notSyncedReportes = rDAO.findBySyncStatus(false);
        for (Reporte_DTO reporte : notSyncedReportes) {
            if (!existsInReportesPendientes(reporte))
                reportesPendientes.add(reporte);
        }
    }

    /**
     * A linear scan that compares ID_REPORTE_LOCAL with compareTo. Both IDs must be non-null, or
     * compareTo throws.
     */
    private boolean existsInReportesPendientes(Reporte_DTO newReport) {
        for (Reporte_DTO reporte : reportesPendientes) {
            if (reporte.getID_REPORTE_LOCAL().compareTo(newReport.getID_REPORTE_LOCAL()) == 0)
                return true;
        }
        return false;
    }

    /**
     * Request form of a medium, which carries only its server ID.
     */
    private class MedioPost_DTO {
        public int ID_MEDIA;

        public MedioPost_DTO(long idMedioDataBase) {
            this.ID_MEDIA = (int) idMedioDataBase;
        }
    }

    /**
     * Request body for a report. The constructor does not set ID_REPORTE_APP, ID_CLASE_REPORTE_APP
     * or RESPUESTA_REPORTE_APP, so they keep the Java defaults of 0 or null.
     */
    public class ReportePost_DTO {

        public int ID_REPORTE_APP;
        public int ID_CLASE_REPORTE_APP;
        public int ID_USUARIO;
        public String RESPUESTA_REPORTE_APP;
        public String ESTADO_REPORTE_APP;
        public int ID_PROYECTO;
        public int ID_TAREA;
        public String DESCRIPCION_REPORTE;
        public String FECHA_REPORTE_APP_STRING;
        public List<MedioPost_DTO> MEDIOs;

        /**
         * The long IDs are cast to int fields, and the date string is passed through as given.
         */
        public ReportePost_DTO(List<MedioPost_DTO> medios, long idUsuario, String estadoReporte, String descripcion, long idProyecto
                , long idTarea, String fechaReporte) {
            this.MEDIOs = medios;
            this.ID_USUARIO = (int) idUsuario;
            this.ESTADO_REPORTE_APP = estadoReporte;
            this.DESCRIPCION_REPORTE = descripcion;
            this.ID_PROYECTO = (int) idProyecto;
            this.ID_TAREA = (int) idTarea;
            this.FECHA_REPORTE_APP_STRING = fechaReporte;
        }
    }
}
