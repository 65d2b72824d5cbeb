/*
 * Tests when the launcher shows the rating prompt. The scan count comes from
 * AppPreferences.incrementScanCount. LAST_PROMPT in the APP_RATER preferences is rewritten before
 * each new TixPixActivity is launched. The test then looks for a RateAppDialogFragment whose
 * dialog is showing.
 */
package com.meltevik.tixpix.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.activities.TixPixActivity;
import com.meltevik.tixpix.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateAppDialogFragmentTest {
    /**
     * Keeps the last fragment found, so the test can press its negative button.
     */
    private static RateAppDialogFragment shown;

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void asksForRatingAfterElevenScansAndThreeDays() {
        long threeDays = TimeUnit.DAYS.toMillis(3);
        // Ten scans do not trigger the prompt, even more than three days after the last one.
        for (int i = 0; i < 10; i++) {
            AppPreferences.incrementScanCount();
        }
        assertFalse(ratingShownAfterLaunch(threeDays + TimeUnit.HOURS.toMillis(1)));

        // The eleventh scan is enough, but only once three days have passed: 3 days minus an hour
        // fails and 3 days plus an hour shows the prompt.
        AppPreferences.incrementScanCount();
        assertFalse(ratingShownAfterLaunch(threeDays - TimeUnit.HOURS.toMillis(1)));
        assertTrue(ratingShownAfterLaunch(threeDays + TimeUnit.HOURS.toMillis(1)));

        // Never: no more prompts.
        ((AlertDialog) shown.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the button's work finish before the next launch reads the preferences.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ratingShownAfterLaunch(threeDays + TimeUnit.HOURS.toMillis(1)));
    }

    /** Opens the launcher when the last prompt (or first launch) was that long ago. */
    private static boolean ratingShownAfterLaunch(long sinceLastPrompt) {
        // Dates the last prompt back from now by the given amount. commit writes it before the
        // activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATER", Context.MODE_PRIVATE).edit()
                .putLong("LAST_PROMPT", System.currentTimeMillis() - sinceLastPrompt).commit();
        TixPixActivity activity = Robolectric.buildActivity(TixPixActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateAppDialogFragment) {
                shown = (RateAppDialogFragment) fragment;
                return shown.getDialog().isShowing();
            }
        }
        // False when no rating fragment was added at all.
        return false;
    }
}
