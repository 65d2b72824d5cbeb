/*
 * Tests how PickTracker collects OCR frames. addScannedPicks adds one frame of numbered rows.
 * getCumulativeStrings(false) returns rows only once enough frames showed every row complete,
 * while true also returns partial results. Dates are voted on through addDate, and resetDate
 * overrides them. The title is reformatted from upper case.
 */
package com.meltevik.tixpix.models;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickTrackerTest {

    @Test
    public void picksCountOnlyOnceEnoughFramesShowEveryRowComplete() {
        PickTracker tracker = new PickTracker();
        List<List<ScannedNumber>> frame = Arrays.asList(row(100, "05", "12", "23", "34", "45", "16"),
                row(180, "08", "19", "27", "38", "41", "22"));
        // Eight showings of the two rows, each followed by an empty frame, leave nothing. The
        // ninth showing makes both rows count.
        for (int i = 0; i < 8; i++) {
            tracker.addScannedPicks(frame);
            tracker.addScannedPicks(Collections.emptyList());
        }
        assertTrue(tracker.getCumulativeStrings(false).isEmpty());
        tracker.addScannedPicks(frame);
        assertEquals(Arrays.asList(Arrays.asList("05", "12", "23", "34", "45", "16"),
                Arrays.asList("08", "19", "27", "38", "41", "22")), tracker.getCumulativeStrings(false));

        // A third row of five numbers below them leaves the ticket incomplete.
        PickTracker partial = new PickTracker();
        List<List<ScannedNumber>> partialFrame = new ArrayList<>(frame);
        // A five-number row 80 px below the others.
        partialFrame.add(row(260, "01", "02", "03", "04", "05"));
        for (int i = 0; i < 12; i++) {
            partial.addScannedPicks(partialFrame);
        }
        assertTrue(partial.getCumulativeStrings(false).isEmpty());
        // Twelve frames are still not enough while one row has five numbers, but the partial view
        // returns all three rows.
        assertEquals(3, partial.getCumulativeStrings(true).size());
    }

    @Test
    public void similarLongerPickReplacesShorterOneAndShortPicksAreLeftOut() {
        PickTracker tracker = new PickTracker();
        // The six-number row at the same height, sharing its first five numbers, replaces the
        // five-number one. The four-number row is dropped. The later variant with a different last
        // number does not replace the six-number pick.
        tracker.addScannedPicks(Collections.singletonList(row(100, "05", "12", "23", "34", "45")));
        tracker.addScannedPicks(Arrays.asList(row(100, "05", "12", "23", "34", "45", "16"), row(180, "08", "19", "27", "38")));
        tracker.addScannedPicks(Collections.singletonList(row(100, "05", "12", "23", "34", "46")));
        assertEquals(Collections.singletonList(Arrays.asList("05", "12", "23", "34", "45", "16")),
                tracker.getCumulativeStrings(true));
    }

    @Test
    public void votesPickDateAndTitleAndARangeOverridesSingleDates() {
        // Dates are written as an upper-case month abbreviation with the day, then a two-digit
        // year.
        SimpleDateFormat format = new SimpleDateFormat("MMMdd yy", Locale.US);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime()).toUpperCase(Locale.US);
        day.add(Calendar.DAY_OF_YEAR, -3);
        String earlier = format.format(day.getTime()).toUpperCase(Locale.US);
        String range = earlier + " - " + today;

        PickTracker tracker = new PickTracker();
        tracker.addDate(earlier);
        tracker.addDate(today);
        tracker.addDate(today);
        // Two votes for today beat one vote for the earlier day.
        assertEquals(today, tracker.getDate());
        tracker.addDate(range);
        for (int i = 0; i < 3; i++) {
            tracker.addDate(earlier);
        }
        // The single range vote wins even though the earlier day now has four votes.
        assertEquals(range, tracker.getDate());
        // A date the user chose replaces everything read.
        tracker.resetDate(earlier);
        assertEquals(earlier, tracker.getDate());

        tracker.setTitle("POWERBALL");
        // An upper-case title comes back with only its first letter capitalised.
        assertEquals("Powerball", tracker.getFormattedTitle());
    }

    /** Numbers of one printed row at height y, 70 px apart. */
    private static List<ScannedNumber> row(int y, String... numbers) {
        List<ScannedNumber> row = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            // Each box is 40×30 around height y, with left edges 70 px apart. For example, i = 0
            // spans 60 to 100 and i = 1 spans 130 to 170.
            row.add(new ScannedNumber(numbers[i], new Rect(60 + i * 70, y - 15, 100 + i * 70, y + 15)));
        }
        return row;
    }
}
