/*
 * Tests DrawHistoryFetcher.updateAllHistories against history pages served by LotteryPages: two
 * Powerball rows and one Mega Millions row. Each table row should become one stored LotteryDraw.
 * The fetch runs off the main thread, so the test polls Realm until three draws are stored or 400
 * rounds pass. Each draw is reduced to "lottery name + date".
 */
package com.meltevik.tixpix.util;

import android.os.Looper;

import com.meltevik.tixpix.LotteryPages;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.database.LotteryDraw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawHistoryFetcherTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void historyPagesStoreEachLotterysDatedDraws() throws Exception {
        Set<String> stored = new TreeSet<>();
        try (LotteryPages pages = new LotteryPages()) {
            pages.serve("/powerball/history", historyPage(
                    row("2026-12-12", "04 11 23 35 47 PB 09") + row("2026-12-09", "01 02 03 04 05 PB 06")));
            pages.serve("/megamillions/history", historyPage(row("2026-12-11", "10 20 30 40 50 MB 07")));
            new DrawHistoryFetcher().updateAllHistories();
            // The set is rebuilt every round, so it always holds what Realm has stored so far.
            for (int i = 0; i < 400 && stored.size() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                stored.clear();
                try (Realm realm = Realm.getDefaultInstance()) {
                    for (LotteryDraw draw : realm.where(LotteryDraw.class).findAll()) {
                        stored.add(draw.getLotteryName() + " " + draw.getDate());
                    }
                }
            }
        }
        // Each row's date is stored as an upper-case day name, then the month abbreviation with
        // the day, then a two-digit year.
        assertEquals(new TreeSet<>(Arrays.asList("Mega Millions FRI DEC11 26", "Powerball SAT DEC12 26", "Powerball WED DEC09 26")),
                stored);
    }

    private static String historyPage(String rows) {
        // A header row comes first, and the draw rows follow it.
        return "<html><body><table><tr><th>Date</th><th>Result</th></tr>" + rows + "</table></body></html>";
    }

    private static String row(String date, String result) {
        // A row has a date cell with a time element carrying the date in both its datetime
        // attribute and its text, then a cell with the result text.
        return "<tr><td class=\"date\"><time datetime=\"" + date + "\">" + date + "</time></td>"
                + "<td class=\"result\">" + result + "</td></tr>";
    }
}
