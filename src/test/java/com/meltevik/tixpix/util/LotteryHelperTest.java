/*
 * Checks LotteryHelper against the Realm store, with each test starting from TestData.reset(). A
 * draw reaches only the undrawn tickets of its own lottery and date and is then scored, and rows
 * are matched against a draw and judged as wins. Lookups give detached copies, and next and last
 * draw times agree with a day-by-day count in New York time. The draw-time test rewrites the
 * stored Powerball schedule through TestData and restores it in a finally block, so tests that run
 * later see the usual schedule.
 */
package com.meltevik.tixpix.util;

import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.database.LotteryDraw;
import com.meltevik.tixpix.models.database.LotteryInfo;
import com.meltevik.tixpix.models.database.Ticket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LotteryHelperTest {
    /**
     * Two JSON rows: the first is exactly the draw used below, and the second shares none of its
     * numbers.
     */
    private static final String PICKS = "[[\"04\",\"11\",\"23\",\"35\",\"47\",\"09\"],[\"01\",\"02\",\"03\",\"05\",\"06\",\"07\"]]";

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void drawIsWrittenIntoTheLotterysUndrawnTicketsOfItsDateAndScored() {
        String date = LotteryHelper.ticketDateFor("Powerball");
        // Only this ticket shares both the draw's lottery and its date. The next is another
        // lottery and the third is dated a week before the last draw, so one ticket is updated and
        // two keep a null draw.
        TestData.storeTicket("Powerball", date, PICKS, null);
        TestData.storeTicket("Mega Millions", date, PICKS, null);
        TestData.storeTicket("Powerball", DateUtils.formatDate(LotteryHelper.lastDrawTime("Powerball").getTimeInMillis()
                - TimeUnit.DAYS.toMillis(7)), PICKS, null);
        LotteryDraw draw = draw(date, "04 11 23 35 47 09 ");

        assertEquals(1, LotteryHelper.applyDrawToTickets(draw));
        try (Realm realm = Realm.getDefaultInstance()) {
            Ticket drawn = realm.where(Ticket.class).equalTo("draw", draw.getNumbers()).findFirst();
            assertEquals("Powerball", drawn.getName());
            assertEquals(date, drawn.getDate());
            assertEquals(2, realm.where(Ticket.class).isNull("draw").findAll().size());
        }
        // One count per row of PICKS: six for the first row, none for the second.
        assertEquals("[6,0]", LotteryHelper.scoreTickets(LotteryHelper.findLotteryInfoById(1), draw));
        assertTrue(LotteryHelper.hasWinningTicket(draw));
        // Two main numbers, and the ticket's main 23 is only the draw's last ball.
        assertFalse(LotteryHelper.hasWinningTicket(draw(date, "04 11 60 61 62 23")));
    }

    @Test
    public void rowWinsWithThreeMainNumbersOrTheLastBall() {
        // The row's "4" matches the draw's "04", so numbers compare by value, and the draw's
        // trailing space changes nothing.
        assertEquals(Arrays.asList(true, true, true, true, true, true),
                LotteryHelper.matchNumbers("04 11 23 35 47 09 ", Arrays.asList("4", "11", "23", "35", "47", "09")));
        // Main numbers count against the draw's main numbers only, the last ball against its last.
        assertEquals(Arrays.asList(false, true, true, false, false, false),
                LotteryHelper.matchNumbers("04 11 23 35 47 09", Arrays.asList("09", "47", "04", "01", "02", "11")));
        // A draw of five numbers makes every flag false, even for numbers it contains, so a draw
        // lacking its last ball matches nothing.
        assertEquals(Arrays.asList(false, false, false, false, false, false),
                LotteryHelper.matchNumbers("04 11 23 35 47", Arrays.asList("04", "11", "23", "35", "47", "09")));
        // A null draw gives one false per number of the row.
        assertEquals(Arrays.asList(false, false), LotteryHelper.matchNumbers(null, Arrays.asList("04", "11")));

        assertTrue(LotteryHelper.isWinningRow(Arrays.asList(true, true, true, false, false, false)));
        assertTrue(LotteryHelper.isWinningRow(Arrays.asList(false, false, false, false, false, true)));
        assertFalse(LotteryHelper.isWinningRow(Arrays.asList(true, true, false, false, false, false)));
        // Five flags, all true, still lose: a winning row needs all six positions.
        assertFalse(LotteryHelper.isWinningRow(Arrays.asList(true, true, true, true, true)));
    }

    @Test
    public void lotteryCopyIsDetachedFromTheStore() {
        LotteryInfo powerball = LotteryHelper.findLotteryInfoById(1);
        assertEquals("Powerball", powerball.getName());
        String url = powerball.getUrl();
        // The next lookup still gives the old URL, which shows the result is a detached copy; that
        // is also why it can be changed outside a Realm transaction.
        powerball.setUrl("http://127.0.0.1:1/elsewhere");
        assertEquals(url, LotteryHelper.findLotteryInfoById(1).getUrl());
    }

    /**
     * Every pair of draw days at every hour from 3 (past the hour the clocks change), so today is
     * a draw day with the draw before or after now in some of them, against the draws counted day
     * by day in New York time.
     */
    @Test
    public void nextAndLastDrawAroundTheDrawDays() {
        LotteryInfo stored = LotteryHelper.findLotteryInfoById(1);
        try {
            // Calendar.SUNDAY is 1 and SATURDAY is 7, so the loops give 21 weekday pairs times 21
            // hours, 441 cases in all.
            for (int first = Calendar.SUNDAY; first < Calendar.SATURDAY; first++) {
                for (int second = first + 1; second <= Calendar.SATURDAY; second++) {
                    for (int hour = 3; hour < 24; hour++) {
                        // nextDrawTime takes this unstored schedule, but lastDrawTime looks the
                        // lottery up by name, so the same schedule is also written to the store.
                        LotteryInfo info = new LotteryInfo();
                        info.setFirstDrawDayOfWeek(first);
                        info.setSecondDrawDayOfWeek(second);
                        info.setDrawHourOfDay(hour);
                        TestData.setPowerballDraws(first, second, hour);
                        long now = System.currentTimeMillis();
                        // Labels a failing case, e.g. "2/5 21h" for Monday and Thursday at 21. The
                        // next draw is expected one minute past the draw hour and the last draw on
                        // the hour.
                        String config = first + "/" + second + " " + hour + "h";
                        // The next draw keeps the current milliseconds, so whole seconds count.
                        assertEquals(config, drawFrom(now - now % 1000, info, 1, 1) / 1000,
                                LotteryHelper.nextDrawTime(info).getTimeInMillis() / 1000);
                        assertEquals(config, drawFrom(now, info, 0, -1),
                                LotteryHelper.lastDrawTime("Powerball").getTimeInMillis());
                    }
                }
            }
        } finally {
            TestData.setPowerballDraws(stored.getPrimaryDrawDay(), stored.getSecondaryDrawDay(), stored.getDrawHour());
        }
    }

    /** The nearest draw (at the given minute) from the instant, going by step days. */
    private static long drawFrom(long instant, LotteryInfo info, int minute, int step) {
        // Ends within seven passes because both draw days are weekdays. E.g. Tuesday 20:00 with
        // draws Monday and Wednesday at 22: forward gives Wednesday 22:01 and backward gives
        // Monday 22:00. On a draw day, today's draw counts if it lies on the wanted side of the
        // instant.
        for (int days = 0; ; days += step) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
            day.setTimeInMillis(instant);
            day.add(Calendar.DAY_OF_YEAR, days);
            day.set(Calendar.HOUR_OF_DAY, info.getDrawHour());
            day.set(Calendar.MINUTE, minute);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            boolean drawDay = weekday == info.getPrimaryDrawDay() || weekday == info.getSecondaryDrawDay();
            if (drawDay && (step > 0 ? day.getTimeInMillis() >= instant : day.getTimeInMillis() <= instant)) {
                return day.getTimeInMillis();
            }
        }
    }

    private static LotteryDraw draw(String date, String numbers) {
        LotteryDraw draw = new LotteryDraw(date, numbers, "150 Million");
        draw.setLotteryName("Powerball");
        return draw;
    }
}
