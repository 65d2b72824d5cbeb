/*
 * Runs RecognizerTestActivity until its result dialog appears, checks that the message is the
 * good, okay or bad rating, and that confirming clears the first-launch flag and finishes the
 * activity. The wait polls in real time while idling the main looper, because the rating comes
 * from the recognizer's measured timing.
 */
package com.meltevik.tixpix.activities;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecognizerTestActivityTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void showsTheRatingAndClearsFirstLaunch() throws InterruptedException {
        RecognizerTestActivity activity = Robolectric.buildActivity(RecognizerTestActivity.class).setup().visible().get();
        // The main looper's clock stays put, so the 8 s timeout never fires: the result comes from
        // the recognizer's measured timing.
        long end = System.currentTimeMillis() + 60_000;
        // Up to 60 s of real time; each pass runs posted main-looper work, then sleeps so work off
        // the main thread can progress.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The null check lives inside the assertion, so a timeout fails as an assertion instead of
        // a NullPointerException.
        assertTrue(dialog != null && dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is the failure text, so an unexpected rating shows up in the test report.
        assertTrue(message, Arrays.asList(activity.getString(R.string.recognizer_test_good),
                activity.getString(R.string.recognizer_test_okay),
                activity.getString(R.string.recognizer_test_bad)).contains(message));
        // The first-launch flag stays set until the dialog is confirmed.
        assertTrue(AppPreferences.isFirstLaunch());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isFirstLaunch());
        assertTrue(activity.isFinishing());
    }
}
