/*
 * Scrapes past draw results for each stored lottery from a history web page and replaces that
 * lottery's stored draws in Realm. updateAllHistories starts one background fetch per lottery.
 * fetchHistory chooses the page URL by lottery name, and parseDrawDates turns the first HTML table
 * into a map from formatted date to numbers. On the main thread, storeHistory then deletes and
 * reinserts the lottery's LotteryDraw rows in one transaction, and a second transaction runs the
 * per-date queries. Fetch failures only reach the log.
 */
package com.meltevik.tixpix.util;

import com.meltevik.tixpix.R;
import com.meltevik.tixpix.TixPixApplication;
import com.meltevik.tixpix.models.DrawHistory;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.joda.time.LocalDateTime;
import timber.log.Timber;

public class DrawHistoryFetcher {
    /**
     * Blocks on the network, so callers run it off the main thread; updateAllHistories does this
     * through the io scheduler.
     */
    public static Map<String, String> fetchDrawDates(String url) throws IOException {
        Document document = Jsoup.connect(url).get();
        return parseDrawDates(document);
    }

    public static ConcurrentHashMap<String, String> parseDrawDates(Document document) {
        ConcurrentHashMap<String, String> drawResults = new ConcurrentHashMap<String, String>();
        Elements drawTable = document.select("table");

        if (drawTable == null) {
            return null;
        }
        Elements allRows = drawTable.get(0).select("tr");

        // Each row starts with no date, so a result cell is used only when a date cell with a
        // parseable datetime attribute came earlier in the same row.
        for (Element row: allRows) {
            Elements tds = row.select("td");
            String currentDate = "";
            String winningNumbers = "";

            for (Element td: tds) {
                if (td.hasClass("date")) {
                    Elements dateElement = td.getElementsByAttribute("datetime");
                    String dateTimeString = dateElement.attr("datetime");
                    LocalDateTime dateTime = DateUtils.toDateTimeOf(dateTimeString);
                    if (dateTime != null) {
                        currentDate = DateUtils.formatDate(dateTime.toDateTime().getMillis());
                    }
                }

                if (!currentDate.isEmpty() && td.hasClass("result")) {
                    String text = td.text();
                    winningNumbers = "";

                    // Only the part before the separator is kept, so "1 2 3 4 5 PB 6" gives "1 2 3
                    // 4 5". Text with neither separator leaves winningNumbers empty, and the row
                    // adds nothing.
                    if (text.contains(" PB ")) {
                        winningNumbers = text.split(" PB ")[0];
                    } else if(text.contains(" MB ")) {
                        winningNumbers = text.split(" MB ")[0];
                    }

                    if (!currentDate.isEmpty() && !winningNumbers.isEmpty()) {
                        // Keys are formatted dates, so a later row with the same date replaces the
                        // earlier numbers.
                        drawResults.put(currentDate, winningNumbers);
                    }
                }
            }
        }

        return drawResults;
    }

    /**
     * Deletes every stored draw for this lottery before inserting the fetched ones, in one
     * transaction, so a failed insert keeps the stored draws. insertDraws never checks for
     * existing rows, so without the delete, repeated runs would duplicate draws. The per-date
     * query pass runs last.
     */
    public static void storeHistory(final DrawHistory drawHistory) {
        Timber.d("Adding %s draw dates", drawHistory.getDetails().size());

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> {
                deleteDates(drawHistory, transactionRealm);
                insertDraws(drawHistory, transactionRealm);
            });
        }

        storeDraws(drawHistory);
    }

    // Only runs a query per stored date; the results are not used.
    private static void insertDates(DrawHistory drawHistory, Realm realm) {
        Set<String> dates = drawHistory.getDetails().keySet();
        Timber.d("Draw history has %s dates", dates.size());

        for (String date: dates) {
            realm.where(LotteryDraw.class)
                    .equalTo("lotteryName", drawHistory.getLotteryInfo().getName())
                    .equalTo("date", date)
                    .findAll();
        }
    }

    /**
     * Chooses the history page by comparing the lottery name with the two lottery name resources;
     * any other name leaves url empty.
     */
    public static DrawHistory fetchHistory(LotteryInfo info) throws IOException {
        String url = "";

        if (info.getName().equals(TixPixApplication.getInstance().getString(R.string.lottery_name_powerball))) {
            url = TixPixApplication.getInstance().getString(R.string.powerball_history_url);
        } else if (info.getName().equals(TixPixApplication.getInstance().getString(R.string.lottery_name_megamillions))) {
            url = TixPixApplication.getInstance().getString(R.string.megamillions_history_url);
        }

        return new DrawHistory(info, fetchDrawDates(url));
    }

    public static void storeDraws(final DrawHistory drawHistory) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transactionRealm -> insertDates(drawHistory, transactionRealm));
        }
    }

    /**
     * Creates one LotteryDraw per date with its name, date and numbers, and leaves the jackpot
     * unset. It runs inside the transaction storeHistory opens, after deleteDates has cleared the
     * lottery's rows.
     */
    private static void insertDraws(DrawHistory drawHistory, Realm realm) {
        Set<String> dates = drawHistory.getDetails().keySet();
        for (String date: dates) {
            LotteryDraw draw = realm.createObject(LotteryDraw.class);
            draw.setLotteryName(drawHistory.getLotteryInfo().getName());
            draw.setDate(date);
            draw.setNumbers(drawHistory.getDetails().get(date));
            Timber.d("Adding to database %s", date);
        }
    }

    private static DrawHistory fetchHistoryNow(LotteryInfo lotteryInfo) throws IOException {
        return DrawHistoryFetcher.fetchHistory(lotteryInfo);
    }

    /**
     * Removes every draw row stored under this lottery name, including rows saveDraw wrote with a
     * jackpot.
     */
    private static void deleteDates(DrawHistory drawHistory, Realm realm) {
        RealmResults<LotteryDraw> draws = realm.where(LotteryDraw.class)
                .equalTo("lotteryName", drawHistory.getLotteryInfo().getName())
                .findAll();
        Timber.d("Deleting %s draw dates", draws.size());
        draws.deleteAllFromRealm();
    }

    /**
     * Nothing runs until subscription; the callable then does the blocking fetch on whatever
     * scheduler subscribeOn names.
     */
    public Single<DrawHistory> fetchHistorySingle(final LotteryInfo lotteryInfo) {
        return Single.fromCallable(() -> fetchHistoryNow(lotteryInfo));
    }

    public void updateAllHistories() {
        for (LotteryInfo info: LotteryHelper.loadLotteries()) {
            // subscribeOn puts the fetch on the io scheduler, and observeOn delivers storeHistory
            // or onFetchError on the main thread. Each lottery has its own Single, so one failed
            // fetch leaves the others running.
            fetchHistorySingle(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(DrawHistoryFetcher::storeHistory, this::onFetchError);
        }
    }

    public void onFetchError(Throwable t) {
        // Only logs the message; the stored history stays as it was.
        Timber.d(String.format(Locale.US, "Couldn't fetch history because %s", t.getMessage()));
    }
}
