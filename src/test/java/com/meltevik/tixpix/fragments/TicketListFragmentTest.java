/*
 * Tests the action mode of the launcher's Upcoming ticket list. open stores the tickets, builds
 * the visible activity and finds its list. A long press starts the static
 * TicketListFragment.actionMode, and chooseAction runs items from its menu. Deleting goes through
 * a confirmation dialog. Results are checked in the list's children, in Realm, and in the intent
 * that gets started. settle advances the main looper by 500 ms so dialogs and list updates are
 * applied.
 */
package com.meltevik.tixpix.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.activities.EditScanActivity;
import com.meltevik.tixpix.activities.TixPixActivity;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.LotteryHelper;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TicketListFragmentTest {
    /**
     * %d fills the second digit of the first number, so ticket i gets "0i" and each ticket's picks
     * are distinct. For example, 2 gives "02".
     */
    private static final String PICKS = "[[\"0%d\",\"12\",\"23\",\"34\",\"45\",\"06\"]]";

    private TixPixActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestData.reset();
        // Cleared so the null check after a delete reflects only this test.
        TicketListFragment.actionMode = null;
    }

    @Test
    public void deleteAfterConfirming() {
        open(1);
        // The long press opens the action mode with this row selected.
        list.getChildAt(0).performLongClick();
        chooseAction(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(0, list.getChildCount());
        assertEquals(0, storedPicks().size());
        // The action mode is closed once the delete finishes.
        assertNull(TicketListFragment.actionMode);
    }

    @Test
    public void checkOpensTheTicket() {
        open(2);
        // The second row is ticket 2, as its picks confirm below.
        list.getChildAt(1).performLongClick();
        chooseAction(R.id.action_check_ticket);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditScanActivity.class.getName(), started.getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The three extras identify the ticket together, so the query uses all of them.
            Ticket ticket = realm.where(Ticket.class)
                    .equalTo("name", started.getStringExtra("ticketName"))
                    .equalTo("date", started.getStringExtra("ticketDate"))
                    .equalTo("picks", started.getStringExtra("ticketPicks")).findFirst();
            assertEquals(String.format(PICKS, 2), ticket.getPicks());
        }
        // The check screen opens on it (it throws when the extras find no ticket).
        Robolectric.buildActivity(EditScanActivity.class, started).setup();
    }

    @Test
    public void selectAllTogglesAndDeleteRemovesOnlySelected() {
        open(3);
        list.getChildAt(0).performLongClick();
        chooseAction(R.id.action_select_all);
        // The first Select All selects every row, and pressing it again clears them all.
        assertEquals("[true, true, true]", selection().toString());
        chooseAction(R.id.action_select_all);
        assertEquals("[false, false, false]", selection().toString());

        // While the mode is open, a tap toggles row 0 and a long press selects row 2.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performLongClick();
        assertEquals("[true, false, true]", selection().toString());
        chooseAction(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(1, list.getChildCount());
        // Only the unselected ticket 2 is left in Realm.
        assertEquals("[" + String.format(PICKS, 2) + "]", storedPicks().toString());
    }

    /** Stores count upcoming Powerball tickets, opens the launcher and takes its Upcoming list. */
    private void open(int count) {
        // Uses the next Powerball draw date so the tickets appear in the Upcoming list.
        String date = LotteryHelper.nextDrawDate(LotteryHelper.findLotteryByName("Powerball"));
        for (int i = 1; i <= count; i++) {
            TestData.storeTicket("Powerball", date, String.format(PICKS, i), null);
        }
        activity = Robolectric.buildActivity(TixPixActivity.class).setup().visible().get();
        settle();
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpcomingTicketsFragment) {
                list = fragment.getView().findViewById(R.id.upcoming_list);
            }
        }
        // One child view per stored ticket.
        assertEquals(count, list.getChildCount());
    }

    /** Taps an item of the action mode's menu. */
    private void chooseAction(int id) {
        // performIdentifierAction returns true only when an item with this id was handled.
        assertTrue(TicketListFragment.actionMode.getMenu().performIdentifierAction(id, 0));
        settle();
    }

    private List<Boolean> selection() {
        settle();
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as selected when its ColorDrawable background is not white. The cast
            // requires every row to have a ColorDrawable background.
            selected.add(((ColorDrawable) list.getChildAt(i).getBackground()).getColor() != Color.WHITE);
        }
        return selected;
    }

    private static List<String> storedPicks() {
        List<String> picks = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Ticket ticket : realm.where(Ticket.class).findAll()) {
                picks.add(ticket.getPicks());
            }
        }
        return picks;
    }

    private static void settle() {
        // idleFor also advances the clock, so delayed tasks within those 500 ms run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
