/*
 * Prepares each test's shared state: the default time zone, an emptied AppPreferences cache and a
 * default Realm cleared of tickets and draws. storeTicket and setPowerballDraws then write into
 * that Realm. Each method opens and closes its own instance around a single transaction.
 */
package com.meltevik.tixpix;

import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;
import com.meltevik.tixpix.util.AppPreferences;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.TimeZone;

/**
 * Shared test setup: a phone in New York time and an empty ticket and draw store. The store lives
 * as long as the test JVM, so each test clears it first; the lotteries stay.
 */
public class TestData {

    public static void reset() {
        // This sets the JVM-wide default zone, so date code in the app and the tests sees New York
        // time whatever the host's zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // AppPreferences keeps the preferences of the first test's application; each test has its own.
        try {
            // If the field is renamed, the lookup fails and the test stops with an AssertionError.
            Field cached = AppPreferences.class.getDeclaredField("preferences");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Both deletes run in one transaction, so the store never holds draws from an earlier test
        // once tickets are cleared.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.where(Ticket.class).findAll().deleteAllFromRealm();
                r.where(LotteryDraw.class).findAll().deleteAllFromRealm();
            });
        }
    }

    public static void storeTicket(String name, String date, String picks, String draw) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Ticket has no primary key, so each call adds a new row even for identical
                // values. startTime and endTime are left as the new object has them.
                Ticket ticket = r.createObject(Ticket.class);
                ticket.setName(name);
                ticket.setDate(date);
                ticket.setPicks(picks);
                ticket.setDraw(draw);
            });
        }
    }

    /** Moves Powerball's draws; tests put the shipped values back when done. */
    public static void setPowerballDraws(int first, int second, int hour) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Needs a LotteryInfo with id 1 already in the store, because findFirst returns
                // null when none matches.
                LotteryInfo powerball = r.where(LotteryInfo.class).equalTo("id", 1).findFirst();
                powerball.setFirstDrawDayOfWeek(first);
                powerball.setSecondDrawDayOfWeek(second);
                powerball.setDrawHourOfDay(hour);
            });
        }
    }
}
