/*
 * Checks that choosing Powerball in DateChooserActivity offers the next draw ahead of a stored
 * past draw, and that confirming returns that next draw and the lottery id as the activity result.
 * setUp resets TestData before each test, so the Realm holds only the draw this test writes before
 * the activity is built.
 */
package com.meltevik.tixpix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.util.DateUtils;
import com.meltevik.tixpix.util.LotteryHelper;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateChooserActivityTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void choosingPowerballReturnsItsNextDraw() {
        // Formatted with DateUtils.formatDate, so the string can be compared directly with the
        // dialog's entries.
        String lastWeek = DateUtils.formatDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7));
        // The draw is written and the Realm instance closed before the activity is built; the
        // activity then reads the stored row on creation.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                LotteryDraw draw = r.createObject(LotteryDraw.class);
                draw.setLotteryName("Powerball");
                draw.setDate(lastWeek);
            });
        }
        DateChooserActivity activity = Robolectric.buildActivity(DateChooserActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dateChooserLotteryChoiceLayout).getVisibility());

        activity.findViewById(R.id.dateChooserPowerballButton).performClick();
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        String nextDraw = LotteryHelper.nextDrawDate(LotteryHelper.findLotteryByName("Powerball"));
        ListAdapter choices = dates.getListView().getAdapter();
        // Exactly two entries are expected: the computed next draw at position 0 and the stored
        // draw from seven days ago at position 1.
        assertEquals(2, choices.getCount());
        assertEquals(nextDraw, choices.getItem(0));
        assertEquals(lastWeek, choices.getItem(1));
        // The positive button is pressed without tapping a row, and the result asserted is the
        // entry at position 0, the next draw.
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click so the result and finish happen before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(nextDraw, result.getStringExtra("date"));
        // The returned id is the upper-case lottery id, not the display name the button shows.
        assertEquals("POWERBALL", result.getStringExtra("lotteryId"));
        assertTrue(activity.isFinishing());
    }
}
