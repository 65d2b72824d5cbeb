/*
 * Tests the launcher TixPixActivity: its Upcoming and Drawn tabs, how stored tickets are split
 * between those pages after a pause and resume, and that a first launch opens
 * RecognizerTestActivity. It also holds helpers the other activity tests share. openFromMenu gets
 * past the first-launch check, clicks a menu item and builds the screen from the intent it
 * recorded. settle runs pending main-looper work, page finds a tab's view by fragment type, and
 * cards reads the visible texts of each ticket card.
 */
package com.meltevik.tixpix.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.fragments.DrawnTicketsFragment;
import com.meltevik.tixpix.fragments.UpcomingTicketsFragment;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.util.AppPreferences;
import com.meltevik.tixpix.util.LotteryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TixPixActivityTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void showsUpcomingAndDrawnTickets() {
        ActivityController<TixPixActivity> launcher = Robolectric.buildActivity(TixPixActivity.class).setup().visible();
        // The pages load their lists through posted work, so the looper must run before they are
        // read.
        settle();
        TixPixActivity activity = launcher.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Upcoming", tabs.getTabAt(0).getText().toString());
        assertEquals("Drawn", tabs.getTabAt(1).getText().toString());
        // Both pages use the same empty-list text id; with no tickets stored, both show it.
        assertEquals(View.VISIBLE, page(activity, UpcomingTicketsFragment.class).findViewById(R.id.upcoming_no_tickets_text).getVisibility());
        assertEquals(View.VISIBLE, page(activity, DrawnTicketsFragment.class).findViewById(R.id.upcoming_no_tickets_text).getVisibility());

        LotteryInfo powerball = LotteryHelper.findLotteryByName("Powerball");
        String picks = "[[\"01\",\"02\",\"03\",\"04\",\"05\",\"06\"]]";
        // A ticket for the next draw with no draw numbers belongs on the Upcoming page.
        TestData.storeTicket("Powerball", LotteryHelper.nextDrawDate(powerball), picks, null);
        // A ticket dated by ticketDateFor with draw numbers belongs on the Drawn page; its card
        // shows the picks followed by those numbers.
        TestData.storeTicket("Powerball", LotteryHelper.ticketDateFor("Powerball"), picks, "01 12 23 34 45 06");
        // A ticket for the next draw that somehow has numbers is in neither list.
        TestData.storeTicket("Mega Millions", LotteryHelper.nextDrawDate(LotteryHelper.findLotteryByName("Mega Millions")), picks, "01 02 03 04 05 06");
        // Back from scanning: the lists reload.
        launcher.pause().resume();
        settle();

        View upcoming = page(activity, UpcomingTicketsFragment.class);
        View drawn = page(activity, DrawnTicketsFragment.class);
        assertEquals(View.GONE, upcoming.findViewById(R.id.upcoming_no_tickets_text).getVisibility());
        assertEquals(View.GONE, drawn.findViewById(R.id.upcoming_no_tickets_text).getVisibility());
        // Each page holds a single card; the Mega Millions ticket appears on neither.
        assertEquals("[Powerball " + LotteryHelper.nextDrawDate(powerball) + " 01 02 03 04 05 06]", cards(upcoming).toString());
        assertEquals("[Powerball " + LotteryHelper.ticketDateFor("Powerball") + " 01 02 03 04 05 06 01 12 23 34 45 06]",
                cards(drawn).toString());
    }

    @Test
    public void firstLaunchOpensRecognizerTest() {
        // After the reset the first-launch flag is set, so the launcher's first started activity
        // is the recognizer test.
        TixPixActivity activity = Robolectric.buildActivity(TixPixActivity.class).setup().get();
        assertEquals(RecognizerTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppPreferences.clearFirstLaunch();
        activity = Robolectric.buildActivity(TixPixActivity.class).setup().get();
        // Once the flag is cleared, a new launcher starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the launcher (after the first launch), taps the menu item and opens the screen it starts. */
    static <T extends Activity> ActivityController<T> openFromMenu(int itemId, Class<T> screen) {
        // Without this the recognizer test would be the first recorded intent instead of the one
        // the menu item starts.
        AppPreferences.clearFirstLaunch();
        TixPixActivity launcher = Robolectric.buildActivity(TixPixActivity.class).setup().get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(launcher).clickMenuItem(itemId));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Only the controller is returned; the caller picks the lifecycle steps, such as setup()
        // or visible().
        return Robolectric.buildActivity(screen, started);
    }

    static void settle() {
        // idleFor also advances the looper clock by 500 ms, so delayed tasks run as well as those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the view of the first fragment of the given type and fails the test if the activity
     * has none.
     */
    static View page(TixPixActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The texts of each ticket card on a page, joined by spaces. */
    static List<String> cards(View page) {
        // Both pages use the upcoming_list id for their RecyclerView.
        RecyclerView list = page.findViewById(R.id.upcoming_list);
        List<String> cards = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, so the activity must be visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int id : new int[] {R.id.card_ticket_name, R.id.card_ticket_date, R.id.card_ticket_picks, R.id.card_ticket_draw_numbers}) {
                TextView view = card.findViewById(id);
                // Hidden fields are skipped, so an upcoming card yields "Powerball", its date and
                // the picks, with no draw numbers.
                if (view.getVisibility() == View.VISIBLE) {
                    text.append(text.length() > 0 ? " " : "").append(view.getText());
                }
            }
            cards.add(text.toString());
        }
        return cards;
    }
}
