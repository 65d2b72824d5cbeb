package com.meltevik.tixpix;

import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.Ticket;

import io.realm.Realm;

import java.util.TimeZone;

/**
 * Shared test setup: a phone in New York time and an empty ticket and draw store. The store lives
 * as long as the test JVM, so each test clears it first; the lotteries stay.
 */
public class TestData {

    public static void reset() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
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
                Ticket ticket = r.createObject(Ticket.class);
                ticket.setName(name);
                ticket.setDate(date);
                ticket.setPicks(picks);
                ticket.setDraw(draw);
            });
        }
    }
}
