/*
 * Robolectric tests that drive DrawAlarmReceiver with broadcasts whose alarm id extra is a lottery
 * id, with AlarmScheduler's retry or reminder offset added where needed. setUp resets TestData and
 * saves the two lotteries' URLs. Each test points those URLs at pages served by LotteryPages, and
 * tearDown writes the saved URLs back into the Realm LotteryInfo rows. Fetches finish off the main
 * thread, so the helpers poll: they idle the main looper and sleep 50 ms, up to 400 rounds, until
 * a notification or a scheduled alarm shows up. Results are then read from Realm and from the
 * NotificationManager and AlarmManager shadows.
 */
package com.meltevik.tixpix.alarms;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meltevik.tixpix.LotteryPages;
import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.AppPreferences;
import com.meltevik.tixpix.util.DateUtils;
import com.meltevik.tixpix.util.LotteryHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawAlarmReceiverTest {
    /**
     * The stored form of the drawn balls: each two-digit number is followed by one space, the last
     * one too. Both LotteryDraw.getNumbers and Ticket.getDraw are compared against it.
     */
    private static final String NUMBERS = "04 11 23 35 47 09 ";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Powerball's latest draw date, as LotteryHelper.ticketDateFor formats it. It is used both as
     * the ticket date and as the stored draw date, so the two match.
     */
    private String lastDraw;
    private String storedUrl;
    private String storedMegaMillionsUrl;

    @Before
    public void setUp() {
        // The reset runs before the URLs are read, so the saved values are the ones from the reset
        // data.
        TestData.reset();
        lastDraw = LotteryHelper.ticketDateFor("Powerball");
        storedUrl = LotteryHelper.findLotteryInfoById(1).getUrl();
        storedMegaMillionsUrl = LotteryHelper.findLotteryInfoById(2).getUrl();
    }

    @After
    public void tearDown() {
        // Without this, later tests would still fetch from the URLs of a LotteryPages that has
        // already been closed.
        setUrl(1, storedUrl);
        setUrl(2, storedMegaMillionsUrl);
    }

    @Test
    public void drawAlarmStoresTheDrawMarksTheTicketAndAnnouncesTheWin() throws Exception {
        // The single pick holds the same six balls the page serves, so the ticket wins.
        TestData.storeTicket("Powerball", lastDraw, "[[\"04\",\"11\",\"23\",\"35\",\"47\",\"09\"]]", null);
        try (LotteryPages pages = new LotteryPages()) {
            // The sixth item carries a suffix after the ball. The stored numbers equal NUMBERS, so
            // only the ball itself is kept.
            setUrl(1, pages.serve("/powerball", resultsPage("<li>04</li><li>11</li><li>23</li><li>35</li><li>47</li><li>09 PB</li>")));
            // Id 1 with no offset is Powerball's plain draw alarm.
            fireAlarm(1);
            assertEquals(context.getString(R.string.notification_draw_message), awaitNotification().extras.getString(Notification.EXTRA_TEXT));
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            LotteryDraw stored = realm.where(LotteryDraw.class).equalTo("lotteryName", "Powerball").equalTo("date", lastDraw).findFirst();
            assertEquals(NUMBERS, stored.getNumbers());
            // The page shows the next jackpot as 150,000,000, which is stored as "150 Million".
            assertEquals("150 Million", stored.getJackpot());
            // The ticket's draw field is filled with the drawn numbers, which marks it as checked.
            assertEquals(NUMBERS, realm.where(Ticket.class).findFirst().getDraw());
        }
    }

    @Test
    public void pagesWithoutNumbersLeaveTheDrawsUnsavedAndRetryEachLotteryInThreeMinutes() throws Exception {
        // Taken before the broadcasts go out. The retry must land three minutes after this, within
        // 5 s.
        long fired = System.currentTimeMillis();
        try (LotteryPages pages = new LotteryPages()) {
            // Both pages have a date and a jackpot but an empty result list, so no numbers can be
            // read.
            setUrl(1, pages.serve("/powerball", resultsPage("")));
            setUrl(2, pages.serve("/megamillions", resultsPage("")));
            // Both alarms go off before either fetch is back.
            context.sendBroadcast(new Intent(context, DrawAlarmReceiver.class).putExtra(AlarmScheduler.alarmIdExtra, 1));
            fireAlarm(2);
            ScheduledAlarm retry = null;
            // Runs until both retry alarms exist (lottery id plus retryAlarmOffset) or 400 rounds
            // pass. The first retry is kept to check its trigger time.
            for (int i = 0; i < 400 && (retry == null || alarm(2 + AlarmScheduler.retryAlarmOffset) == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                retry = alarm(1 + AlarmScheduler.retryAlarmOffset);
                Thread.sleep(50);
            }
            assertNotNull(retry);
            assertNotNull(alarm(2 + AlarmScheduler.retryAlarmOffset));
            assertEquals(fired + TimeUnit.MINUTES.toMillis(3), retry.triggerAtTime, 5000);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // A fetch with no numbers saves nothing for either lottery.
            assertTrue(realm.where(LotteryDraw.class).findAll().isEmpty());
        }
    }

    @Test
    public void reminderAlarmWithoutATicketRemindsOfTheDraw() throws Exception {
        String predraw = context.getString(R.string.preference_key_predraw_switch);
        String large = context.getString(R.string.preference_key_large_switch);
        // Turns on the pre-draw reminder and the large-jackpot option. commit writes
        // synchronously, so the receiver sees the values.
        AppPreferences.getPreferences().edit().putBoolean(predraw, true).putBoolean(large, true).commit();
        try (LotteryPages pages = new LotteryPages()) {
            setUrl(1, pages.serve("/powerball", resultsPage("<li>04</li><li>11</li><li>23</li><li>35</li><li>47</li><li>09 PB</li>")));
            // Reminder alarm for Powerball. TestData.reset left no ticket stored.
            fireAlarm(1 + AlarmScheduler.reminderAlarmOffset);
            Notification reminder = awaitNotification();
            assertEquals("Powerball reminder", reminder.extras.getString(Notification.EXTRA_TITLE));
            // The fetched jackpot (150 Million) is above the default large amount (50).
            assertEquals(String.format(context.getString(R.string.notification_reminder_notickets_large_message), "150 Million", "Powerball"),
                    reminder.extras.getString(Notification.EXTRA_TEXT));

            // A jackpot not given yet ("Pending") is not large.
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // Without that class attribute the page has no jackpot element to read.
            setUrl(1, pages.serve("/pending", resultsPage("<li>04</li><li>11</li><li>23</li><li>35</li><li>47</li><li>09 PB</li>")
                    .replace(" class=\"next-jackpot-amount\"", "")));
            fireAlarm(1 + AlarmScheduler.reminderAlarmOffset);
            assertEquals(String.format(context.getString(R.string.notification_reminder_tickets_message), "Powerball"),
                    awaitNotification().extras.getString(Notification.EXTRA_TEXT));
        } finally {
            // Removes both keys even when an assertion fails, so later tests see the defaults.
            AppPreferences.getPreferences().edit().remove(predraw).remove(large).commit();
        }
    }

    @Test
    public void drawAlreadyStoredCompleteIsNotRetried() {
        // A complete draw for the last date is already stored, and the same draw then arrives
        // again.
        LotteryHelper.saveDraw(draw(lastDraw, NUMBERS, "150 Million"));
        // onDrawFetched is called directly, with no broadcast, so the static currentLottery is set
        // here first.
        DrawAlarmReceiver.currentLottery = LotteryHelper.findLotteryInfoById(1);
        DrawAlarmReceiver.onDrawFetched(draw(lastDraw, NUMBERS, "150 Million"));
        assertNull(alarm(1 + AlarmScheduler.retryAlarmOffset));
    }

    @Test
    public void onlyACompleteDrawOfTheLastDrawDateNotStoredYetIsNew() {
        LotteryDraw fetched = draw(lastDraw, NUMBERS, "150 Million");
        // With nothing stored, a complete draw of the last date is new. An identical stored draw
        // makes it not new. A stored five-number draw with no jackpot still counts as new.
        assertTrue(DrawAlarmReceiver.isNewFinalDraw(null, fetched));
        assertFalse(DrawAlarmReceiver.isNewFinalDraw(draw(lastDraw, NUMBERS, "150 Million"), fetched));
        // As the draw history stores it: no jackpot.
        assertTrue(DrawAlarmReceiver.isNewFinalDraw(draw(lastDraw, "04 11 23 35 47", null), fetched));
        // The same date format as lastDraw, moved back seven days. A draw that is not of the last
        // draw date is never new.
        String weekBefore = DateUtils.formatDate(LotteryHelper.lastDrawTime("Powerball").getTimeInMillis() - TimeUnit.DAYS.toMillis(7));
        assertFalse(DrawAlarmReceiver.isNewFinalDraw(null, draw(weekBefore, NUMBERS, "150 Million")));
    }

    /** A results page of the last draw with these balls. */
    private String resultsPage(String balls) {
        // The date is formatted in a US locale so the page's date div matches Powerball's last
        // draw time.
        String date = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US).format(LotteryHelper.lastDrawTime("Powerball").getTime());
        return "<html><body><div class=\"date\">" + date + "</div>"
                + "<p class=\"next-jackpot-amount\">150,000,000</p>"
                + "<ul class=\"draw-result\">" + balls + "</ul></body></html>";
    }

    /**
     * Idles only once. Work handed to another thread may still be running when this returns.
     */
    private void fireAlarm(int alarmId) {
        context.sendBroadcast(new Intent(context, DrawAlarmReceiver.class).putExtra(AlarmScheduler.alarmIdExtra, alarmId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires exactly one notification, so a test that expects a second one must cancel the first
     * before firing again.
     */
    private Notification awaitNotification() throws InterruptedException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 400 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    /**
     * Matches alarms on the id extra saved in each PendingIntent, with -1 for intents that have
     * none. Returns null when nothing matches.
     */
    private ScheduledAlarm alarm(int alarmId) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmScheduler.alarmIdExtra, -1) == alarmId) {
                return alarm;
            }
        }
        return null;
    }

    private static void setUrl(int lotteryId, String url) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // findFirst is dereferenced directly, so the lotteryId row must exist.
            realm.executeTransaction(r -> r.where(LotteryInfo.class).equalTo("id", lotteryId).findFirst().setUrl(url));
        }
    }

    /**
     * Builds a Powerball draw that is not in Realm, with the given date, numbers and jackpot.
     */
    private static LotteryDraw draw(String date, String numbers, String jackpot) {
        LotteryDraw draw = new LotteryDraw(date, numbers, jackpot);
        draw.setLotteryName("Powerball");
        return draw;
    }
}
