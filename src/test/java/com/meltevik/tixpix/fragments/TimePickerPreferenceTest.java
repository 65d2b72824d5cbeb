/*
 * Tests how TimePickerPreference reads and shows its "hours:minutes" text. The system 12/24
 * setting is set to "12", so getDisplayTime uses a 12-hour clock with AM/PM, while formatTime
 * keeps two-digit 24-hour fields.
 */
package com.meltevik.tixpix.fragments;

import android.provider.Settings;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.activities.PreferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimePickerPreferenceTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void timeTextRules() {
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // The preference is looked up by the pre-draw time key on the real preference screen.
        TimePickerPreference time = (TimePickerPreference) activity.findPreference(activity.getString(R.string.preference_key_predraw_value));
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "12");

        // Nothing stored: the default of the settings file.
        assertEquals("17:00", time.formatTime());
        // Text that is not "hours:minutes" keeps the time.
        time.setTime("1830");
        assertEquals("17:00", time.formatTime());
        // Single-digit parts are padded, so "7:5" becomes "07:05" and is shown as "7:05 AM".
        time.setTime("7:5");
        assertEquals("07:05", time.formatTime());
        assertEquals("7:05 AM", time.getDisplayTime());
        time.setTime("18:30");
        assertEquals("6:30 PM", time.getDisplayTime());
        // The static parsers split the same text: 18 hours and 30 minutes.
        assertEquals(18, TimePickerPreference.parseHour("18:30"));
        assertEquals(30, TimePickerPreference.parseMinute("18:30"));
    }
}
