/*
 * Converts Joda DateTime values to and from several fixed text layouts: a compact yyyyMMddHHmmss
 * form, a compact form with a T separator, and an ISO-like UTC form. It also turns hh:mm and
 * hhmmss strings into milliseconds or minutes, and renders dates, times and "time ago" phrases
 * with pt and es layouts, using an English layout for any other language. The compact parsers read
 * an hour offset from the stored manager setup through Setup on every call, and rebuild the value
 * from date plus hhmmssToMillis when the wall time does not exist in the zone. Two helpers measure
 * against the DateTime returned by GeneralHelper.horaConfiableDiff. The class keeps no state of
 * its own, and most formatters return null instead of throwing.
 */
package cl.evrilia.evrilia.Helpers;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import cl.evrilia.evrilia.Business.Setup;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimeHelper {


    /**
     * Prints in the DateTime's own zone; this is the layout fromString reads back, e.g. 5 Mar 2021
     * 09:07:03 gives "20210305090703".
     */
    public static String toString(DateTime dateTime){
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        try{
            return dtf.print(dateTime);
        } catch(Exception e){
            return null;
        }
    }

    /**
     * The 'Z' is a literal, and the fields are printed in the DateTime's own zone without
     * conversion, e.g. 09:07:03 at UTC-3 prints "2021-03-05T09:07:03Z".
     */
    public static String toUtcString(DateTime dateTime){
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try{
            return dtf.print(dateTime);
        } catch(Exception e){
            return null;
        }
    }

    public static DateTime fromString(String dateTimeString, Context context){

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        Setup setup = new Setup();
        // A new Setup is read on each call, so a change to the stored offset applies to the next
        // parse. With no manager setup the -1000 marker is used directly.
        int timeZoneOffset = setup.getManagerSetup() == null ? -1000 : setup.getTimeZoneOffset(setup.getManagerSetup().getId());
        DateTimeZone dtz;
        // -1000 is the marker for "no offset configured" (or no manager stored) and falls back to
        // the device zone; any other value is taken as whole hours from UTC.
        if(timeZoneOffset == -1000){
            dtz = DateTimeZone.getDefault();
        } else{
            // An offset of -3 gives a fixed UTC-03:00 zone with no daylight-saving rules.
            dtz = DateTimeZone.forOffsetHours(timeZoneOffset);
        }
        try{
            // withZoneRetainFields keeps the parsed wall-clock fields and moves them into dtz, so
            // "20210305090703" with offset -3 becomes 09:07:03-03:00 even on a device set to
            // another zone.
            return dtf.parseDateTime(dateTimeString).withZoneRetainFields(dtz);
        } catch(IllegalInstantException iie){
            //DLS
            LocalDate ld = LocalDate.parse(dateTimeString, dtf);
            // substring(8) is the "HHmmss" tail, which is added as elapsed time to the start of
            // the day in dtz. Exceptions thrown inside this fallback are not caught by the sibling
            // catch below.
            long millis = hhmmssToMillis(dateTimeString.substring(8));
            return ld.toDateTimeAtStartOfDay(dtz).plusMillis((int)millis);
        }
        catch(Exception e){
            // Mismatched or null input ends here and yields null.
            return null;
        }
    }

    /**
     * Shares its layout with fromAwsString, e.g. 5 Mar 2021 09:07:03 gives "20210305T090703".
     */
    public static String toAwsString(DateTime dateTime){
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss");
        try{
            return dtf.print(dateTime);
        } catch(Exception e){
            return null;
        }
    }

    public static DateTime fromAwsString(String dateTimeString, Context context){

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMdd'T'HHmmss");
        Setup setup = new Setup();
        // Zone selection is the same as in fromString: -1000 means the device zone, and any other
        // value means whole hours from UTC.
        int timeZoneOffset = setup.getManagerSetup() == null ? -1000 : setup.getTimeZoneOffset(setup.getManagerSetup().getId());
        DateTimeZone dtz;
        if(timeZoneOffset == -1000){
            dtz = DateTimeZone.getDefault();
        } else{
            dtz = DateTimeZone.forOffsetHours(timeZoneOffset);
        }
        try{
            return dtf.parseDateTime(dateTimeString).withZoneRetainFields(dtz);
        } catch(IllegalInstantException iie){
            //DLS
            LocalDate ld = LocalDate.parse(dateTimeString, dtf);
            long millis = hhmmssToMillis(dateTimeString.substring(8));
            return ld.toDateTimeAtStartOfDay().plusMillis((int)millis);
        }
        catch(Exception e){
            return null;
        }
    }

    /**
     * The formatter is pinned to UTC, so "2021-03-05T12:07:03" is read as 12:07:03 UTC whatever
     * the device zone is.
     */
    public static DateTime utcFromString(String dateTimeString){
        if (dateTimeString == null){
            return null;
        }
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(DateTimeZone.UTC);
        try{
            return dtf.parseDateTime(dateTimeString);
        } catch(IllegalInstantException iie){
            //DLS
            LocalDate ld = LocalDate.parse(dateTimeString, dtf);
            long millis = hhmmssToMillis(dateTimeString.substring(11));
            return ld.toDateTimeAtStartOfDay().plusMillis((int)millis);
        }
        catch(Exception e){
            return  null;
        }
    }


    /**
     * withZone converts before printing, e.g. 09:07:03 at UTC-3 prints "2021-03-05T12:07:03", with
     * no zone suffix.
     */
    public static String utcFromDate(DateTime date){
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(DateTimeZone.UTC);
        try{
            return dtf.print(date);
        } catch(Exception e){
            return null;
        }
    }

    /**
     * Fields are read by position. In the example "123245", 12×3,600,000 + 32×60,000 + 45×1,000 =
     * 45,165,000 ms. An empty string gives 0. Null, input shorter than six characters and
     * non-digits all reach the catch and give Long.MAX_VALUE.
     */
    public static long hhmmssToMillis(String hhmm){
        //Args in format hh mm ss
        //ie 123245 = 12 hours, 32 mins, 45 secs

        try{
            if(hhmm.equals("")){
                return 0;
            }

            if(hhmm == null){
                return 0;
            }
            int hourMillis = Integer.parseInt(hhmm.substring(0,2)) * 60 * 60 * 1000;
            int minuteMillis = Integer.parseInt(hhmm.substring(2,4)) *  60 * 1000;
            int secondMillis = Integer.parseInt(hhmm.substring(4,6)) * 1000;
            return hourMillis + minuteMillis + secondMillis;
        } catch(Exception e){
            return Long.MAX_VALUE;
        }
    }

    /**
     * For "12:42", 12×3,600,000 + 42×60,000 = 45,720,000 ms. Null, empty and the "--:--"
     * placeholder give 0. A value with no colon or a non-number gives Long.MAX_VALUE, and anything
     * after a second colon is ignored.
     */
    public static long hhmmToMillis(String hhmm){
        //Args in format hh:mm
        //ie 12:42 = 12 hours, 42 mins

        try{

            if(hhmm == null || hhmm.equals("")){
                return 0;
            }

            if(hhmm.equals("--:--")){
                return 0;
            }

            if(hhmm == null){
                return 0;
            }

            String[] hhmmArr = hhmm.split(":");
            int hourMillis = Integer.parseInt(hhmmArr[0]) * 60 * 60 * 1000;
            int minuteMillis = Integer.parseInt(hhmmArr[1]) *  60 * 1000;
            return hourMillis + minuteMillis;
        } catch(Exception e){
            return Long.MAX_VALUE;
        }
    }

    /**
     * Null, empty and "--:--" give 0. A missing colon or a non-number gives Integer.MAX_VALUE.
     */
    public static int hhmmToMinutes(String hhmm){
        //ie 12:22 = 742 minutes
        try{
            if(hhmm == null || hhmm.equals("")){
                return 0;
            }

            if(hhmm.equals("--:--")){
                return 0;
            }

            if(hhmm == null){
                return 0;
            }

            String[] hhmmArr = hhmm.split(":");
            int hourMillis = Integer.parseInt(hhmmArr[0]) * 60;
            int minuteMillis = Integer.parseInt(hhmmArr[1]);
            return hourMillis + minuteMillis;
        } catch(Exception e){
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Truncates to whole seconds and then to whole minutes, and hours do not wrap at 24. For
     * example, 93,780,000 ms is 93,780 s, which is 26 h plus 180 s, giving "26:03".
     */
    public static String millisToHhmm(long millis, Locale locale){
        final int totalSeconds = (int)(millis / 1000);
        final int hour = totalSeconds / 3600;
        final int minRest = (totalSeconds - (hour * 3600)) / 60;
        return String.format(locale, "%02d:%02d", hour, minRest);
    }

    /**
     * Moves a wall-clock instant onto the SystemClock.elapsedRealtime timeline, taking the
     * DateTime from horaConfiableDiff as the present. For example, a reference of 1,000,000,000 ms
     * and an elapsed time of 200,000 give a dateDiff of 999,800,000, so a ts of 999,900,000 maps
     * to 100,000.
     */
    public static long getBaseFromDate(DateTime ts, Context context){
        Pair<DateTime, Long> timestampInfo = GeneralHelper.horaConfiableDiff(context);
        DateTime canonicalDate = timestampInfo.first;
        long dateDiff = canonicalDate.getMillis() - SystemClock.elapsedRealtime();

        return ts.getMillis() - dateDiff;
    }

    /**
     * A null date gives the placeholder. pt and es put the day first, and every other language
     * puts the month first, e.g. 5 Mar 2021 gives "05/03/2021" in es and "03/05/2021" in en.
     */
    public static String dateString(DateTime dateTime, Locale locale){

        if(dateTime == null){
            return "--/--/----";
        }

        DateTimeFormatter dtf;
        switch (locale.getLanguage()){
            case "pt":
            case "es":
                dtf = DateTimeFormat.forPattern("dd/MM/yyyy");
                break;
            case "en":
                dtf = DateTimeFormat.forPattern("MM/dd/yyyy");
                break;
            default:
                dtf = DateTimeFormat.forPattern("MM/dd/yyyy");
        }

        try{
            return dtf.print(dateTime);
        } catch(Exception e){
            return null;
        }
    }

    /**
     * Unlike the other parsers there is no catch, so malformed input throws to the caller. The
     * result is midnight in the default zone.
     */
    public static DateTime getDateFromString(String dateString){
        //dd-MM-yyyy
        DateTimeFormatter dtf = DateTimeFormat.forPattern("dd-MM-yyyy");
        return dtf.parseDateTime(dateString);
    }

    public static String dateStringFromVictoriaString(String victoriaString, Locale locale, Context context){
        DateTime dateTime = fromString(victoriaString, context);
        // If fromString fails, both parts fall back to placeholders, giving "--/--/---- --:--".
        return TimeHelper.dateString(dateTime, locale) + " " + (dateTime == null ? "--:--" : hhmmString24h(dateTime));
    }


    public static String hhmmStringFromVictoriaString(String victoriaString, Context context){
        DateTime dateTime = fromString(victoriaString, context);
        if(dateTime == null){
                    return "--:--";
        }
        return TimeHelper.hhmmString24h(dateTime);
    }

    public static String hhmmString24h(DateTime dateTime){
        DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm");
        try{
            return dtf.print(dateTime);
        } catch(Exception e){
            return null;
        }
    }

    //devuelve un datetime con una cantidad de minutes adicionales
    public static DateTime addMinutes(DateTime dateTime, int minAhead){
        return new DateTime(dateTime.getMillis() + (minAhead * 60000));
    }

    /**
     * Only the hours and minutes fields are read, and days or seconds are not folded in. For
     * example, 2 h 5 min gives "02:05", and any negative minutes field gives "00:00".
     */
    public static String period2HHMM(Period p){
        if(p.getMinutes() < 0) return "00:00";
        return (p.getHours() < 10 ? "0" : "") + p.getHours() + ":" + (p.getMinutes() < 10 ? "0" : "") + p.getMinutes();
    }

    /**
     * Hour 0 prints "00", 12 prints "12" and 13 prints "01", so 00:05 gives "00:05 AM" and 13:07
     * gives "01:07 PM".
     */
    public static String dateTime2HHMM(DateTime dateTime){
        int hours = dateTime.getHourOfDay();
        int minutes = dateTime.getMinuteOfHour();
        String twelveHoursFormat = hours == 12 ? "12" : (hours % 12 < 10 ? "0" : "") + hours % 12;
        String timeFormat = hours >= 12 ? "PM" : "AM";
        return twelveHoursFormat + ":" + (minutes < 10 ? "0" : "") + minutes + " " + timeFormat;
    }


    /**
     * Every threshold is in seconds and exclusive. Above 518,400 (six days) it gives weekday and
     * date, above 86,400 weekday and time, above 3,600 whole hours, above 60 whole minutes, and
     * otherwise seconds. Exactly 3,600 s therefore reads "60 minutes ago", and 7,500 s reads "2
     * hours ago".
     */
    public static String timeAgo(DateTime dateTime, DateTime now, Locale locale){
        Long seconds = (now.getMillis() - dateTime.getMillis()) / 1000;
        String timeAgo;
        if(seconds > 518400){
            switch (locale.getLanguage()){
                case "pt":
                    timeAgo = "na "  + getDayOfWeekES(dateTime, locale) + ", " + dateTime.getDayOfMonth() + " de " + getMonthOfYearES(dateTime, locale);
                    break;
                case "es":
                    timeAgo = "el " + getDayOfWeekES(dateTime, locale) + ", " + dateTime.getDayOfMonth() + " de " + getMonthOfYearES(dateTime, locale);
                    break;
                case "en":
                default:
                    timeAgo = "on " + getDayOfWeekES(dateTime, locale) + ", " + getMonthOfYearES(dateTime, locale) + " " + dateTime.getDayOfMonth();
            }
        }
        else if(seconds > 24 * 60 * 60){
            switch (locale.getLanguage()){
                case "pt":
                    timeAgo = getDayOfWeekES(dateTime, locale) + " às " + hhmmString24h(dateTime);
                    break;
                case "es":
                    timeAgo = "el " + getDayOfWeekES(dateTime, locale) + " a las " + hhmmString24h(dateTime);
                    break;
                case "en":
                default:
                    timeAgo = "on " + getDayOfWeekES(dateTime, locale) + " at " + hhmmString24h(dateTime);
            }
        }
        else if(seconds > 60 * 60){
            switch (locale.getLanguage()){
                case "pt":
                    timeAgo = seconds / 3600 + " horas atrás";
                    break;
                case "es":
                    timeAgo = "hace " + seconds / 3600 + " horas";
                    break;
                case "en":
                default:
                    timeAgo = seconds / 3600 + " hours ago";
            }
        }
        else if(seconds > 60){
            switch (locale.getLanguage()){
                case "pt":
                    timeAgo = seconds / 60 + " minutos atrás";
                    break;
                case "es":
                    timeAgo = "hace " + seconds / 60 + " minutos";
                    break;
                case "en":
                default:
                    timeAgo = seconds / 60 + " minutes ago";
            }
        } else{
            switch (locale.getLanguage()){
                case "pt":
                    timeAgo = seconds.toString() + " segundos atrás";
                    break;
                case "es":
                    timeAgo = "hace " + seconds.toString() + " segundos";
                    break;
                case "en":
                default:
                    timeAgo = seconds.toString() + " seconds ago";
            }
        }

        return timeAgo;
    }

    /**
     * Slices positions 8–12 of a compact yyyyMMddHHmmss string with no zone handling, e.g.
     * "20210305090703" gives "09:07". Strings shorter than 12 characters throw.
     */
    public static String getHhmmFromDateString(String dateString){

        if(dateString ==  null){
            return "--:--";
        }

        return dateString.substring(8,10) + ":" + dateString.substring(10,12);
    }

    /**
     * Both ends are inclusive, so a time equal to startTime or endTime counts.
     */
    public static boolean betweenDates(DateTime time, DateTime startTime, DateTime endTime){
        if(time.getMillis() >= startTime.getMillis() && time.getMillis() <= endTime.getMillis()){
            return true;
        }

        return false;
    }

    /**
     * The text follows the locale argument, e.g. "Friday" for en and "viernes" for es.
     */
    public static String getDayOfWeekES(DateTime dateTime, Locale locale){
        return dateTime.dayOfWeek().getAsText(locale);
    }

    public static String getMonthOfYearES(DateTime dateTime, Locale locale){
        // "MMMM" gives the full month name in the locale, e.g. "March".
        return dateTime.toString("MMMM", locale);
    }

    /**
     * The weekday comes from the parsed value as well, so a string fromString cannot parse gives
     * null.
     */
    public static String niceString2(String dateTimeString, Locale locale, Context context) {
        DateTime dateTime = fromString(dateTimeString, context);
        if (dateTime == null) return null;
        DateTimeFormatter dtf;
        switch (locale.getLanguage()){
            case "pt":
            case "es":
                // In es this produces, for example, "viernes, 05/03 09:07".
                dtf = DateTimeFormat.forPattern("dd/MM HH:mm");
                break;
            case "en":
                dtf = DateTimeFormat.forPattern("MM/dd HH:mm");
                break;
            default:
                dtf = DateTimeFormat.forPattern("MM/dd HH:mm");
        }
        String dateTimeFormatted = "";
        try{
            // If printing fails, the text stays empty and the result ends in ", ".
            dateTimeFormatted = dtf.print(dateTime);
        } catch(Exception e){
        }

        return getDayOfWeekES(dateTime, locale) + ", " + dateTimeFormatted;
    }

    public static String dateView (DateTime dateTime , Locale locale){
        String date = "";
        switch (locale.getLanguage()){
            case "pt":
            case "es":
                // In es this gives, for example, "VIERNES, 5 DE MARZO"; the en branch gives
                // "FRIDAY, MARCH 5".
                date = getDayOfWeekES(dateTime, locale).toUpperCase() + ", " + dateTime.getDayOfMonth() + " DE " + getMonthOfYearES(dateTime, locale).toUpperCase();
                break;
            case "en":
                date = getDayOfWeekES(dateTime, locale).toUpperCase() + ", " + getMonthOfYearES(dateTime, locale).toUpperCase() + " " + dateTime.getDayOfMonth();
                break;
            default:
                date = getDayOfWeekES(dateTime, locale).toUpperCase() + ", " + getMonthOfYearES(dateTime, locale).toUpperCase() + " " + dateTime.getDayOfMonth();
        }

        return date;
    }

    //Checks that the given timestamp is less than a day behind the trusted time.
    public static boolean checkPunchValidityUtil(DateTime ts, Context context){
        Pair<DateTime, Long> canonicalDate = GeneralHelper.horaConfiableDiff(context);
        // A difference of exactly 86,400,000 ms fails the check. A ts later than the trusted time
        // gives a negative difference and passes.
        return canonicalDate.first.getMillis() - ts.getMillis() < 60 * 60 * 24 * 1000;
    }
}
