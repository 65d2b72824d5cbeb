/*
 * Receives the alarms set by AlarmScheduler and turns each into a draw check or a pre-draw
 * reminder. onReceive reschedules all alarms, opens Realm and passes the alarm id to handleAlarm.
 * handleAlarm maps the id to a lottery and fetches its latest draw off the main thread while
 * holding the broadcast with goAsync. Draw and retry alarms lead to onDrawFetched, which saves and
 * scores a newly complete draw or sets a retry; reminder alarms lead to onReminderFetched, which
 * notifies about tickets or a large jackpot. The static currentLottery is shared state:
 * handleAlarm sets it, and the callbacks, retryDraw and the error handlers read it.
 */
package com.meltevik.tixpix.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.meltevik.tixpix.Analytics;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;
import com.meltevik.tixpix.activities.TixPixActivity;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.AppPreferences;
import com.meltevik.tixpix.util.LotteryHelper;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * <pre>
 *     1. Fetch draws.
 *     2. When draw fetched, check tickets for wins and alert user.
 *     3. If a draw is not final or an error occurred, schedule a retry to a new alarm.
 * </pre>
 */
public class DrawAlarmReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance. It must hold the alarm's lottery whenever retryDraw, the
     * error handlers or scoring run, since they take the lottery id and name from it.
     */
    protected static LotteryInfo currentLottery;

    protected void handleAlarm(int alarmId) {

    	Timber.d("handleAlarmId %d", alarmId);

    	// The remainder strips the offset, so ids 7, 107 and 207 all resolve to lottery 7; this
    	// holds only while lottery ids stay below 100.
    	currentLottery = LotteryHelper.findLotteryInfoById(alarmId % 100);

    	// Before either callback runs, currentLottery is set back to this alarm's lottery, which
    	// another alarm may have replaced while the fetch ran. The broadcast is held until the
    	// callback is done.
    	LotteryInfo lottery = currentLottery;

    	// Draw and retry alarms share one path, so a retry set by retryDraw runs the full check
    	// again. An id that matches no offset, such as 307, fetches nothing.
    	if (alarmId == currentLottery.getId() + AlarmScheduler.baseAlarmId
                || alarmId == currentLottery.getId() + AlarmScheduler.retryAlarmOffset) {
    		Timber.d("fetching %s", currentLottery.getName());
    		// goAsync keeps the broadcast alive after onReceive returns; the pending result must
    		// be finished once, which doFinally does on both success and error.
    		PendingResult pendingResult = goAsync();

    		LotteryHelper.fetchDrawSingle(currentLottery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((draw, error) -> currentLottery = lottery)
                .doFinally(pendingResult::finish)
                .subscribe(DrawAlarmReceiver::onDrawFetched, error -> this.onDrawCheckError(error));

    	} else if (alarmId == currentLottery.getId() + AlarmScheduler.reminderAlarmOffset) {
    		Timber.d("fetching %s", currentLottery.getName());
    		PendingResult pendingResult = goAsync();

    		LotteryHelper.fetchDrawSingle(currentLottery)
    		.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent((draw, error) -> currentLottery = lottery)
            .doFinally(pendingResult::finish)
    		.subscribe(this::onReminderFetched, error -> this.handleReminderError(error));
    	}
    }

	/**
	 * A failed fetch is treated like an incomplete draw and tried again three minutes later.
	 */
	private void onDrawCheckError(Throwable error) {
		Timber.d("Draw Check error for %s", currentLottery.getName());
	    retryDraw();
	}

    /**
     * Saves, scores and announces a draw only the first time it arrives complete for the latest
     * draw date; every other result schedules a retry, unless that draw is already stored
     * complete. Scoring uses currentLottery, which handleAlarm set for this alarm.
     */
    public static void onDrawFetched(LotteryDraw draw) {
    	Timber.d("Draw fetched for %s", draw.getLotteryName());

        Realm realm = Realm.getDefaultInstance();

        // The stored draw is looked up by lottery name and draw date; drawInDb stays null when
        // none is stored.
        LotteryDraw drawInDb = realm.where(LotteryDraw.class)
            .equalTo("lotteryName",draw.getLotteryName())
            .equalTo("date", draw.getDate())
            .findFirst();

        boolean finalFetchedDraw = isNewFinalDraw(drawInDb, draw);

    	if (finalFetchedDraw) {
    		Timber.d("Lottery Alarm: %s draw is today", draw.getLotteryName());

            LotteryHelper.saveDraw(draw);

    		//score tickets. if no ticket was scored only announce the draw results
    		int scoredTicketCount = LotteryHelper.applyDrawToTickets(draw);
    		// The winning or no-match message is chosen only when at least one ticket was scored;
    		// a count of zero shows the plain results message instead.
    		if (scoredTicketCount > 0) {
    			String message;
    			if (LotteryHelper.hasWinningTicket(draw)) {
    				message = TixPixApplication.getInstance().getString(R.string.notification_draw_message);
    			} else {
    				message = TixPixApplication.getInstance().getString(R.string.notification_draw_message_no_match);
    			}
                showNotification(String.format(TixPixApplication.getInstance().getString(R.string.notification_draw_title), draw.getLotteryName()), message);
    			// Scoring for analytics reads the static currentLottery, which doOnEvent restored
    			// for this alarm.
    			String winArgs = LotteryHelper.scoreTickets(currentLottery, draw);
                Analytics.enableAdvertising();
    			Analytics.trackEvent("ticket", "wins", winArgs);
    		} else {
    			Timber.d("%s draw final", draw.getLotteryName());
                showNotification(
                    String.format(TixPixApplication.getInstance().getString(R.string.notification_draw_title), draw.getLotteryName()),
                    String.format(TixPixApplication.getInstance().getString(R.string.notification_draw_none_message)));
    		}
    	} else if (drawInDb == null || !isNewFinalDraw(null, drawInDb)) {
    		// A complete stored draw of the latest date needs no retry.
    		Timber.d("%s draw is not final", draw.getLotteryName());
    		onDrawNotFinal(draw);
    	}
        realm.close();
    }

    public void onReminderFetched(LotteryDraw draw) {
    	Timber.d("Reminder fetched for %s", draw.getLotteryName());

        Context context = TixPixApplication.getInstance();

        //Tickets missing
        Realm realm = Realm.getDefaultInstance();
        // True when findAll finds no ticket of this lottery whose draw is still null.
        boolean missingTickets = realm.where(Ticket.class).isNull("draw").equalTo("name",draw.getLotteryName()).findAll().isEmpty();
        realm.close();

        //Jackpot amount is large; a jackpot without digits, such as "Pending", is not
        long lotteryJackpotAmount = 0;
        // Every non-digit is dropped, so "$1,500,000" becomes 1500000. A digit run beyond the long
        // range makes Long.valueOf throw NumberFormatException.
        String jackpotDigits = draw.getJackpot().replaceAll("\\D+", "");
        if (!jackpotDigits.isEmpty()) {
            lotteryJackpotAmount = Long.valueOf(jackpotDigits);
        }
        // The stored threshold is parsed as an int; a threshold of 1000000 marks the 1500000
        // jackpot above as large, while an equal amount is not large.
        int jackpotThresholdAmount = Integer.valueOf(AppPreferences.getLargeValue());
        boolean lotteryJackpotIsLarge = lotteryJackpotAmount > jackpotThresholdAmount;

        boolean isPredrawEnabled = AppPreferences.isPredrawEnabled();
        boolean predrawIs = isPredrawEnabled && missingTickets;
        boolean isLargeEnabled = AppPreferences.isLargeEnabled();
        boolean largeIs = isLargeEnabled && lotteryJackpotIsLarge;

        String title = String.format(context.getString(R.string.notification_reminder_title), draw.getLotteryName());

        String message = null;

        // Both conditions give the combined message, tickets alone gives the tickets message and a
        // large jackpot alone gives the jackpot message. Neither leaves message null, so no
        // notification is shown.
        if (predrawIs) {
            if (!largeIs) {  //predraw_switch 1, large_switch 0
                message = String.format(context.getString(R.string.notification_reminder_tickets_message), draw.getLotteryName());
            } else {  //predraw_switch 1, large_switch 1
                String text = context.getString(R.string.notification_reminder_notickets_large_message);
                message = String.format(text, draw.getJackpot(), draw.getLotteryName());
            }
        } else {
            if (largeIs) {  //predraw_switch 0, large_switch 1
                String text = context.getString(R.string.notification_reminder_large_message);
                message = String.format(text, draw.getJackpot(), draw.getLotteryName());
            }
        }

        if(message != null) {
            showNotification(title,message);
        }
    }

    public static void showNotification(String title, String text) {
        Context context = TixPixApplication.getInstance();

        if(title == null || text == null) {
            return;
        }

        // Tapping opens TixPixActivity, and auto-cancel removes the notification after the tap.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(context, TixPixActivity.class), 0);
        Notification.Builder builder = new Notification.Builder(context)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentIntent(pIntent)
            .setAutoCancel(true);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean vibration = sharedPref.getBoolean(context.getString(R.string.preference_key_vibration), false);
        if (vibration) {
            // The pattern waits 500 ms, vibrates 500 ms, then pauses 500 ms.
            long[] vibPattern = {500, 500, 500};
            builder.setVibrate(vibPattern);
        }
        boolean sound = sharedPref.getBoolean(context.getString(R.string.preference_key_sound), false);
        if (sound) {
            Resources resources = context.getResources();
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(R.raw.winner)
                + '/' + resources.getResourceTypeName(R.raw.winner)
                + '/' + resources.getResourceEntryName(R.raw.winner));
            builder.setSound(soundUri);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, each notification replaces the one before it instead of stacking.
        notificationManager.notify(0, builder.getNotification());
    }

    public static boolean isNewFinalDraw(LotteryDraw drawInDb, LotteryDraw fetchedDraw) {
        // lastDrawDate is the date the current draw should carry, and both draws are checked
        // against it.
        String lastDrawDate = LotteryHelper.ticketDateFor(fetchedDraw.getLotteryName());
        // The stored draw counts as complete only when it exists, is for lastDrawDate and has a
        // non-empty name, numbers and jackpot.
        boolean drawInDbFinal = (drawInDb != null && lastDrawDate.equals(drawInDb.getDate()) && drawInDb.getLotteryName() != null &&
            !drawInDb.getLotteryName().isEmpty() && drawInDb.getNumbers() != null && !drawInDb.getNumbers().isEmpty()
            && drawInDb.getJackpot() != null && !drawInDb.getJackpot().isEmpty());
        // The fetched draw needs the same fields plus a non-empty date; a draw for an earlier date
        // is not final.
        boolean fetchFinal = (!fetchedDraw.getDate().isEmpty() && fetchedDraw.getDate().equals(lastDrawDate)
            && fetchedDraw.getLotteryName() != null && !fetchedDraw.getLotteryName().isEmpty() && fetchedDraw.getNumbers() != null &&
            !fetchedDraw.getNumbers().isEmpty() && fetchedDraw.getJackpot() != null && !fetchedDraw.getJackpot().isEmpty());

        // Debug logging
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        String callee = String.format(Locale.US, "Debug Draw time:%s, date:%s, name:%s, jackpot:%s, numbers:%s", time, fetchedDraw.getDate(), fetchedDraw.getLotteryName(), fetchedDraw.getJackpot(), fetchedDraw.getNumbers());
        Timber.d(callee);
        String calleeDB = String.format(Locale.US, "Debug DrawInDB time:%s, date:%s, name:%s, jackpot:%s, numbers:%s", time, fetchedDraw.getDate(), fetchedDraw.getLotteryName(), fetchedDraw.getJackpot(), fetchedDraw.getNumbers());
        Timber.d(calleeDB);
        Timber.d("lastDrawDate: %s, drawInDbFinal: %s, fetchFinal: %s", lastDrawDate, drawInDbFinal, fetchFinal);

        // True only for a complete fetch over a missing or incomplete stored draw. A null stored
        // draw with a complete fetch gives true, and any complete stored draw gives false, so a
        // draw is not saved and scored twice.
        return (!drawInDbFinal && fetchFinal);
    }

	public static void onDrawNotFinal(LotteryDraw draw) {
        retryDraw();
	}

    public static void retryDraw() {
        Timber.d("Retrying draw, not final for %s", currentLottery.getName());
        // For example, lottery 7 gets alarm id 207 three minutes from now. Setting it again
        // replaces the pending retry, so at most one retry per lottery waits.
        long nextAlarmTime = System.currentTimeMillis() + AlarmScheduler.retryDelayMillis;
        AlarmScheduler.setAlarm(TixPixApplication.getInstance(),
            currentLottery.getId() + AlarmScheduler.retryAlarmOffset, nextAlarmTime);
    }

	private void handleReminderError(Throwable error) {
		Timber.d("Reminder fetch error for %s", currentLottery.getName());
        Context context = TixPixApplication.getInstance();

        String title = String.format(context.getString(R.string.notification_reminder_title), currentLottery.getName());
        String message = null;

        // The predraw preference wins even when the large preference is also on; with neither on,
        // no notification is shown.
        if (currentLottery != null && AppPreferences.isPredrawEnabled()) {  //predraw_switch 1, large_switch 0
            String text = context.getString(R.string.notification_reminder_tickets_message);
            message = String.format(text, currentLottery.getName());
        } else if (currentLottery != null && AppPreferences.isLargeEnabled()) {  //predraw_switch 0, large_switch 1
            String text = context.getString(R.string.notification_reminder_large_message);
            // Without a fetched draw the jackpot amount is unknown, so the reminder-on string
            // takes its place in the message.
            message = String.format(text, context.getString(R.string.notification_reminder_on), currentLottery.getName());
        } else {
            return;
        }

        showNotification(title, message);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 marks an intent without the alarm extra; such an intent only reschedules and skips
		// handleAlarm.
		int alarmId = intent.getIntExtra(AlarmScheduler.alarmIdExtra, -1);
		Timber.d("Draw alarm received for %d", alarmId);

		// Every received alarm sets all draw and reminder alarms again, so the schedule is
		// refreshed each time one fires.
		AlarmScheduler.scheduleAllAlarms(context);
        // Realm is initialised before handleAlarm because the fetch callbacks query Realm.
        TixPixApplication.getInstance().initRealm(context);

		if (alarmId != -1) {
			currentLottery = null; //reset the current lottery, 1 alarm = 1 lottery at a time
			handleAlarm(alarmId);
		}
	}

}
