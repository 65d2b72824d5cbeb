/*
 * Sets and cancels the AlarmManager wake-up alarms that drive draw checks. Each alarm is a
 * broadcast to DrawAlarmReceiver that carries its own id as an extra, and the same id is the
 * PendingIntent request code. An id is a lottery id plus an offset, so one lottery can hold a draw
 * alarm (offset 0), a reminder alarm (100) and a retry alarm (200) at once. scheduleAllAlarms
 * clears the draw and reminder alarms of every loaded lottery, then sets them again from each
 * lottery's next draw time.
 */
package com.meltevik.tixpix.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.util.LotteryHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AlarmScheduler {

    public static boolean enabled = false;

	public static String alarmIdExtra = "com.meltevik.tixpix.ALARM";

	public static int baseAlarmId = 0;

	public static int reminderAlarmOffset = 100;

	public static int retryAlarmOffset = 200;

	public static final long retryDelayMillis = TimeUnit.MINUTES.toMillis(3);

	/**
	 * An equal request code and intent give the same PendingIntent. Setting an alarm with an id
	 * already in use therefore replaces the earlier alarm, and cancelling with a freshly built one
	 * reaches it.
	 */
	private static PendingIntent createPendingIntent(Context context, int pendingId) {
		return PendingIntent.getBroadcast(context, pendingId,
			new Intent(context, DrawAlarmReceiver.class).putExtra(alarmIdExtra, pendingId),
			PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void scheduleImmediateCheck() {
		long nextAlarmTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(1);
        // Id 2 at offset 0 is read by DrawAlarmReceiver as the draw alarm of lottery 2 (2 % 100 =
        // 2), firing one second from now.
        AlarmScheduler.setAlarm(TixPixApplication.getInstance(), AlarmScheduler.baseAlarmId + 2, nextAlarmTime);
	}

    public static void scheduleAllAlarms(Context context) {
        List<LotteryInfo> lotteries = LotteryHelper.loadLotteries();
        cancelAlarms(context, lotteries);

        for (LotteryInfo lotteryInfo : lotteries) {
            Calendar nextDrawTime = LotteryHelper.nextDrawTime(lotteryInfo);
            if (nextDrawTime == null) {
                // A lottery with no next draw time aborts scheduling for the remaining lotteries
                // with this exception.
                throw new RuntimeException("LotteryUtil.getNextDrawTime failed");
            }

            setAlarm(context, lotteryInfo.getId() + AlarmScheduler.baseAlarmId, nextDrawTime.getTimeInMillis());

            //check if reminder alarms are enabled
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isTicketsReminderOn = sharedPref.getBoolean(context.getString(R.string.preference_key_predraw_switch), false);
            boolean isJackpotReminderOn = sharedPref.getBoolean(context.getString(R.string.preference_key_large_switch), false);

            if (isTicketsReminderOn || isJackpotReminderOn) {
                // The reminder fires on the draw's day at the stored HH:mm time, default 17:00,
                // and keeps the draw time's seconds. For example, a draw at 20:00 with a 17:00
                // setting gives an alarm three hours earlier.
                String timeString = sharedPref.getString(context.getString(R.string.preference_key_predraw_value), "17:00");
                String[] timeArray = timeString.split(":");
                int predrawHour = Integer.valueOf(timeArray[0]);
                int predrawMinute = Integer.valueOf(timeArray[1]);

                nextDrawTime.set(Calendar.HOUR_OF_DAY, predrawHour);
                nextDrawTime.set(Calendar.MINUTE, predrawMinute);
                long currentTimeMillis = System.currentTimeMillis();

                // A reminder time already past is skipped, not fired at once. For example, 17:00
                // is skipped when scheduling runs at 18:00 on draw day.
                if (nextDrawTime.getTimeInMillis() > currentTimeMillis) {
                    setAlarm(context, lotteryInfo.getId() + AlarmScheduler.reminderAlarmOffset, nextDrawTime.getTimeInMillis());
                }
            }
        }
    }

	public static void setAlarm(Context context, int pendingId, long time) {
		Timber.d("%s, %s", "setting alarm for " + new SimpleDateFormat("MM/dd/yyyy, hh:mm:ss.SSS a zzz", Locale.getDefault()).format(time), String.valueOf(pendingId));

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent sender = createPendingIntent(context, pendingId);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, sender); //AlarmManager.RTC_WAKEUP is an absolute time not relative
	}

	/**
	 * Only draw and reminder ids are cancelled; retry and immediate-check alarms stay set.
	 */
	private static void cancelAlarms(Context context, List<LotteryInfo> lotteries) {
		for (LotteryInfo lotteryInfo : lotteries) {
            cancelAlarm(context, lotteryInfo.getId());
            cancelAlarm(context, lotteryInfo.getId() + AlarmScheduler.reminderAlarmOffset);
		}
	}

	private static void cancelAlarm(Context context, int pendingId) {
		PendingIntent sender = createPendingIntent(context, pendingId);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
		sender.cancel();
	}

}
