/*
 * Checks AlarmScheduler.scheduleAllAlarms when the reminder time has already passed. The phone's
 * zone is chosen so local time is about noon, and TestData moves Powerball's draw to the coming
 * hour in New York time. The reminder is switched on at 00:00 before scheduling. Draw settings and
 * preferences are put back in a finally block, and the alarms, keyed by their id extra, must
 * include the draw alarm but not its reminder.
 */
package com.meltevik.tixpix.alarms;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.util.LotteryHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import io.realm.Realm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    /**
     * Powerball is moved to draw within the next two hours, on a phone whose clock reads about
     * noon, so the draw falls on the phone's today and a 00:00 reminder is already past.
     */
    @Test
    public void reminderAlreadyPastIsSkippedWhileTheDrawAlarmIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Hours since the epoch modulo 24 is the current UTC hour h; the zone GMT+(12 - h) makes
        // the local hour 12. For example, UTC 15:xx gives GMT-3 and a local 12:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 12 - TimeUnit.MILLISECONDS.toHours(now) % 24)));
        // The draw moment is the New York hour one hour from now, at minute 01 with seconds and
        // milliseconds cleared.
        Calendar draw = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        draw.setTimeInMillis(now + TimeUnit.HOURS.toMillis(1));
        draw.set(Calendar.MINUTE, 1);
        draw.set(Calendar.SECOND, 0);
        draw.set(Calendar.MILLISECOND, 0);
        LotteryInfo powerball = LotteryHelper.findLotteryInfoById(1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String reminderSwitch = context.getString(R.string.preference_key_predraw_switch);
        String reminderTime = context.getString(R.string.preference_key_predraw_value);
        preferences.edit().putBoolean(reminderSwitch, true).putString(reminderTime, "00:00").commit();
        try {
            // Both draw days are set to the moved draw's weekday, with its New York hour as the
            // draw hour.
            TestData.setPowerballDraws(draw.get(Calendar.DAY_OF_WEEK), draw.get(Calendar.DAY_OF_WEEK), draw.get(Calendar.HOUR_OF_DAY));
            AlarmScheduler.scheduleAllAlarms(context);
        } finally {
            // Restores the draw settings captured in powerball before they were changed, even if
            // scheduling throws.
            TestData.setPowerballDraws(powerball.getPrimaryDrawDay(), powerball.getSecondaryDrawDay(), powerball.getDrawHour());
            preferences.edit().remove(reminderSwitch).remove(reminderTime).commit();
        }

        Map<Integer, Long> alarms = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Keyed by the alarm id extra, or -1 if missing; the value is the trigger time.
            alarms.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmScheduler.alarmIdExtra, -1), alarm.triggerAtTime);
        }
        // The draw alarm keeps the current milliseconds.
        assertEquals(draw.getTimeInMillis() / 1000, alarms.get(1) / 1000);
        // A reminder alarm's id is its draw alarm's id plus reminderAlarmOffset.
        assertFalse(alarms.containsKey(1 + AlarmScheduler.reminderAlarmOffset));
    }
}
