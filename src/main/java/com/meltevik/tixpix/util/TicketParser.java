/*
 * Turns OCR text from a lottery ticket into structured values: draw dates, the game name, and
 * layout measurements used by PairOverlay. extractDate cleans a text fragment, finds a month
 * abbreviation, repairs letters often misread as digits, and keeps the result only when its
 * two-digit year is within one year of the current year. extractDates applies it to each block of
 * scanned numbers. getGoodCenters, defaultColumnCenters and computeSpacing derive column x
 * positions and row spacing from the bounds of scanned numbers, and rowOrder sorts picks top to
 * bottom.
 */
package com.meltevik.tixpix.util;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;
import com.meltevik.tixpix.detection.PairOverlay;
import com.meltevik.tixpix.models.ScannedNumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class TicketParser {
    static int maxColumns = 10;
    static float tolerance = 25;

    public static String extractDate(String candidate) {
        Calendar today = Calendar.getInstance();

        String date = candidate.toUpperCase(Locale.getDefault());

        // Strips everything but letters and digits, so spaces and punctuation between month, day
        // and year disappear.
        date = date.replaceAll("[^A-Za-z0-9]","").toUpperCase();

        int monthPos = findMonthIndex(date);

        if (monthPos >= 0) {
            // Text before the month abbreviation is dropped, and at least seven characters must
            // remain: three for the month and two each for day and year.
            date = date.substring(monthPos);


            if (date.length() < 7)
                return null;

            String month = date.substring(0,3);
            String day = date.substring(3,5);
            // With exactly seven characters the year is the last two; any longer remainder gets
            // the year 00.
            String year = date.length() <= 7 ? date.substring(5,7) : "00";

            day = fixOcrDigits(day);
            year = fixOcrDigits(year);

            // Only accept last year, this year or next year
            String acceptableYear = String.valueOf(today.get(Calendar.YEAR) - 2000 - 1);
            String acceptableYear2 = String.valueOf(today.get(Calendar.YEAR) - 2000);
            String acceptableYear3 = String.valueOf(today.get(Calendar.YEAR) - 2000 + 1);
            // endsWith compares the year as text against the current year minus 2000, minus one
            // and plus one.
            boolean acceptableRange = (year.endsWith(acceptableYear) || year.endsWith(acceptableYear2) || year.endsWith(acceptableYear3));

            // The result has the MMMdd yy shape, which parseDate's third pattern accepts.
            date = String.format(Locale.US, "%s%s %s", month, day, year);

            if (acceptableRange)
                return date;
        }

        return null;
    }

    public static List<Integer> defaultColumnCenters() {
        List<Integer> centers = new ArrayList<>();

        // Five columns 70 frame pixels apart starting at 110 (110, 180, 250, 320, 390), plus a
        // sixth at 495, further right.
        for (int i = 0; i < 5; i++) {
             centers.add((int) (110 + i * 70f));
        }

        centers.add((int) 495f);
        return centers;
    }

    public static List<String> extractDates(List<List<ScannedNumber>> blocks) {
        List<String> candidateDates = new ArrayList<>();

        for (List<ScannedNumber> block : blocks) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < block.size(); i++)
                builder.append(block.get(i).getText() + " ");

            String date = TicketParser.extractDate(builder.toString());

            if (date != null) {
                Timber.d("Found date: %s", date);
                candidateDates.add(date);
            }
        }

        return candidateDates;
    }

    public static int findMonthIndex(String date) {
        List<String> months = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");

        // Months are tried in calendar order, so the first month found in that order wins, not the
        // leftmost one in the text.
        for (String month : months) {
            if (date.contains(month))
                return date.indexOf(month);
        }

        return -1;
    }

    /**
     * Only a two-item list is formatted, earliest first, and equal dates put the second one first;
     * any other size returns null.
     */
    public static String formatDateRange(List<String> dates) {
        if (dates.size() == 2) {
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            cal.setTimeInMillis(DateUtils.parseDate(dates.get(0)).toDateTime().getMillis());
            cal2.setTimeInMillis(DateUtils.parseDate(dates.get(1)).toDateTime().getMillis());

            if (cal.getTimeInMillis() < cal2.getTimeInMillis())
                return String.format(Locale.getDefault(), "%s - %s", dates.get(0), dates.get(1));
            else
                return String.format(Locale.getDefault(), "%s - %s", dates.get(1), dates.get(0));
        }

        return null;
    }

    public static String identifyGame(String rawText) {
        List<Integer> megaMillions = Arrays.asList(
                R.string.ticket_identifier_megamillions
        );

        List<Integer> powerBall = Arrays.asList(
                R.string.ticket_identifier_powerball,
                R.string.ticket_identifier_powerball2
        );

        String upperText = rawText.toUpperCase(Locale.getDefault());

        // Matches by prefix of the upper-cased text against each identifier string; every
        // Powerball variant returns the main Powerball identifier.
        for (int region = 0; region < megaMillions.size(); region++) {
            if (upperText.startsWith(TixPixApplication.getInstance().getString(megaMillions.get(region)))) {
                return TixPixApplication.getInstance().getString(R.string.ticket_identifier_megamillions);
            }
        }

        for (int region = 0; region < powerBall.size(); region++) {
            if (upperText.startsWith(TixPixApplication.getInstance().getString(powerBall.get(region)))) {
                return TixPixApplication.getInstance().getString(R.string.ticket_identifier_powerball);
            }
        }

        return null;
    }

    public static List<Integer> getGoodCenters(List<List<ScannedNumber>> picks) {
        List<ScannedNumber> bestExample = null;

        // The last qualifying pick wins; it needs at least five numbers and a first number
        // centered right of x 80.
        for (List<ScannedNumber> pick : picks) {
            if (pick.size() < 5)
                continue;

            if (pick.get(0).getBounds().centerX() <= 80)
                continue;

            bestExample = pick;
        }

        // Five numbers pass the loop, but six are needed to return centers, so a five-number best
        // pick still returns null.
        if (bestExample == null || bestExample.size() < 6) {
            Timber.d("No good centers");
            return null;
        }

        Timber.d("Using good enough centers");

        List<Integer> centers = new ArrayList<>();
        for (ScannedNumber valuesInColumn : bestExample) {
            centers.add(valuesInColumn.getBounds().centerX());
        }

        return centers;

    }

    public static int computeSpacing(List<List<ScannedNumber>> picks) {
        int spacing = PairOverlay.defaultSpacing;

        int pickCount = picks.size();

        if (picks.size() <= 1)
            return spacing;

        List<ScannedNumber> first = picks.get(0);
        List<ScannedNumber> last = picks.get(pickCount-1);

        int startY = first.get(0).getBounds().centerY();
        int stopY = last.get(0).getBounds().centerY();

        if (startY == -1 || stopY == -1)
            return spacing;

        // Integer average gap between the first numbers of the first and last picks; centers at
        // 100 and 190 across four picks give 90 / 3 = 30.
        return (stopY - startY) / (pickCount - 1);
    }

    private static String fixOcrDigits(String digits) {
        // Maps letters that OCR often reads in place of digits; only the day and year pass through
        // here, never the month.
        digits = digits.replace("O", "0");
        digits = digits.replace("o", "0");
        digits = digits.replace("I", "1");
        digits = digits.replace("i", "1");
        digits = digits.replace("B", "8");
        digits = digits.replace("E", "8");
        digits = digits.replace("S", "5");
        digits = digits.replace("G", "6");
        digits = digits.replace("g", "9");

        return digits;
    }

    /**
     * Orders picks top to bottom by the vertical center of each pick's first number; an empty pick
     * throws.
     */
    static final Comparator<List<ScannedNumber>> rowOrder = new Comparator<List<ScannedNumber>> () {
        public int compare (final List<ScannedNumber> lhs, final List<ScannedNumber> rhs) {
            return compareRows(lhs, rhs);
        }
        public int compareRows(final List<ScannedNumber> o1, final List<ScannedNumber> o2) {
            final int y1 = o1.get(0).getBounds().centerY();
            final int y2 = o2.get(0).getBounds().centerY();
            if (y1 < y2) {
                return -1;
            }
            if (y1 == y2) {
                return 0;
            }
            return 1;
        }
    };
}
