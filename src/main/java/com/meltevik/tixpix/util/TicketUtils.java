/*
 * Reads and writes Ticket records in Realm for scanned pick sets, with each method opening its own
 * default Realm instance. Picks are stored as a JSON string holding a list of lists of strings.
 * saveScan serialises the tracker's cumulative strings, and parsePicks turns them back.
 * isDuplicateScan rebuilds the picks, date and title from a tracker and looks for an exact match.
 * editTicketPicks replaces a ticket's picks unless a ticket with the same picks, date and name
 * already exists.
 */
package com.meltevik.tixpix.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.Ticket;

import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public class TicketUtils {

    public static List<List<String>> getPicks(Ticket ticket) {
        return parsePicks(ticket.getPicks());
    }

    public static List<List<String>> parsePicks(String picks) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<List<String>>>() {
        }.getType();
        // The TypeToken keeps the nested generic type for Gson, so input such as [["1","2"],["3"]]
        // yields two lists. A null string gives null.
        return gson.fromJson(picks, type);
    }

    /**
     * The draw is looked up once, before the lambda runs. The ticket gets the draw's numbers only
     * when a draw exists for the tracker's date.
     */
    public static void saveScan(final PickTracker pickTracker) {
        LotteryDraw draw = LotteryHelper.findDraw(DateUtils.formatDate(DateUtils.toMillis(pickTracker.getDate())));
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction((realm1) -> {
                Ticket newTicket = realm1.createObject(Ticket.class);
                newTicket.setName(pickTracker.getFormattedTitle());
                // The formatted date is upper-cased under US rules, so the stored text does not
                // depend on the device locale.
                newTicket.setDate(DateUtils.formatDate(DateUtils.toDateTime(pickTracker.getDate()).toDateTime().getMillis())
                        .toUpperCase(Locale.US));
                Gson gson = new Gson();
                // Passing true here must match hasScan, or the duplicate check would compare
                // different JSON.
                newTicket.setPicks(gson.toJson(pickTracker.getCumulativeStrings(true)));
                newTicket.setStartTime(pickTracker.getStartTime());
                newTicket.setEndTime(pickTracker.getEndTime());
                if (draw != null) {
                    newTicket.setDraw(draw.getNumbers());
                }
                Timber.d("Ticket scan added for %s", pickTracker.getDate());
            });
        }
    }

    public static void editTicketPicks(Ticket ticket, String ticketSetString) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Ticket> resultSet = realm.where(Ticket.class).equalTo("picks", ticketSetString).equalTo("date", ticket.getDate()).equalTo("name",
                ticket.getName()).findAll();
        // Zero matches means no ticket already has these picks for this date and name, so the
        // change is written inside an explicit transaction.
        if (resultSet.size() == 0) {
            Timber.d("Ticket edit success");
            realm.beginTransaction();
            ticket.setPicks(ticketSetString);
            realm.commitTransaction();
        } else {
            Timber.d("Ticket edit - same ticket, not saving");
        }
        realm.close();
    }

    public static boolean isDuplicateScan(PickTracker pickTracker) {
        // A one-element array lets the transaction lambda hand back its result, because locals
        // captured by a lambda must be effectively final.
        final boolean[] result = new boolean[]{false};

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction((realm1 -> hasScan(pickTracker, result, realm1)));
        }

        return result[0];
    }

    private static void hasScan(PickTracker pickTracker, boolean[] result, Realm realm1) {
        String json = new Gson().toJson(pickTracker.getCumulativeStrings(true));
        String date = DateUtils.formatDate(DateUtils.toMillis(pickTracker.getDate()));
        String name = pickTracker.getFormattedTitle();
        RealmResults<Ticket> results = realm1.where(Ticket.class).equalTo("picks", json).equalTo("date", date).equalTo("name", name).findAll();
        // True when at least one stored ticket matches all three fields.
        result[0] = !results.isEmpty();
    }
}
