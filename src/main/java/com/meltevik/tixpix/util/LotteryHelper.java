/*
 * Gathers the Realm-backed lottery logic: scraping the latest draw from a lottery's result page,
 * seeding LotteryInfo rows from a bundled JSON file, working out next and last draw times in
 * America/New_York time, finding and saving draws, and scoring stored tickets against a draw.
 * Every method is static and opens and closes its own default Realm instance. Methods that hand
 * out stored objects return copies made with copyFromRealm. Tickets are found by lottery name and
 * by a date string from DateUtils.formatDate, so ticket dates and ticketDateFor share that format.
 */
package com.meltevik.tixpix.util;

import android.content.Context;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import io.reactivex.Single;

public class LotteryHelper {
    /**
     * Blocking network call. The draw is accepted only if it has a date, exactly six numbers and a
     * jackpot. parseDraw leaves a trailing space, which split(" ") drops, so "1 2 3 4 5 6 " counts
     * as six. On success, the lottery's next draw date is saved first. Otherwise an IOException is
     * thrown, and fetchDrawSingle passes it to its subscriber as an error.
     */
    public static LotteryDraw fetchLatestDraw(LotteryInfo lotteryInfo) throws IOException {
        Document document = Jsoup.connect(lotteryInfo.getUrl()).get();
        LotteryDraw draw = parseDraw(document);

        String nextDrawDate = DateUtils.formatDate(nextDrawTime(lotteryInfo).getTimeInMillis());

        if (draw.getDate() != null
                && draw.getNumbers().split(" ").length == 6
                && draw.getJackpot() != null) {
            lotteryInfo.setNextDrawDate(nextDrawDate);
            updateNextDraw(lotteryInfo);
            draw.setLotteryName(lotteryInfo.getName());
        } else {
            throw new IOException("no draw");
        }

        return draw;
    }

    /**
     * Takes the first element of each class: "date" for the draw date, reformatted with DateUtils
     * and upper-cased; "next-jackpot-amount" for the jackpot; "draw-result" for the balls. A
     * missing element leaves the date null, the numbers empty or the jackpot "Pending".
     */
    public static LotteryDraw parseDraw(Document document) {
        String winningNumbers = "";
        String winningDate = null;
        String jackpot = "Pending";

        Elements draws = document.getElementsByClass("date");
        if (!draws.isEmpty()) {
            winningDate = DateUtils.formatDate(DateUtils.parseDate(draws.get(0).text().toUpperCase()).toDateTime().getMillis()).toUpperCase();
        }

        Elements jackpotField = document.getElementsByClass("next-jackpot-amount");

        if (!jackpotField.isEmpty()) {
            String jackpotText = jackpotField.get(0).ownText();
            // For example, "150,000,000" becomes "150 Million" and "1,500,000,000" becomes "1,500
            // Million".
            jackpotText = jackpotText.replace(",000,000", "");
            jackpot = String.format(Locale.US, "%s Million", jackpotText);
        }

        Elements winningRow = document.getElementsByClass("draw-result");
        if (!winningRow.isEmpty()) {
            Elements ballFields = winningRow.get(0).children();
            for (Element element: ballFields) {
                String ball = element.text();
                // Each ball's text loses a " PB" or " MB" suffix. Only all-digit results are kept,
                // each followed by a space, so labels and empty children are dropped and the
                // string ends with a space.
                ball = ball.replace(" PB", "").replace(" MB", "");
                if (ball.matches("\\d+")) {
                    winningNumbers += ball + " ";
                }
            }
        }

        return new LotteryDraw(winningDate, winningNumbers, jackpot);
    }

    /**
     * Stores each lottery of res/raw/lotteries.json whose id is not stored yet.
     */
    public static void storeMissingLotteries(Context context) {
        LotteryInfo[] lotteries = new Gson().fromJson(
                new InputStreamReader(context.getResources().openRawResource(R.raw.lotteries)), LotteryInfo[].class);

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> {
                for (LotteryInfo lottery : lotteries) {
                    // The lookups and inserts share one transaction. Rows whose id is already
                    // stored are never updated, so edits to the JSON for such an id don't reach
                    // the database.
                    if (transactionRealm.where(LotteryInfo.class).equalTo("id", lottery.getId()).findFirst() == null) {
                        LotteryInfo stored = transactionRealm.createObject(LotteryInfo.class);
                        stored.setId(lottery.getId());
                        stored.setName(lottery.getName());
                        stored.setUrl(lottery.getUrl());
                        stored.setFirstDrawDayOfWeek(lottery.getPrimaryDrawDay());
                        stored.setSecondDrawDayOfWeek(lottery.getSecondaryDrawDay());
                        stored.setDrawHourOfDay(lottery.getDrawHour());
                    }
                }
            });
        }
    }

    /**
     * The row is copied out before the Realm closes, so the result stays usable afterwards.
     */
    public static LotteryInfo findLotteryInfoById(int id) {
        LotteryInfo result;

        Realm realm = Realm.getDefaultInstance();
        result = realm.copyFromRealm(realm
                .where(LotteryInfo.class)
                .equalTo("id", id)
                .findFirst());

        realm.close();

        return result;
    }

    /**
     * Scores tickets dated with this lottery's last draw date from ticketDateFor, not with
     * lotteryDraw's own date. Each pick adds its match count to a JSON array in ticket, then pick,
     * order. For example, two one-pick tickets matching 2 and 0 numbers give "[2,0]".
     */
    public static String scoreTickets(LotteryInfo lotteryInfo, LotteryDraw lotteryDraw) {
        Realm realm = Realm.getDefaultInstance();
        String dateFor = ticketDateFor(lotteryInfo.getName());
        RealmResults<Ticket> tickets = realm.where(Ticket.class).equalTo("date", dateFor).equalTo("name", lotteryInfo.getName()).findAll();
        JSONArray score = new JSONArray();

        for (Ticket ticket: tickets) {
            List<List<String>> picks = TicketUtils.getPicks(ticket);
            for(List<String> pick: picks) {
                List<Boolean> iScore = matchNumbers(lotteryDraw.getNumbers(), pick);
                int matches = 0;
                for(Boolean b: iScore) if (b) matches++;
                score.put(matches);
            }
        }

        realm.close();
        return score.toString();
    }

    public static List<LotteryInfo> loadLotteries() {
        List<LotteryInfo> lotteries;

        Realm realm = Realm.getDefaultInstance();
        RealmResults<LotteryInfo> realmLotteries = realm.where(LotteryInfo.class).findAll();
        // The copies stay usable after the Realm closes.
        lotteries = realm.copyFromRealm(realmLotteries);
        realm.close();
        return lotteries;
    }

    /**
     * Returns one flag per user number. All flags are false when the draw string is null or when
     * its count of space-separated numbers differs from the pick's. Both lists are parsed as
     * integers, so a non-numeric entry throws NumberFormatException.
     */
    public static List<Boolean> matchNumbers(String drawString, List<String> userNumbers) {
        List<Boolean> result = new ArrayList<>();

        for (int i = 0; i < userNumbers.size(); i++) {
            result.add(false);
        }

        if (drawString == null) {
            return result;
        }

        String[] slicedDrawString = drawString.split(" ");

        if (slicedDrawString.length != userNumbers.size()) {
            return result;
        }

        List<Integer> draw = new ArrayList<>();
        List<Integer> target = new ArrayList<>();

        for (int i = 0; i < slicedDrawString.length; i++) {
            draw.add(Integer.valueOf(slicedDrawString[i]));
            target.add(Integer.valueOf(userNumbers.get(i)));
        }

        /*
            for i-th pick (0-5)
                picks 0-4 match if contained in the draw's first five (main) numbers
                pick 5 (power / mega ball index) matches only if equal
         */
        for (int i = 0; i < draw.size(); i++) {
            // For example, draw "5 12 19 33 41 7" and pick 12, 5, 40, 33, 2, 7: the first five
            // picks give true, true, false, true, false by membership in the first five drawn
            // numbers, and the sixth compares 7 with 7, giving true.
            if (i == 5) {
                result.set(i, draw.get(i) == target.get(i));
            } else {
                result.set(i, draw.subList(0, Math.min(5, draw.size())).contains(target.get(i)));
            }
        }

        return result;
    }

    /**
     * Upserts by date alone. A stored row with this exact date is overwritten, whatever its
     * lottery name; otherwise a new row is created.
     */
    public static void saveDraw(LotteryDraw draw) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        LotteryDraw exists = realm.where(LotteryDraw.class).equalTo("date", draw.getDate()).findFirst();
        if (exists == null) {
            exists = realm.createObject(LotteryDraw.class);
        }

        if (draw.getDate() != null) {
            exists.setDate(draw.getDate().toUpperCase());
        }

        exists.setLotteryName(draw.getLotteryName());
        exists.setJackpot(draw.getJackpot());
        exists.setNumbers(draw.getNumbers());

        realm.commitTransaction();
        realm.close();
    }

    /**
     * True if any stored draw has exactly this date string, for any lottery.
     */
    public static boolean drawExists(String date) {
        boolean exists;
        Realm realm = Realm.getDefaultInstance();
        exists = !realm.where(LotteryDraw.class).equalTo("date", date).findAll().isEmpty();
        realm.close();
        return exists;
    }

    /**
     * Expects six flags, the last one for the extra ball. A row wins with at least three main
     * matches or a matched last ball: [t,t,t,f,f,f] and [f,f,f,f,f,t] win, [t,t,f,f,f,f] does not,
     * and any other length never wins.
     */
    public static boolean isWinningRow(List<Boolean> row) {
        int rowLength = row.size();
        if (rowLength != 6) {
            return false;
        }

        int mainScore = 0;
        int powerScore = 0;

        for (int i = 0; i < rowLength; i++) {
            if(row.get(i)) {
                if (i < rowLength - 1) {
                    mainScore++;
                } else {
                    powerScore++;
                }
            }
        }

        if (mainScore >= 3 || powerScore > 0) {
            return true;
        }

        return false;
    }

    /**
     * Checks drawExists first so that copyFromRealm only receives a found row; a date with no draw
     * returns null.
     */
    public static LotteryDraw findDraw(String date) {
        LotteryDraw result = null;

        if (drawExists(date)) {
            Realm realm = Realm.getDefaultInstance();
            result = realm.copyFromRealm(realm
                    .where(LotteryDraw.class)
                    .equalTo("date", date)
                    .findFirst());
            realm.close();
        }

        return result;
    }

    /**
     * Deferred: fetchLatestDraw runs on subscription, and its IOException reaches the subscriber
     * as an error.
     */
    public static Single<LotteryDraw> fetchDrawSingle(final LotteryInfo info) {
        return Single.fromCallable(() -> fetchDrawOrThrow(info));
    }

    /**
     * Looks at tickets dated with the lottery's last draw date from ticketDateFor, not with the
     * draw's own date. It returns true at the first pick isWinningRow accepts, and the Realm is
     * closed on both return paths.
     */
    public static boolean hasWinningTicket(LotteryDraw lotteryDraw) {
        String winningDate = ticketDateFor(lotteryDraw.getLotteryName());

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Ticket> tickets = realm.where(Ticket.class)
                .equalTo("date", winningDate)
                .equalTo("name", lotteryDraw.getLotteryName())
                .findAll();

        for (Ticket ticket: tickets) {
            List<List<String>> picks = TicketUtils.getPicks(ticket);
            for (List<String> pick: picks) {
                List<Boolean> matches = matchNumbers(lotteryDraw.getNumbers(), pick);
                if (LotteryHelper.isWinningRow(matches)) {
                    realm.close();
                    return true;
                }
            }
        }

        realm.close();
        return false;
    }

    /**
     * Sets the drawn numbers on each ticket of this lottery and date that has no draw yet, each in
     * its own transaction, and returns how many there were.
     */
    public static int applyDrawToTickets(LotteryDraw draw) {
        int ticketCount = 0;
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Ticket> unscoredTickets = realm.where(Ticket.class)
                .isNull("draw")
                .equalTo("name", draw.getLotteryName())
                .equalTo("date", draw.getDate())
                .findAll();

        // Counted first: once a ticket has its draw, it leaves the live selection.
        ticketCount = unscoredTickets.size();
        for (Ticket ticket: unscoredTickets) {
            realm.beginTransaction();
            ticket.setDraw(draw.getNumbers());
            realm.commitTransaction();
        }

        realm.close();

        return ticketCount;
    }

    public static LotteryInfo findLotteryByName(String lotteryName) {
        LotteryInfo result = null;

        Realm realm = Realm.getDefaultInstance();
        result = realm.copyFromRealm(realm
                .where(LotteryInfo.class)
                .equalTo("name", lotteryName)
                .findFirst());
        realm.close();

        return result;
    }

    /**
     * Builds this week's primary and secondary draw days in America/New_York, at the draw hour and
     * one minute past, and converts them to the device zone. It returns the primary slot if it is
     * not past, then the secondary slot, otherwise the primary slot a week later. For example,
     * with Wednesday and Saturday draws at 22:00, on Thursday the Wednesday slot has passed, so
     * Saturday 22:01 is returned.
     */
    public static Calendar nextDrawTime(LotteryInfo info) {

        long now = new GregorianCalendar().getTimeInMillis();
        TimeZone dstZone = TimeZone.getTimeZone("America/New_York");

        Calendar primaryNextCal = new GregorianCalendar(dstZone);
        primaryNextCal.set(Calendar.DAY_OF_WEEK, info.getPrimaryDrawDay());
        primaryNextCal.set(Calendar.HOUR_OF_DAY, info.getDrawHour());
        primaryNextCal.set(Calendar.MINUTE, 1);
        primaryNextCal.set(Calendar.SECOND, 0);

        Calendar primaryNextDraw = new GregorianCalendar();
        primaryNextDraw.setTimeInMillis(primaryNextCal.getTimeInMillis());

        Calendar secondNextCal = new GregorianCalendar(dstZone);
        secondNextCal.set(Calendar.DAY_OF_WEEK, info.getSecondaryDrawDay());
        secondNextCal.set(Calendar.HOUR_OF_DAY, info.getDrawHour());
        secondNextCal.set(Calendar.MINUTE, 1);
        secondNextCal.set(Calendar.SECOND, 0);

        Calendar secondNextDraw = new GregorianCalendar();
        secondNextDraw.setTimeInMillis(secondNextCal.getTimeInMillis());

        Calendar afterNext = (Calendar)primaryNextDraw.clone();
        // primaryNextCal is moved only after primaryNextDraw was copied from it, so afterNext
        // lands exactly one week after primaryNextDraw.
        primaryNextCal.add(Calendar.DAY_OF_YEAR, 7);
        afterNext.setTimeInMillis(primaryNextCal.getTimeInMillis());

        if (primaryNextDraw.getTimeInMillis() >= now) {
            return  primaryNextDraw;
        } else if (secondNextDraw.getTimeInMillis() >= now) {
            return  secondNextDraw;
        } else {
            return afterNext;
        }
    }

    /**
     * Maps a ticket identifier to a lottery name, then returns a copy of the stored lottery with
     * that name. An identifier that matches no lottery returns null.
     */
    public static LotteryInfo findLotteryByIdentifier(String ticketNumber) {
        String lotteryName = lotteryNameFor(ticketNumber);

        if (lotteryName == null) {
            return null;
        }

        LotteryInfo result = null;
        Realm realm = Realm.getDefaultInstance();
        result = realm.copyFromRealm(realm
                .where(LotteryInfo.class)
                .equalTo("name", lotteryName)
                .findFirst());
        realm.close();

        return result;
    }

    public static String nextDrawDate(LotteryInfo lotteryInfo) {
        return DateUtils.formatDate(nextDrawTime(lotteryInfo).getTimeInMillis());
    }

    /**
     * The megamillions identifier resource is checked before the powerball ones; null, or an
     * identifier matching none, yields null.
     */
    public static String lotteryNameFor(String identifier) {
        Context context = TixPixApplication.getInstance();
        String result = null;
        if (isMegaMillionsTicket(identifier)) {
            result = context.getString(R.string.lottery_name_megamillions);
        } else if (isPowerballTicket(identifier)) {
            result = context.getString(R.string.lottery_name_powerball);
        }

        return result;
    }

    /**
     * Writes only the next draw date, onto the stored lottery with the same name. The passed
     * object may be an unmanaged copy. If no stored row has that name, nothing is written.
     */
    private static void updateNextDraw(LotteryInfo info) {
        Realm realm = Realm.getDefaultInstance();
        LotteryInfo exists = realm.where(LotteryInfo.class)
                .equalTo("name", info.getName())
                .findFirst();

        if (exists != null) {
            realm.beginTransaction();
            exists.setNextDrawDate(info.getNextDrawDate());
            realm.commitTransaction();
        }

        realm.close();
    }

    private static LotteryDraw fetchDrawOrThrow(LotteryInfo info) throws IOException {
        return LotteryHelper.fetchLatestDraw(info);
    }

    /**
     * Returns the secondary slot of this week if it has started, else the primary slot of this
     * week if it has started, else a fallback one week before this week's secondary day at the
     * draw hour. Minutes are 0 here, whereas nextDrawTime uses one minute past. For example, with
     * Wednesday and Saturday draws at 22:00, on Thursday the Saturday slot is still ahead, so
     * Wednesday 22:00 is returned. The lottery must be stored under lotteryName.
     */
    public static Calendar lastDrawTime(String lotteryName) {
        LotteryInfo lotteryInfo = findLotteryByName(lotteryName);
        Calendar now = new GregorianCalendar();
        TimeZone dstZone = TimeZone.getTimeZone("America/New_York");

        Calendar primaryNextCal = new GregorianCalendar(dstZone);
        primaryNextCal.set(Calendar.DAY_OF_WEEK, lotteryInfo.getPrimaryDrawDay());
        primaryNextCal.set(Calendar.HOUR_OF_DAY, lotteryInfo.getDrawHour());
        primaryNextCal.set(Calendar.MINUTE, 0);
        primaryNextCal.set(Calendar.SECOND, 0);
        primaryNextCal.set(Calendar.MILLISECOND, 0);

        Calendar primaryNextDrawAhead = new GregorianCalendar();
        primaryNextDrawAhead.setTimeInMillis(primaryNextCal.getTimeInMillis());

        Calendar secondNextCal = new GregorianCalendar(dstZone);
        secondNextCal.set(Calendar.DAY_OF_WEEK, lotteryInfo.getSecondaryDrawDay());
        secondNextCal.set(Calendar.HOUR_OF_DAY, lotteryInfo.getDrawHour());
        secondNextCal.set(Calendar.MINUTE, 0);
        secondNextCal.set(Calendar.SECOND, 0);
        secondNextCal.set(Calendar.MILLISECOND, 0);

        Calendar secondNextDrawAhead = new GregorianCalendar();
        secondNextDrawAhead.setTimeInMillis(secondNextCal.getTimeInMillis());

        Calendar primaryLastCal = new GregorianCalendar(dstZone);
        primaryLastCal.setTimeInMillis(secondNextCal.getTimeInMillis());
        primaryLastCal.add(Calendar.DAY_OF_YEAR, -7);
        primaryLastCal.set(Calendar.HOUR_OF_DAY, lotteryInfo.getDrawHour());
        primaryLastCal.set(Calendar.MINUTE, 0);
        primaryLastCal.set(Calendar.SECOND, 0);
        primaryLastCal.set(Calendar.MILLISECOND, 0);

        Calendar primaryLastDraw = new GregorianCalendar();
        primaryLastDraw.setTimeInMillis(primaryLastCal.getTimeInMillis());

        if(now.getTimeInMillis() >= secondNextDrawAhead.getTimeInMillis()) {
            return secondNextDrawAhead;
        } else if(now.getTimeInMillis() >= primaryNextDrawAhead.getTimeInMillis()) {
            return primaryNextDrawAhead;
        } else {
            return primaryLastDraw;
        }
    }

    public static String ticketDateFor(final String lotteryName) {
        // scoreTickets and hasWinningTicket look up tickets by this string.
        return DateUtils.formatDate(lastDrawTime(lotteryName).getTimeInMillis());
    }

    public static boolean isPowerballTicket(String ticketNumber) {
        // Two identifier resources map to powerball. The comparison is exact and case-sensitive,
        // and null gives false.
        boolean result = ticketNumber != null &&
                (ticketNumber.equals(TixPixApplication
                        .getInstance()
                        .getString(R.string.ticket_identifier_powerball)) ||
                        ticketNumber.equals(TixPixApplication
                                .getInstance()
                                .getString(R.string.ticket_identifier_powerball2)));

        return result;
    }

    public static boolean isMegaMillionsTicket(String ticketNumber) {
        boolean result = ticketNumber != null &&
                ticketNumber.equals(TixPixApplication
                .getInstance()
                        .getString(R.string.ticket_identifier_megamillions));
        return result;
    }
}
