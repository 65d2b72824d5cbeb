/*
 * Tests EditScanActivity started with a stored ticket's name, date and picks JSON. The speak
 * button reads each pick through the TextToSpeech engine that TtsSpeaker keeps in a static field.
 * Tapping a grid cell opens an entry dialog that closes itself after two digits. The good button
 * writes the corrected picks back to the stored Ticket and finishes. A second test saves a ticket
 * whose picks string is empty, and findEditText walks the entry dialog's view tree to reach its
 * text field.
 */
package com.meltevik.tixpix.activities;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.DateUtils;
import com.meltevik.tixpix.util.TtsSpeaker;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditScanActivityTest {
    /**
     * Two picks of six two-digit numbers as a JSON array; the same string is stored, passed in the
     * intent and, with one replacement, compared with what is saved.
     */
    private static final String PICKS = "[[\"05\",\"12\",\"23\",\"34\",\"45\",\"16\"],[\"08\",\"19\",\"27\",\"38\",\"41\",\"22\"]]";

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void correctedNumberIsSavedAndPicksAreSpoken() {
        String date = DateUtils.formatDate(System.currentTimeMillis());
        // The ticket must already be in Realm so the good button has a row to update.
        TestData.storeTicket("Powerball", date, PICKS, null);
        Intent check = new Intent(RuntimeEnvironment.getApplication(), EditScanActivity.class)
                .putExtra("ticketName", "Powerball")
                .putExtra("ticketDate", date)
                .putExtra("ticketPicks", PICKS);
        EditScanActivity activity = Robolectric.buildActivity(EditScanActivity.class, check).setup().get();

        activity.findViewById(R.id.check_scan_speak).performClick();
        // The engine is read by reflection from TtsSpeaker's static field; its shadow records
        // every text passed to speak.
        TextToSpeech engine = ReflectionHelpers.getStaticField(TtsSpeaker.class, "engine");
        // Each pick is spoken as one sentence, labelled first or last, with its numbers joined by
        // commas and "and" before the final one.
        assertEquals(Arrays.asList("First pick: 05, 12, 23, 34, 45, and 16", "Last pick: 08, 19, 27, 38, 41, and 22"),
                shadowOf(engine).getSpokenTextList());

        // Two picks fill the bottom two of the ten rows: cell 8 * 6 + 2 holds the first pick's "23".
        GridLayout grid = activity.findViewById(R.id.numbers_grid);
        grid.getChildAt(8 * 6 + 2).performClick();
        Dialog entry = ShadowDialog.getLatestDialog();
        // The dialog's text field has no id known to the test, so the decor view is searched for
        // the first EditText.
        EditText digits = findEditText(entry.getWindow().getDecorView());
        digits.append("2");
        // One digit is not enough: the dialog stays open and closes on its own when the second
        // digit arrives.
        assertTrue(entry.isShowing());
        digits.append("9");
        assertFalse(entry.isShowing());
        activity.findViewById(R.id.check_scan_good).performClick();

        try (Realm realm = Realm.getDefaultInstance()) {
            Ticket ticket = realm.where(Ticket.class).findFirst();
            // Only "23" changes, to "29"; the replace is exact because "23" occurs once in PICKS.
            assertEquals(PICKS.replace("\"23\"", "\"29\""), ticket.getPicks());
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ticketWithoutReadablePicksIsSavedWithoutACrash() {
        String date = DateUtils.formatDate(System.currentTimeMillis());
        // An empty picks string stands for a scan with no readable numbers; the test only requires
        // that saving finishes the activity.
        TestData.storeTicket("Powerball", date, "", null);
        Intent check = new Intent(RuntimeEnvironment.getApplication(), EditScanActivity.class)
                .putExtra("ticketName", "Powerball")
                .putExtra("ticketDate", date)
                .putExtra("ticketPicks", "");
        EditScanActivity activity = Robolectric.buildActivity(EditScanActivity.class, check).setup().get();

        activity.findViewById(R.id.check_scan_good).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText, otherwise the first
     * match among its descendants, or null when none exists.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
