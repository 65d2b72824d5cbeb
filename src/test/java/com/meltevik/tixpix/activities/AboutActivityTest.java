/*
 * Opens the About screen through the main menu and checks the version text it shows.
 */
package com.meltevik.tixpix.activities;

import android.widget.TextView;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        // Resets the time zone, the preferences and the stored tickets and draws first, as the
        // other tests do.
        TestData.reset();
    }

    @Test
    public void showsTheVersion() {
        AboutActivity activity = TixPixActivityTest.openFromMenu(R.id.menu_about, AboutActivity.class).setup().visible().get();
        // The string must match exactly, so this test fails whenever the displayed version
        // changes.
        assertEquals("3.1.0.69", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }
}
