/*
 * Static entry points that start background sync and service setup without waiting for results.
 * Sync work binds a SyncIntentService subclass through SyncIntentClient and calls tryToSync,
 * sometimes after enQueue, inside the connection callback. Setup work binds VictoriaService
 * through ServiceConnectionClient and calls one setup method. Each client binds in its constructor
 * and unbinds right after its delegate returns, so every method here returns before the work runs.
 * The cast in each delegate holds only because the class passed to SyncIntentClient is the same
 * class the delegate casts to.
 */
package cl.evrilia.evrilia.IntentServices;

import android.content.Context;
import android.content.Intent;

import cl.evrilia.evrilia.Business.UserAWS;
import cl.evrilia.evrilia.Connectivity.Jobs.SyncActivityPunchAttemptsJob;
import cl.evrilia.evrilia.Connectivity.Jobs.SyncPunchAttemptsJob;
import cl.evrilia.evrilia.Connectivity.Services.SyncActivityPunches;
import cl.evrilia.evrilia.Connectivity.Services.SyncShiftPunches;
import cl.evrilia.evrilia.Helpers.ServiceHelper;
import cl.evrilia.evrilia.Model.DTO.Reporte_DTO;
import cl.evrilia.evrilia.Model.DTO.ValidationCode_DTO;
import cl.evrilia.evrilia.Services.VictoriaService;

import com.google.firebase.iid.FirebaseInstanceId;

public class SyncClient {

    /**
     * Kicks off these upload paths at once: two started services, two enqueued jobs, three bound
     * sync services, form answers and the Firebase token. Nothing is awaited, so the method
     * returns true even when the uploads later fail. The return value carries no result.
     */
    public static boolean tryToUploadData(final Context context) {
        // Services
        ServiceHelper helper = new ServiceHelper(context);
        helper.startService(".Connectivity.Services.SyncShiftPunches", SyncShiftPunches.class);
        helper.startService(".Connectivity.Services.SyncActivityPunches", SyncActivityPunches.class);

        // Jobs
        SyncPunchAttemptsJob.Companion.enqueueWork(context, new Intent());
        // Both jobs get an empty Intent, so they take no parameters from this call.
        SyncActivityPunchAttemptsJob.Companion.enqueueWork(context, new Intent());

        // IntentServices
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync reports
                SyncReportesIntentService reporteService = (SyncReportesIntentService) service;
                // Runs in the binding callback, after tryToUploadData has already returned. The
                // client unbinds as soon as tryToSync returns.
                reporteService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncReportesIntentService.class);

        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync locations
                SyncLocationsIntentService locationService = (SyncLocationsIntentService) service;
                locationService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncLocationsIntentService.class);

        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Validation code
                SyncValidationCodeIntentService validationService = (SyncValidationCodeIntentService) service;
                validationService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncValidationCodeIntentService.class);

        // Answer forms
        SyncClient_v2.Companion.syncRespForm(context);

        // Firebase token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // FirebaseInstanceId.getToken returns null until a token exists. In that case the token
        // update is skipped on this run.
        if (refreshedToken != null){
            UserAWS user = new UserAWS(context);
            user.updateFirebaseToken(refreshedToken);
        }

        return true;
    }

    /**
     * The report is enqueued on every call, but tryToSync starts only when no report sync is
     * flagged as running. While one is running, this call only enqueues.
     */
    public static void enqueueReporteAndTryToSynchronize(final Reporte_DTO reporteDto, final Context context) {
        // make sync process
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync unsynced reports
                SyncReportesIntentService reporteService = (SyncReportesIntentService) service;

                // enqueue current report
                reporteService.enQueue(reporteDto);

                // call method to synchronize
                if (!SyncReportesIntentService.isSyncing) {
                    reporteService.tryToSync(context);
                }
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncReportesIntentService.class);
    }

    /**
     * Same enqueue-then-sync pattern as for reports, guarded by
     * SyncValidationCodeIntentService.isSyncing.
     */
    public static void enqueueValidationCodeAndTryToSynchronize(final ValidationCode_DTO validationCodeDto, final Context context) {
        // make sync process
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync unsynced validation codes
                SyncValidationCodeIntentService validationCodeService = (SyncValidationCodeIntentService) service;

                // enqueue current validation code
                validationCodeService.enQueue(validationCodeDto);

                // call method to synchronize
                if (!SyncValidationCodeIntentService.isSyncing) {
                    validationCodeService.tryToSync(context);
                }
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncValidationCodeIntentService.class);

    }

    /**
     * Does the same as tryToSyncLocations. tryToSync in the locations service returns at once if a
     * sync is already running.
     */
    public static void locationsTryToSynchronize(final Context context) {
        // make sync process
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync unsynced locations
                SyncLocationsIntentService locationService = (SyncLocationsIntentService) service;
                locationService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {

            }
        }, SyncLocationsIntentService.class);
    }


    /**
     * Binds VictoriaService and runs its start-of-shift setup. The binding is dropped right after
     * that call returns.
     */
    public static void setupServiceForStartShift(final Context context) {
        // make setup process
        new ServiceConnectionClient(context, new IServiceConnectionDelegate() {
            @Override
            public void onConnectionExecute(VictoriaService service) {
                service.setupVictoriaServiceForStartShift();
            }

            @Override
            public void onDisconnectionExecute() {

            }
        });
    }

    /**
     * Same one-shot binding, running the activity setup.
     */
    public static void setupServiceForStartActivity(final Context context) {
        // make setup process
        new ServiceConnectionClient(context, new IServiceConnectionDelegate() {
            @Override
            public void onConnectionExecute(VictoriaService service) {
                service.setupServiceForActivity();
            }

            @Override
            public void onDisconnectionExecute() {

            }
        });
    }

    /**
     * Same one-shot binding, running the end-of-shift setup.
     */
    public static void setupServiceForEndShift(final Context context) {
        // make setup process
        new ServiceConnectionClient(context, new IServiceConnectionDelegate() {
            @Override
            public void onConnectionExecute(VictoriaService service) {
                service.setupVictoriaServiceForEndShift();
            }

            @Override
            public void onDisconnectionExecute() {}
        });
    }

    /**
     * Same one-shot binding, running the end-of-activity setup.
     */
    public static void setupServiceForEndActivity(final Context context) {
        // make setup process
        new ServiceConnectionClient(context, new IServiceConnectionDelegate() {
            @Override
            public void onConnectionExecute(VictoriaService service) {
                service.setupVictoriaServiceForEndActivity();
            }

            @Override
            public void onDisconnectionExecute() {}
        });
    }

    /**
     * Runs setupService through the same one-shot binding.
     */
    public static void updateServiceData(final Context context) {
        // make setup process
        new ServiceConnectionClient(context, new IServiceConnectionDelegate() {
            @Override
            public void onConnectionExecute(VictoriaService service) {
                service.setupService();
            }

            @Override
            public void onDisconnectionExecute() {

            }
        });
    }

    /**
     * Calls tryToSync without enqueuing anything first.
     */
    public static void tryToSyncReports(final Context context) {
        // make sync process to sync reports
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync unsynced reports
                SyncReportesIntentService reporteService = (SyncReportesIntentService) service;
                reporteService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncReportesIntentService.class);
    }

    public static void tryToSyncLocations(final Context context) {
        // make sync process to sync locations
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Sync unsynced locations
                SyncLocationsIntentService locationService = (SyncLocationsIntentService) service;
                locationService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {}
        }, SyncLocationsIntentService.class);
    }

    /**
     * Needs no binding, unlike the other sync calls. The work is handed to a job with an empty
     * Intent.
     */
    public static void syncWithNetworkTime(final Context context) {
        Intent intent = new Intent();
        UpdateTimeFromNetIntentService.Companion.enqueueWork(context, intent);
    }

    /**
     * Calls tryToSync without checking RetrieveWhitelistAppsIntentService.isSyncing. A second call
     * while a fetch is outstanding starts another fetch.
     */
    public static void tryToRetrieveWhitelistApps(final Context context) {
        new SyncIntentClient(context, new ISyncDelegate() {
            @Override
            public void onConnectionExecute(SyncIntentService service) {
                // Retrieve whitelist apps
                RetrieveWhitelistAppsIntentService whitelistService = (RetrieveWhitelistAppsIntentService) service;
                whitelistService.tryToSync(context);
            }

            @Override
            public void onDisconnectionExecute() {}
        }, RetrieveWhitelistAppsIntentService.class);
    }
}
