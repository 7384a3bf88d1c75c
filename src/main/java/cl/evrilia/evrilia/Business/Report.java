/*
 * Coordinates reports and their attached media across Reporte_DAO and Medio_DAO. It answers sync
 * queries, turns stored reports into ReporteVM/MedioVM view models, and counts synced against
 * total reports for the status screen. sendReport stores a report stamped with trusted time, saves
 * each attached file as a media row linked to that report's local id, then hands the report to
 * SyncClient. Every method builds fresh DAOs from the Context kept by the singleton.
 */
package cl.evrilia.evrilia.Business;

import android.content.Context;
import android.util.Pair;

import cl.evrilia.evrilia.Business.ViewModel.MedioVM;
import cl.evrilia.evrilia.Business.ViewModel.ReporteVM;
import cl.evrilia.evrilia.Business.ViewModel.SyncingStatusItemVM;
import cl.evrilia.evrilia.Helpers.GeneralHelper;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.IntentServices.SyncClient;
import cl.evrilia.evrilia.Model.DAO.Medio_DAO;
import cl.evrilia.evrilia.Model.DAO.Reporte_DAO;
import cl.evrilia.evrilia.Model.DTO.File_DTO;
import cl.evrilia.evrilia.Model.DTO.Medio_DTO;
import cl.evrilia.evrilia.Model.DTO.Reporte_DTO;
import cl.evrilia.evrilia.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Report {
    private static Report _instance;
    public Context context;

    /**
     * Keeps the Context from the first call; later callers share that instance and its Context.
     */
    public static synchronized Report getInstance(Context context){
        if(_instance == null){
            _instance = new Report(context);
        }
        return _instance;
    }

    public Report(Context context) { this.context = context; }

    /**
     * True when at least one report still has its sync flag false.
     */
    public boolean pendingSync(){
        Reporte_DAO reporte_dao = new Reporte_DAO(context);
        return  reporte_dao.findBySyncStatus(false).size() > 0;
    }

    public Reporte_DTO find(long idReport){
        Reporte_DAO reporte_dao = new Reporte_DAO(context);
        return reporte_dao.findReporteByIdLocal(idReport);
    }

    /**
     * Runs one media query per report, keyed by the local report id, and maps each medio to its
     * date and the local path getAvailablePathMedioLocal reports. A report with no media gets an
     * empty list.
     */
    public List<ReporteVM> getReportsForSyncingReport(boolean isSync){
        Reporte_DAO reporteDao = new Reporte_DAO(context);
        Medio_DAO mediaDao = new Medio_DAO(context);
        List<Reporte_DTO> reports =  reporteDao.findBySyncStatus(isSync);
        List<ReporteVM> viewModelList = new ArrayList<>();
        Reporte_DTO report;
        Medio_DTO medio;
        MedioVM medioViewModel;
        for (int i = 0; i <  reports.size(); i++) {
             report = reports.get(i);
             List<Medio_DTO> media =  mediaDao.findMediosByIdReporteLocal(report.getID_REPORTE_LOCAL());
             ArrayList<MedioVM> mediaList = new ArrayList<>();
                for (int c = 0; c < media.size(); c++) {
                    medio = media.get(c);
                    medioViewModel = new MedioVM(medio.getFECHA_MEDIO(), medio.getAvailablePathMedioLocal());
                    mediaList.add(medioViewModel);
                }
            viewModelList.add(new ReporteVM(report.getDESCRIPCION_REPORTE(), report.getFECHA_REPORTE(), mediaList));
        }
        return viewModelList;
    }

    public SyncingStatusItemVM getSyncingStatusInfo(){
        Reporte_DAO reporteDao = new Reporte_DAO(context);
        // Total against synced count: for example 5 stored and 3 synced gives the item 3 and 5.
        int totales = (int)reporteDao.count();
        int sincronizados = (reporteDao.findBySyncStatus(true)).size();
        return new SyncingStatusItemVM(context.getString(R.string.Reports_label), R.drawable.ic_reporting_nv, sincronizados, totales);
    }

    /**
     * The order matters: the report must be inserted and read back before its media, because each
     * Medio_DTO needs the report's local id.
     */
    public Long sendReport(Long idUser, String description, List<File_DTO> filesList) {
        Activity task = Activity.Companion.getInstance(context);
        new Setup();
        // Only the DateTime half of the pair is used; that one timestamp is stamped on the report
        // and on every medio, so they share the same time.
        Pair<DateTime, Long> trusterUserTime = GeneralHelper.horaConfiableDiff(context);

        //Save report
        Reporte_DAO reporteDao = new Reporte_DAO(context);
        // Passes null for both ids and false for the sync flag, so the row counts as pending for
        // pendingSync.
        reporteDao.insertReporte(new Reporte_DTO(null, null, idUser,description, task.getTaskId(), task.getProjectId(), TimeHelper.toString(trusterUserTime.first), false));
        // Reads the local id back by taking the newest report for this user, which relies on no
        // other report for the same user being inserted in between.
        Reporte_DTO report = reporteDao.findUltimoReporte(idUser);

        //Save attached files
        Medio_DAO mediaDao = new Medio_DAO(context);
        List<Medio_DTO> mediaList = new ArrayList<>();
        // An empty filesList leaves mediaList empty, and the report is still saved and enqueued.
        for (File_DTO file : filesList) {
            mediaList.add(new Medio_DTO(null, null, null, file.getFilePath(), null, TimeHelper.toString(trusterUserTime.first), idUser, report.getID_REPORTE_LOCAL(), file.getFileCategory(), false, 0, null, file.getGPS_LONGITUD(), file.getGPS_LATITUD(), file.getGPS_ERROR(), file.getLOCATION_DATE(), file.getCAMPO_FORMULARIO()));
        }

        mediaDao.bulkInsertMedios(mediaList);

        //Try to synchronize report
        SyncClient.enqueueReporteAndTryToSynchronize(report, context);

        // The local id read back above, not a server id.
        return report.getID_REPORTE_LOCAL();
    }

    public List<Medio_DTO> findReportMedia(Long idReporte) {
        Medio_DAO mediaDao = new Medio_DAO(context);
        return mediaDao.findMediosByIdReporteLocal(idReporte);
    }

}
