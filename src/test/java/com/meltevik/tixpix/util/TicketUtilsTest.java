package com.meltevik.tixpix.util;

import android.graphics.Rect;

import com.meltevik.tixpix.TestData;
import com.meltevik.tixpix.models.PickTracker;
import com.meltevik.tixpix.models.ScannedNumber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TicketUtilsTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void scanOfASavedTicketIsADuplicate() {
        PickTracker scan = scan("05", "12", "23", "34", "45", "16");
        assertFalse(TicketUtils.isDuplicateScan(scan));
        TicketUtils.saveScan(scan);
        assertTrue(TicketUtils.isDuplicateScan(scan));
        assertFalse(TicketUtils.isDuplicateScan(scan("05", "12", "23", "34", "45", "17")));
    }

    /** A Powerball ticket read with today's date and one pick. */
    private static PickTracker scan(String... numbers) {
        PickTracker tracker = new PickTracker();
        tracker.setTitle("POWERBALL");
        tracker.addDate(new SimpleDateFormat("MMMdd yy", Locale.US).format(new Date()).toUpperCase(Locale.US));
        List<ScannedNumber> pick = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            pick.add(new ScannedNumber(numbers[i], new Rect(60 + i * 70, 85, 100 + i * 70, 115)));
        }
        tracker.addScannedPicks(Collections.singletonList(pick));
        return tracker;
    }
}
