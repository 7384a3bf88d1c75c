/*
 * Bound sync service that uploads unsynced user locations in one post and records the outcome in
 * the database. tryToSync refills the static ubicacionesPendientes queue from unsynced rows,
 * converts each entry to a LocationPost_DTO and posts the list. The callback then marks the rows
 * synced or stamps an error code, saves them and broadcasts locationsSyncingStatus. The static
 * isSyncing flag allows one upload at a time in the process and is cleared on both callback
 * branches and on the empty-queue return. enQueue and recoverUbicacionesQueue both skip entries
 * whose ID_UBICACION is already queued.
 */
package cl.evrilia.evrilia.IntentServices;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.evrilia.evrilia.Box.DTO.NodeDTO;
import cl.evrilia.evrilia.Box.DTO.UserDTO;
import cl.evrilia.evrilia.Business.Contract.Credential;
import cl.evrilia.evrilia.Business.Node;
import cl.evrilia.evrilia.Business.User;
import cl.evrilia.evrilia.Connectivity.AsyncResponse;
import cl.evrilia.evrilia.Connectivity.VictoriaAppAPI.LocationPost;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.Model.DAO.UbicacionUsuario_DAO;
import cl.evrilia.evrilia.Model.DTO.UbicacionUsuario_DTO;
import cl.evrilia.evrilia.R;
import cl.evrilia.evrilia.Utils.ResultCode;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

public class SyncLocationsIntentService extends SyncIntentService{
    /**
     * Sent as the provider of every location in the post, whatever device provider produced the
     * fix.
     */
    public final String LOCATION_PROVIDER = "AndrCl_2251_2251";
    public SyncLocationsIntentService() {
        super("SyncLocationsIntentService");
    }

    /**
     * Static, so the queue outlives each binding and is shared by every instance of the service.
     */
    public static final List<UbicacionUsuario_DTO> ubicacionesPendientes = new LinkedList<>();

    @Override
    protected void onHandleIntent(Intent intent) {
        // se debe llamar directamente al metodo:
        // SyncIntentService:tryToSync(base)
    }

    public static boolean isSyncing = false;
    @Override
    public void tryToSync(final Context context) {
        // Re-entry guard: a call made while an upload is in flight returns without touching the
        // queue.
        if (isSyncing) return;
        isSyncing = true;

        // Get locations to sync
        recoverUbicacionesQueue();

        // If there is nothing to sync, marks sync process as completed
        if (ubicacionesPendientes.size() == 0) {
            // Cleared before the early return because no callback will run to clear it. This path
            // also deletes rows already marked synced from the database.
            isSyncing = false;
            // delete synced locations
            UbicacionUsuario_DAO ubicacionDao = new UbicacionUsuario_DAO(context);
            ubicacionDao.deleteSyncedUbicacionesUsuario();

            return;
        }

        User userBusiness = new User(context);
        UserDTO manager = userBusiness.getManager();
        List<LocationPost_DTO> locationpostList = new LinkedList<>();
        // Snapshot taken before the post. Only these entries are marked synced and removed on
        // success. For example, if 3 are sent and 2 are enqueued during the request, the 2 stay
        // queued for the next run.
        final List<UbicacionUsuario_DTO> ubicacionesEnviadas = new LinkedList<>(ubicacionesPendientes);
        for (UbicacionUsuario_DTO ubicacion : ubicacionesPendientes) {
            locationpostList.add(new LocationPost_DTO(ubicacion.getID_USUARIO().longValue(),
                    ubicacion.getLATITUD_UBICACION(),
                    ubicacion.getLONGITUD_UBICACION(),
                    ubicacion.getFECHA_UBICACION(),
                    ubicacion.getPRECISION_UBICACION(),
                    LOCATION_PROVIDER
            ));
        }
        Credential credential = userBusiness.getManagerCredential();

        // Get the URL from Box (if exists)
        NodeDTO node = new Node().find();
        String urlServicio = context.getString(R.string.url_add_location);
        // Without a stored node the resource string is used alone. With one, it is appended to the
        // node's API base.
        if(node != null)
            urlServicio = node.getUrlApi() + urlServicio;

        // The callback treats any output containing "OK" as a substring as success. Every other
        // output takes the error branch.
        AsyncResponse async = new AsyncResponse() {
            @Override
            public void processFinish(String output) {
                // Get DAO
                UbicacionUsuario_DAO ubicacionUsuario_dao = new UbicacionUsuario_DAO(context);

                // update data
                if ( output.contains("OK")) {
                    // Mark all sent locations as synced
                    for (UbicacionUsuario_DTO ubicacionUsuario : ubicacionesEnviadas) {
                        ubicacionUsuario.setESTA_SINCRONIZADA(true);
                        ubicacionUsuario.setLAST_SYNC_DATE(TimeHelper.toString(DateTime.now()));
                    }

                    // Save to data-base
                    ubicacionUsuario_dao.updateUbicacionesUsuario(ubicacionesEnviadas);

                    // Remove the sent locations from the List
                    ubicacionesPendientes.removeAll(ubicacionesEnviadas);

                    // Send the broadcast with the result of the process
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("locationsSyncingStatus");
                    // Receivers read a ResultCode from locationsSyncingResponse and a text status
                    // from SyncDataResponse. The error branch sends the same two keys.
                    broadcastIntent.putExtra("locationsSyncingResponse", ResultCode.OK);
                    broadcastIntent.putExtra("SyncDataResponse", "Ok");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

                    isSyncing = false;
                } else {
                    // The error branch stamps the live queue, not the snapshot, so entries
                    // enqueued during the request get this error code too. "-1" and "-2" are
                    // stored as they are, and any other non-OK output becomes -4.
                    for (UbicacionUsuario_DTO ubicacionUsuario : ubicacionesPendientes) {
                        ubicacionUsuario.setLAST_SYNC_DATE(TimeHelper.toString(DateTime.now()));

                        // Update with custom error code
                        if (output.equals("-1")) ubicacionUsuario.setLAST_ERROR_CODE(-1);
                        else if (output.equals("-2")) ubicacionUsuario.setLAST_ERROR_CODE(-2);
                        else ubicacionUsuario.setLAST_ERROR_CODE(-4);
                    }

                    // Save to data-base
                    ubicacionUsuario_dao.updateUbicacionesUsuario(ubicacionesPendientes);

                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("locationsSyncingStatus");
                    broadcastIntent.putExtra("locationsSyncingResponse", ResultCode.ERROR);
                    broadcastIntent.putExtra("SyncDataResponse", "Error");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);

                    isSyncing = false;
                }
            }
        };

        // The service itself is passed as context, and the result comes back through async.
        LocationPost sync = new LocationPost(locationpostList, credential, urlServicio, manager.getId(), this, async);
        sync.executePost();
    }

    /**
     * Duplicates by ID_UBICACION are ignored, so enqueuing the same row twice sends it once.
     */
    public void enQueue(final UbicacionUsuario_DTO ubicacionUsuario) {
        if (!existsInUbicacionesPendientes(ubicacionUsuario))
            ubicacionesPendientes.add(ubicacionUsuario);
    }

    // Loads and enqueue the location saved into the database to be synced
    public void recoverUbicacionesQueue() {
        // Uses this service as the context, so it works only once the service has been created, as
        // it is after binding.
        List<UbicacionUsuario_DTO> notSyncedLocations = new UbicacionUsuario_DAO(this).findBySyncStatus(false);
        for (UbicacionUsuario_DTO ubicacionUsuario : notSyncedLocations)
            if (!existsInUbicacionesPendientes(ubicacionUsuario))
                ubicacionesPendientes.add(ubicacionUsuario);
    }

    /**
     * Linear scan that compares IDs with compareTo. Two DTO objects for the same row therefore
     * count as duplicates. A recover costs pending times unsynced comparisons.
     */
    private boolean existsInUbicacionesPendientes(final UbicacionUsuario_DTO ubicacionUsuario) {
        for (UbicacionUsuario_DTO pendingLocation : ubicacionesPendientes)
            if (pendingLocation.getID_UBICACION().compareTo(ubicacionUsuario.getID_UBICACION()) == 0)
                return true;
        return false;
    }

    /**
     * Payload row for LocationPost. Its public fields are set once by the constructor.
     */
    public class LocationPost_DTO {
        public int ID_USUARIO;
        public String LATITUD_UBICACION_APP;
        public String LONGITUD_UBICACION_APP;
        public String FECHA_UBICACION_APP_STRING;
        public String PRECISION_UBICACION_APP;
        public String PROVEEDOR_UBICACION_APP;

        public LocationPost_DTO(long userId,
                                String latitudUbicacion,
                                String longitudUbicacion,
                                String fechaUbicacion,
                                String precisionUbicacion,
                                String proveedorUbicacion) {
            // The cast keeps only the low 32 bits of the id. For example, 4294967301 (2^32 + 5)
            // becomes 5.
            this.ID_USUARIO = (int) userId;
            this.LATITUD_UBICACION_APP = latitudUbicacion;
            this.LONGITUD_UBICACION_APP = longitudUbicacion;
            this.FECHA_UBICACION_APP_STRING = fechaUbicacion;
            this.PRECISION_UBICACION_APP = precisionUbicacion;
            this.PROVEEDOR_UBICACION_APP = proveedorUbicacion;
        }
    }
}
