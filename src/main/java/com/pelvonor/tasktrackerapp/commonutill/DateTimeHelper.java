/*
 * Builds display text from Date values: relative labels for today, tomorrow, yesterday or a
 * weekday within a week, elapsed hours or minutes, elapsed years and months, and dates with
 * ordinals, plus a UTC server timestamp and a time-zone shift. Every day-based check measures from
 * _getTodayMidnightTime, which is local midnight in the default zone, and steps by fixed 24-hour
 * amounts from ONE_DAY_TIME. getRelativeDate tests these ranges in a fixed order and formats
 * through the two toString overloads. The server patterns are shared with GsonUTCDateAdapter.
 */
package com.pelvonor.tasktrackerapp.commonutill;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateTimeHelper {

    /**
     * 86,400,000 ms; the product is computed in int and fits without overflow.
     */
    private static long ONE_DAY_TIME = 24 * 60 * 60 * 1000;
    /**
     * Both patterns quote Z as a literal character, so no zone is read from the text; formatters
     * using them must be set to UTC, as toServerFormatWithFraction and GsonUTCDateAdapter do.
     */
    public static final String SERVER_DATE_FORMAT_WITH_FRACTION = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String SERVER_DATE_FORMAT_WITHOUT_FRACTION = "yyyy-MM-dd'T'HH:mm:ss'Z'";


    /**
     * Returns milliseconds time for today midnight time i.e. 12 AM time
     *
     * @return milliseconds time for today midnight time i.e. 12 AM time
     */
    private static long _getTodayMidnightTime() {
        // A GregorianCalendar starts at the current instant in the default zone; zeroing the hour,
        // minute, second and millisecond leaves the start of today in that zone.
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static boolean isInToday(Date date) {
        long todayMidNightTime = _getTodayMidnightTime();
        // Half-open range [midnight, midnight + 24 h): midnight itself counts as today, and the
        // next midnight as tomorrow.
        return (todayMidNightTime <= date.getTime()
                && date.getTime() < todayMidNightTime + ONE_DAY_TIME);
    }

    public static boolean isInTomorrow(Date date) {
        long todayMidnightTime = _getTodayMidnightTime();
        // Tomorrow is [midnight + 24 h, midnight + 48 h).
        return (todayMidnightTime + ONE_DAY_TIME <= date.getTime()
                && date.getTime() < todayMidnightTime + ONE_DAY_TIME * 2);
    }

    public static boolean isInYesterday(Date date) {
        long todayMidnightTime = _getTodayMidnightTime();
        // Yesterday is [midnight - 24 h, midnight).
        return (todayMidnightTime - ONE_DAY_TIME <= date.getTime()
                && date.getTime() < todayMidnightTime);
    }

    public static boolean isInNextWeek(Date date) {
        long todayMidnightTime = _getTodayMidnightTime();
        // Starts at tomorrow, not today, and spans six days: [midnight + 1 day, midnight + 7
        // days).
        return (todayMidnightTime + ONE_DAY_TIME <= date.getTime()
                && date.getTime() < todayMidnightTime + ONE_DAY_TIME * 7);
    }

    public static boolean isInLastWeek(Date date) {
        long todayMidnightTime = _getTodayMidnightTime();
        // Covers the six days before today's midnight; today itself is excluded.
        return (todayMidnightTime - ONE_DAY_TIME * 6 <= date.getTime()
                && date.getTime() < todayMidnightTime);
    }

    public static String getRelativeDate(Date date) {
        // Includes the time by default.
        return getRelativeDate(date, true);
    }

    public static String getRelativeDate(Date date, boolean includeTime) {
        // Order matters: tomorrow and yesterday are tested before the week ranges, which also
        // contain them, so the week branch only sees dates 2 to 6 days back or ahead. Today shows
        // only the time, such as 03:15 PM.
        if (isInToday(date)) {
            return DateTimeHelper.toString(date.getTime(), "hh:mm a");
        } else if (isInTomorrow(date)) {
            return includeTime ? String.format("Tomorrow %s", DateTimeHelper.toString(date.getTime(), "hh:mm a"))
                    : "Tomorrow";
        } else if (isInYesterday(date)) {
            return includeTime ? String.format("Yesterday %s", DateTimeHelper.toString(date.getTime(), "hh:mm a"))
                    : "Yesterday";
        } else if (isInLastWeek(date) || isInNextWeek(date)) {
            return includeTime ? String.format("%s %s", getDateOfWeek(date), DateTimeHelper.toString(date.getTime(), "hh:mm a"))
                    : getDateOfWeek(date);
        } else {
            // Dates reaching this branch lie more than 24 hours from now, because yesterday, today
            // and tomorrow cover that span, so the three-argument toString always takes its
            // date-plus-time path.
            return includeTime ? DateTimeHelper.toString(date.getTime(), "MMM dd, yyyy", "hh:mm a")
                    : DateTimeHelper.toString(date.getTime(), "MMM dd, yyyy", "");
        }
    }

    public static String getDateOfWeek(Date date) {
        String dayOfWeek = "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.getInstance uses the default zone, and the names are fixed English strings, not
        // localized.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayOfWeek = "Sunday";
                break;
            case Calendar.MONDAY:
                dayOfWeek = "Monday";
                break;
            case Calendar.TUESDAY:
                dayOfWeek = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = "Wednesday";
                break;
            case Calendar.THURSDAY:
                dayOfWeek = "Thursday";
                break;
            case Calendar.FRIDAY:
                dayOfWeek = "Friday";
                break;
            case Calendar.SATURDAY:
                dayOfWeek = "Saturday";
                break;
        }
        return dayOfWeek;
    }

    public static String toString(long time, String dateFormat, String timeFormat) {
        Date date = new Date(time);
        // Within 24 hours of now, in either direction, only the time pattern is used; otherwise
        // the date and time are joined by one space.
        if (Math.abs(System.currentTimeMillis() - time) < DateUtils.DAY_IN_MILLIS) {
            return DateFormat.format(timeFormat, date).toString();
        } else {
            return DateFormat.format(dateFormat, date) + " " + DateFormat.format(timeFormat, date);
        }
    }

    /**
     * Formats in the device's default time zone through android.text.format.DateFormat.
     */
    public static String toString(long time, String dateFormat) {
        Date date = new Date(time);
        return DateFormat.format(dateFormat, date).toString();
    }

    public static String toServerFormatWithFraction(Date date) {
        // Always UTC with milliseconds, so an instant at 14:05:09.250 UTC ends in T14:05:09.250Z,
        // the same form GsonUTCDateAdapter writes.
        SimpleDateFormat dateFormat = new SimpleDateFormat(SERVER_DATE_FORMAT_WITH_FRACTION);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    public static String getElapsedTime(long time) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Integer division truncates, and whole hours win over minutes: 90 minutes ago gives "1
        // hr", 150 seconds ago gives "2 mins", and anything under a minute, or a future time where
        // both counts are zero or negative, gives "< 1 min".
        long millis = System.currentTimeMillis() - time;
        long hr = millis / DateUtils.HOUR_IN_MILLIS;
        long min = millis / DateUtils.MINUTE_IN_MILLIS;

        if (hr > 0) {
            stringBuilder.append(hr + " hr" + (hr > 1 ? "s" : ""));
        } else if (min > 0) {
            stringBuilder.append(min + " min" + (min > 1 ? "s" : ""));
        } else {
            stringBuilder.append("< 1 min");
        }
        return stringBuilder.toString();
    }

    /*Shifts the date by the time zone offset, DST included: subtracted when convert is true, added otherwise*/
    public static Date convertToUTC(Date date, boolean convert) {
        if (date == null)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        TimeZone tz = cal.getTimeZone();

        // With a raw offset of +2 h, convert true moves the date 2 h earlier. The daylight check
        // runs on the already shifted instant, and when that falls in daylight time the DST
        // savings, such as 1 h, are applied in the same direction.
        int offset = tz.getRawOffset();
        offset = offset * (convert ? -1 : 1);

        cal.add(Calendar.MILLISECOND, offset);
        if (tz.inDaylightTime(cal.getTime())) {
            int dstOffset = cal.getTimeZone().getDSTSavings();
            dstOffset = dstOffset * (convert ? -1 : 1);
            cal.add(Calendar.MILLISECOND, dstOffset);
        }
        Date newDate = cal.getTime();
        return newDate;
    }

    public static String getElapsedMonth(Date stratDate) {
        // Null or future start dates give "".
        if (stratDate == null || stratDate.getTime() > System.currentTimeMillis())
            return "";

        Calendar calNow = Calendar.getInstance();
        Calendar calBday = Calendar.getInstance();
        calBday.setTime(stratDate);

        // Borrows as in manual subtraction: a negative day difference takes away one month, and a
        // negative month difference takes away one year and adds 12. A difference of 1 year, -8
        // months and -5 days becomes -9 months, then 0 years and 3 months, printed as "3 months".
        int yearInMonth = calNow.get(Calendar.YEAR) - calBday.get(Calendar.YEAR);
        int monthOfYearWithoutYears = calNow.get(Calendar.MONTH) - calBday.get(Calendar.MONTH);
        int dayOfMonthWithoutMonthOfYear = calNow.get(Calendar.DAY_OF_MONTH) - calBday.get(Calendar.DAY_OF_MONTH);
        // Make sure we're counting the months right
        if (dayOfMonthWithoutMonthOfYear < 0)
            monthOfYearWithoutYears -= 1;

        // Make sure we count months over 12 right
        if (monthOfYearWithoutYears < 0) {
            yearInMonth -= 1;
            monthOfYearWithoutYears = 12 + monthOfYearWithoutYears;
        }

        // Less than one full month gives ""; singular and plural are chosen separately for each
        // part, as in "1 year, 2 months".
        if (yearInMonth > 0 && monthOfYearWithoutYears > 0)
            return String.format("%d year" + (yearInMonth > 1 ? "s" : "") + ", %d month" + (monthOfYearWithoutYears > 1 ? "s" : ""),
                    yearInMonth,
                    monthOfYearWithoutYears);
        else if (yearInMonth > 0 && monthOfYearWithoutYears == 0)
            return String.format("%d year" + (yearInMonth > 1 ? "s" : ""),
                    yearInMonth);
        else if (yearInMonth == 0 && monthOfYearWithoutYears > 0)
            return String.format("%d month" + (monthOfYearWithoutYears > 1 ? "s" : ""),
                    monthOfYearWithoutYears);
        else
            return "";
    }

    public static String formatDateWithOrdinal(Date date) {
        if (date == null)
            return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String format = "";
        // DAY_OF_MONTH runs from 1 to 31, so the modulo leaves it unchanged. 11, 12 and 13 get
        // 'th' like the default, while 1, 21 and 31 get 'st'. The suffix is quoted inside the
        // pattern so SimpleDateFormat prints it literally: day 22 prints the month name, then
        // 22nd, then the year.
        switch (day % 100) {
            case 1:
            case 21:
            case 31:
                format = String.format("MMMM d%s, yyyy", "'st'");
                break;

            case 2:
            case 22:
                format = String.format("MMMM d%s, yyyy", "'nd'");
                break;

            case 3:
            case 23:
                format = String.format("MMMM d%s, yyyy", "'rd'");
                break;

            case 11:
            case 12:
            case 13:
                format = String.format("MMMM d%s, yyyy", "'th'");
                break;
            default:
                format = String.format("MMMM d%s, yyyy", "'th'");
                break;
        }

        // The month name follows the default locale and the time follows the default zone.
        return new SimpleDateFormat(format).format(date);
    }
}
