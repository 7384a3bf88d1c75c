/*
 * Builds one per-day summary row from a list of Actividad_DTO records. The constructor takes day
 * and dayOfWeek from the first record's start date and a formatted worked-time total over the
 * whole list, using TimeHelper and AttendanceReport. The list is kept by reference in the public
 * activities field. updateTotalWorkedHours recomputes only the total from that list, so code that
 * changes the list must call it afterwards.
 */
package cl.evrilia.evrilia.Business.ViewModel;

import android.content.Context;

import cl.evrilia.evrilia.Business.AttendanceReport;
import cl.evrilia.evrilia.Helpers.TimeHelper;
import cl.evrilia.evrilia.Model.DTO.Actividad_DTO;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class ActivitiesPerDayVM {
    private String day;
    private String dayOfWeek;
    private String totalWorkedHours;

    public List<Actividad_DTO> activities;

    private Locale locale;

    public ActivitiesPerDayVM(List<Actividad_DTO> actividadVMS, Locale locale, Context context) {
        Long totalWorkedHours;
        AttendanceReport report = new AttendanceReport();
        totalWorkedHours = report.calculateTotalWorkedHours(actividadVMS);
        // get(0) needs a non-empty list. Only the first record's start date sets day and
        // dayOfWeek, whatever dates the other records hold.
        DateTime dateTime = TimeHelper.fromString(actividadVMS.get(0).getFECHA_INICIO_ACTIVIDAD(), context);
        this.day = TimeHelper.dateString(dateTime, locale);
        this.dayOfWeek = TimeHelper.getDayOfWeekES(dateTime, locale);

        this.totalWorkedHours = TimeHelper.millisToHhmm(totalWorkedHours, locale);

        this.activities = actividadVMS;
        this.locale = locale;
    }


    //GETTERS
    public List<Actividad_DTO> getActivities() {
        return activities;
    }

    public String getDay() {
        return day;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getTotalWorkedHours() {
        return totalWorkedHours;
    }


    public void updateTotalWorkedHours(Context context) {
        Long totalWorkedHours;
        AttendanceReport report = new AttendanceReport();
        totalWorkedHours = report.calculateTotalWorkedHours(activities);

        this.totalWorkedHours = TimeHelper.millisToHhmm(totalWorkedHours, locale);

    }
}
