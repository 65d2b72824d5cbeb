/*
 * Tests the reminder-time setting and alarm scheduling on the settings screen. pickTime finds the
 * TimePickerPreference's row in the list, clicks it, sets the picker and presses Set. An accepted
 * time is stored and shown in the preference title. A later time is refused with an alert and
 * leaves both unchanged. Pausing the screen schedules alarms, which are matched by alarm id and
 * minute against LotteryHelper.nextDrawTime for every loaded lottery.
 */
package com.meltevik.tixpix.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.alarms.AlarmScheduler;
import com.meltevik.tixpix.fragments.TimePickerPreference;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.util.LotteryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void refusesLateReminderAndSchedulesAlarmsOnLeaving() {
        // Puts the system clock setting in 24-hour mode before the screen opens, so the time
        // picker works in 24-hour hours.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        // visible() attaches the window, which the list item views and the preference dialogs
        // need.
        ActivityController<PreferenceActivity> settings = TixPixActivityTest.openFromMenu(R.id.menu_settings, PreferenceActivity.class).setup().visible();
        PreferenceActivity activity = settings.get();
        String key = activity.getString(R.string.preference_key_predraw_value);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        pickTime(activity, key, 18, 30);
        assertEquals("18:30", prefs.getString(key, null));
        assertEquals("Reminder time 18:30", activity.findPreference(key).getTitle().toString());

        // 19:00 is rejected while 18:30 was accepted.
        pickTime(activity, key, 19, 0);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.preference_hours_limit_message), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // After the refusal the stored value and the title still show the previous time.
        assertEquals("18:30", prefs.getString(key, null));
        assertEquals("Reminder time 18:30", activity.findPreference(key).getTitle().toString());

        // Leaving the screen is what triggers scheduling; the alarms are read only afterwards.
        settings.pause();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Map<Integer, Long> scheduled = new TreeMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Each alarm is keyed by the id extra in its PendingIntent's saved intent, or -1 when
            // the extra is missing.
            scheduled.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmScheduler.alarmIdExtra, -1), alarm.getTriggerAtMs());
        }
        Map<Integer, Long> expected = new TreeMap<>();
        for (LotteryInfo lottery : LotteryHelper.loadLotteries()) {
            expected.put(lottery.getId(), LotteryHelper.nextDrawTime(lottery).getTimeInMillis());
        }
        // The key sets must match exactly, so exactly one alarm per lottery may be scheduled and
        // nothing else.
        assertEquals(2, expected.size());
        assertEquals(expected.keySet(), scheduled.keySet());
        // nextDrawTime is computed from the clock's seconds; compare to the minute.
        for (int id : expected.keySet()) {
            assertEquals(expected.get(id) / 60000, scheduled.get(id) / 60000);
        }
    }

    /** Taps the reminder time, sets the picker and taps Set. */
    private static void pickTime(PreferenceActivity activity, String key, int hour, int minute) {
        TimePickerPreference preference = (TimePickerPreference) activity.findPreference(key);
        ListView list = activity.getListView();
        // Stays -1 if the preference is not in the adapter.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                position = i;
            }
        }
        // performItemClick needs a row view, so the adapter builds one for the found position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Running 100 ms of main-looper time lets the click handler run and the preference dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The preference dialog is the framework AlertDialog, not the support-library one the
        // activity's alerts use.
        android.app.AlertDialog dialog = (android.app.AlertDialog) preference.getDialog();
        // The shadow returns the view set as the dialog's content, which here is the TimePicker.
        TimePicker picker = (TimePicker) shadowOf(dialog).getView();
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the Set handler run, so the value is saved or the refusal alert shown before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
