/*
 * Opens HelpActivity through the launcher's help menu item and checks that the FAQs button starts
 * an ACTION_VIEW intent whose data is the help_faqs string resource.
 */
package com.meltevik.tixpix.activities;

import android.content.Intent;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void helpButtonOpensItsLink() {
        HelpActivity activity = TixPixActivityTest.openFromMenu(R.id.menu_help, HelpActivity.class).setup().get();
        activity.findViewById(R.id.helpFAQsButton).performClick();

        // The shadow records the started intent instead of launching anything, so its action and
        // data can be read.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(R.string.help_faqs), started.getDataString());
    }
}
