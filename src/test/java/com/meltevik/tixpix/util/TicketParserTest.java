/*
 * Checks how TicketParser reads a ticket date from OCR text and formats a range of dates, with
 * two-digit years taken from the current year so the cases hold in any year.
 */
package com.meltevik.tixpix.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TicketParserTest {

    @Test
    public void extractDateFixesOcrDigitsAndAcceptsOnlyYearsAroundNow() {
        int year = Calendar.getInstance().get(Calendar.YEAR) % 100;
        assertEquals(String.format("DEC16 %02d", year), TicketParser.extractDate(String.format("draw: dec I6, %02d", year)));
        assertEquals(String.format("MAR05 %02d", year - 1), TicketParser.extractDate(String.format("MAR O5 %02d", year - 1)));
        assertEquals(String.format("JAN10 %02d", year + 1), TicketParser.extractDate(String.format("JAN1O %02d", year + 1)));
        // A year two either way gives null, so only the current year and its neighbours pass.
        assertNull(TicketParser.extractDate(String.format("DEC16 %02d", year + 2)));
        assertNull(TicketParser.extractDate(String.format("DEC16 %02d", year - 2)));
        assertNull(TicketParser.extractDate("DEC16 2"));
        assertNull(TicketParser.extractDate(String.format("16 12 %02d", year)));
    }

    @Test
    public void formatDateRangePutsTheEarlierDateFirst() {
        int year = Calendar.getInstance().get(Calendar.YEAR) % 100;
        String earlier = String.format("DEC12 %02d", year - 1);
        String later = String.format("JAN03 %02d", year);
        // DEC12 of last year comes first in either input order, though JAN sorts before DEC as
        // text, so the dates are compared as dates.
        assertEquals(earlier + " - " + later, TicketParser.formatDateRange(Arrays.asList(later, earlier)));
        assertEquals(earlier + " - " + later, TicketParser.formatDateRange(Arrays.asList(earlier, later)));
        assertNull(TicketParser.formatDateRange(Collections.singletonList(later)));
    }
}
