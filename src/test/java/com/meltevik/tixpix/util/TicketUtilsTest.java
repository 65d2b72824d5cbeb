/*
 * Exercises TicketUtils with Realm tickets and the app's screens under Robolectric. A scan saved
 * for the next draw shows in the upcoming list and opens in the edit screen with its numbers in
 * the grid. A scan of an already drawn date takes the saved draw and counts as a duplicate once
 * saved, and an edit that would copy another ticket's picks is refused. Scans are built from rows
 * of numbers with hand-placed boxes, so no camera or OCR runs.
 */
package com.meltevik.tixpix.util;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.activities.EditScanActivity;
import com.meltevik.tixpix.activities.TixPixActivity;
import com.meltevik.tixpix.fragments.UpcomingTicketsFragment;
import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.models.ScannedNumber;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.Ticket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketUtilsTest {
    /**
     * Single-row pick lists as JSON that differ in every number.
     */
    private static final String P1 = "[[\"04\",\"11\",\"23\",\"35\",\"47\",\"09\"]]";
    private static final String P2 = "[[\"01\",\"02\",\"03\",\"05\",\"06\",\"07\"]]";

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void savedScanIsListedAsUpcomingAndOpensForChecking() {
        long nextDraw = LotteryHelper.nextDrawTime(LotteryHelper.findLotteryInfoById(1)).getTimeInMillis();
        PickTracker scan = scan(ticketDate(nextDraw), "04 11 23 35 47 09", "01 02 03 05 06 07");
        TicketUtils.saveScan(scan);

        TixPixActivity main = Robolectric.buildActivity(TixPixActivity.class).setup().get();
        // Runs whatever setup posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView upcoming = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpcomingTicketsFragment) {
                // upcoming stays null if no such fragment exists, which fails the test at the
                // count below.
                upcoming = fragment.getView().findViewById(R.id.upcoming_list);
            }
        }
        assertEquals(1, upcoming.getAdapter().getItemCount());

        // The extras the scanner passes to the check screen after saving.
        Intent check = new Intent(RuntimeEnvironment.getApplication(), EditScanActivity.class)
                .putExtra("ticketName", scan.getFormattedTitle())
                .putExtra("ticketDate", DateUtils.formatDate(DateUtils.toMillis(scan.getDate())).toUpperCase(Locale.US))
                .putExtra("ticketPicks", new Gson().toJson(scan.getCumulativeStrings(true)));
        EditScanActivity edit = Robolectric.buildActivity(EditScanActivity.class, check).setup().get();
        GridLayout grid = edit.findViewById(R.id.numbers_grid);
        // Twelve numbers fill children 48 to 59 in row order: 48 is the first number of the first
        // row and 59 the last of the second.
        assertEquals("04", ((TextView) grid.getChildAt(48)).getText().toString());
        assertEquals("07", ((TextView) grid.getChildAt(59)).getText().toString());
    }

    @Test
    public void scanOfADrawnTicketGetsTheDrawAndRescanIsADuplicate() {
        long lastDraw = LotteryHelper.lastDrawTime("Powerball").getTimeInMillis();
        LotteryDraw draw = new LotteryDraw(DateUtils.formatDate(lastDraw), "04 11 23 35 47 09 ", "150 Million");
        draw.setLotteryName("Powerball");
        LotteryHelper.saveDraw(draw);

        PickTracker scan = scan(ticketDate(lastDraw), "04 11 23 35 47 09");
        // Two scans with the same lottery, date and picks count as duplicates only once the first
        // scan is stored.
        assertFalse(TicketUtils.isDuplicateScan(scan));
        TicketUtils.saveScan(scan);
        assertTrue(TicketUtils.isDuplicateScan(scan));

        try (Realm realm = Realm.getDefaultInstance()) {
            Ticket ticket = realm.where(Ticket.class).findFirst();
            // The ticket is saved under DateUtils.formatDate of the draw, not in the scanner's
            // form, and it is given the stored draw's numbers with the trailing space included.
            assertEquals(DateUtils.formatDate(lastDraw), ticket.getDate());
            assertEquals("04 11 23 35 47 09 ", ticket.getDraw());
        }
    }

    @Test
    public void editIsDroppedWhenItWouldDuplicateAnotherTicket() {
        String date = LotteryHelper.ticketDateFor("Powerball");
        TestData.storeTicket("Powerball", date, P1, null);
        TestData.storeTicket("Powerball", date, P2, null);
        String edited = "[[\"04\",\"11\",\"23\",\"35\",\"47\",\"10\"]]";

        try (Realm realm = Realm.getDefaultInstance()) {
            Ticket first = realm.where(Ticket.class).equalTo("picks", P1).findFirst();
            // P2 already belongs to the other ticket of the same lottery and date, so this edit is
            // dropped and the ticket keeps P1.
            TicketUtils.editTicketPicks(first, P2);
            assertEquals(P1, first.getPicks());
            // This edit differs from both tickets in its last number, so it is applied.
            TicketUtils.editTicketPicks(first, edited);
            assertEquals(edited, first.getPicks());
        }
    }

    /** The date as read from a ticket, e.g. "DEC16 26". */
    private static String ticketDate(long millis) {
        return new SimpleDateFormat("MMMdd yy", Locale.US).format(new Date(millis)).toUpperCase(Locale.US);
    }

    private static PickTracker scan(String date, String... rows) {
        PickTracker scan = new PickTracker();
        scan.resetTitle("POWERBALL");
        scan.resetDate(date);
        List<List<ScannedNumber>> picks = new ArrayList<>();
        for (int r = 0; r < rows.length; r++) {
            List<ScannedNumber> pick = new ArrayList<>();
            String[] numbers = rows[r].split(" ");
            for (int i = 0; i < numbers.length; i++) {
                // Each number gets a 40 by 30 px box, 70 px right of the previous one and 50 px
                // below the row above. E.g. row 1, number 2 spans (240,150) to (280,180).
                pick.add(new ScannedNumber(numbers[i], new Rect(100 + 70 * i, 100 + 50 * r, 140 + 70 * i, 130 + 50 * r)));
            }
            picks.add(pick);
        }
        scan.addScannedPicks(picks);
        return scan;
    }
}
