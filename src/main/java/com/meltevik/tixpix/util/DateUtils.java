/*
 * Parses, formats and checks lottery draw dates held as strings. parseDate accepts any of five
 * ticket and storage formats and returns a local date-time at noon, and most other methods build
 * on it through toDateTime or toMillis. isValidDate combines a weekday check with a one-year
 * window measured back from a scan time. getAllLastYearDates reads a game's stored draws from
 * Realm and sorts them newest first with dateOrder.
 */
package com.meltevik.tixpix.util;

import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.models.database.LotteryDraw;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.DateTimeParser;
import timber.log.Timber;

public class DateUtils {

    /**
     * Parsers tried in turn by parseDate; the first entry is the pattern formatDate writes, so
     * formatted dates parse back.
     */
    static DateTimeParser[] formats = new DateTimeParser[] {
            DateTimeFormat.forPattern("EEE MMMdd yy").getParser(),
            DateTimeFormat.forPattern("MM/dd/yyyy").getParser(),
            DateTimeFormat.forPattern("MMMdd yy").getParser(),
            DateTimeFormat.forPattern("yyyy-MM-dd").getParser(),
            DateTimeFormat.forPattern("EEE, MMM dd, yyyy").getParser()
    };



    public static String formatDate(long dateTime) {
        Date date = new Date(dateTime);

        // Uses the default locale and time zone; the output follows the first parser pattern,
        // upper-cased.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMMdd yy");
        return sdf.format(date).toUpperCase();
    }

    public static List<String> datesForPick(PickTracker pick) {
        List<String> datesForPick = new ArrayList<>();

        if (pick.getDate() == null)
            return datesForPick;

        // A single date yields one formatted entry, while any string containing the " - "
        // separator returns an empty list.
        String[] pieces = pick.getDate().split(" \\- ");
        if (pieces.length == 1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(toDateTime(pick.getDate()).toDateTime().getMillis());
            datesForPick.add(DateUtils.formatDate(cal.getTimeInMillis()));
        }

        return datesForPick;
    }

    public static LocalDateTime toDateTime(String date) {
        return parseDate(date);
    }

    private static void collectDates(String selectedGame, long scanTime, List<String> allDates, Realm r) {
        for (LotteryDraw lotteryDraw : r.where(LotteryDraw.class).equalTo("lotteryName", selectedGame).findAll()) {
            // Only draws not later than the scan time are kept; the others are logged and skipped.
            if (toMillis(lotteryDraw.getDate()) <= scanTime)
                allDates.add(lotteryDraw.getDate());
            else
                Timber.d("getAllLastYearDates bad date %s", lotteryDraw.getDate());
        }
    }

    public static boolean isWithinLastYear(String date, long scanTime) {
        if (date == null)
            return false;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(scanTime);
        // Goes back one year plus one extra day from the scan time, and a date on that boundary
        // still counts because of the >= below.
        cal.add(Calendar.YEAR, -1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        long lastYearTime = cal.getTimeInMillis();

        LocalDateTime cal2 = DateUtils.toDateTime(date);

        return cal2.toDateTime().getMillis() >= lastYearTime;
    }

    public static LocalDateTime parseDate(String date) {

        // Try each known ticket date format, then pin the time to noon
        return new DateTimeFormatterBuilder().append(null, formats).toFormatter().parseLocalDateTime(date).withHourOfDay(12);

    }

    public static boolean isWednesdayOrSaturday(long scanTime) {
        // -1 is the value toMillis returns for a null date.
        if (scanTime == -1)
            return false;

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(scanTime));
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        return dayOfWeek == Calendar.WEDNESDAY || dayOfWeek == Calendar.SATURDAY;
    }

    public static boolean isValidDate(String date, long scanTime) {
        long pickTime = toMillis(date);
        Timber.d("validDate %s returned millis = %s", scanTime, pickTime);

        // Accepts only dates that fall on a Tuesday, Wednesday, Friday or Saturday in the default
        // time zone.
        if (pickTime == -1) {
            return false;
        } else if (!isWednesdayOrSaturday(pickTime) && !isTuesdayOrFriday(pickTime)) {
            return false;
        }

        return isWithinLastYear(date, scanTime);
    }

    public static List<String> getAllLastYearDates(final String selectedGame, final long scanTime) {
        final List<String> allDates = new ArrayList<>();

        // try-with-resources closes the Realm instance after the transaction; the list holds plain
        // strings, which stay usable afterwards.
        try (Realm r = Realm.getDefaultInstance()) {
            r.executeTransaction(r1 -> collectDates(selectedGame, scanTime, allDates, r1));
        }

        // Sorted newest first by dateOrder; a stored date that matches no format throws from
        // parseDate during the sort.
        Collections.sort(allDates, dateOrder);
        Timber.d("getAllLastYearDates size = %s", allDates.size());
        return allDates;
    }

    public static LocalDateTime toDateTimeOf(String date) {
        return parseDate(date);
    }

    public static boolean isTuesdayOrFriday(long scanTime) {
        if (scanTime == -1)
            return false;

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(scanTime));
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        return dayOfWeek == Calendar.TUESDAY || dayOfWeek == Calendar.FRIDAY;
    }

    /**
     * Returns -1 only for null; a string that matches none of the formats throws from parseDate
     * instead.
     */
    public static long toMillis(String date) {
        if (date == null)
            return -1;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toDateTime(date).toDateTime().getMillis());

        return calendar.getTimeInMillis();
    }

    /**
     * Only a string with exactly one " - " separator counts as a range, and extractDate must
     * accept both sides, so its year window applies to each.
     */
    public static boolean isDateRange(String dateRange) {
        if (dateRange == null)
            return false;

        String[] dates = dateRange.split(" - ");

        return (dates.length == 2 && TicketParser.extractDate(dates[0]) != null && TicketParser.extractDate(dates[1]) != null );
    }

    public static final Comparator<String> dateOrder = new Comparator<String>() {
        public int compare (final String o1, final String o2) {
            return compareDates(o1, o2);
        }
        public int compareDates(final String o1, final String o2) {
            final LocalDateTime a1 = toDateTime(o1);
            final LocalDateTime a2 = toDateTime(o2);
            // Arguments are reversed so that later dates sort first.
            return a2.compareTo(a1);
        }
    };
}
