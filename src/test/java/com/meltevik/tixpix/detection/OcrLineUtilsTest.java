/*
 * Tests the Kotlin top-level functions of OcrLineUtils, reached through the OcrLineUtilsKt class.
 * groupIntoRows puts numbers into rows ordered top to bottom and left to right.
 * mergeAdjacentDigits joins single digits that sit close together. splitFourCharTokens splits a
 * four-character token into two numbers. Every number is a 20×20 box centred on a chosen point.
 */
package com.meltevik.tixpix.detection;

import android.graphics.Rect;

import com.meltevik.tixpix.models.ScannedNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OcrLineUtilsTest {

    @Test
    public void groupIntoRowsKeepsEveryElementIncludingALastLoneOne() {
        // a and b have centres 4 px apart vertically, so they share a row, while c is 100 px
        // lower. The input is given in reverse order to check the sorting.
        ScannedNumber a = number("05", 100, 100);
        ScannedNumber b = number("12", 200, 104);
        ScannedNumber c = number("23", 100, 200);
        assertEquals(Arrays.asList(Arrays.asList(a, b), Collections.singletonList(c)),
                OcrLineUtilsKt.groupIntoRows(Arrays.asList(c, b, a)));
        // A single element still comes back as its own row.
        assertEquals(Collections.singletonList(Collections.singletonList(a)),
                OcrLineUtilsKt.groupIntoRows(Collections.singletonList(a)));
    }

    @Test
    public void mergeAdjacentDigitsJoinsCloseSingleDigitsAndKeepsOnlyTwoDigitNumbers() {
        // 4 and 7 have centres 20 px apart and become "47". 3 and 9 are 100 px apart, and they are
        // dropped along with the three-digit 123 and the lone 5.
        List<ScannedNumber> row = Arrays.asList(number("4", 100, 100), number("7", 120, 100), number("12", 200, 100),
                number("3", 300, 100), number("9", 400, 100), number("123", 500, 100), number("5", 600, 100));
        assertEquals(Arrays.asList("47", "12"), texts(OcrLineUtilsKt.mergeAdjacentDigits(row)));
        // A digit joined with the one before it does not join the next one too.
        List<ScannedNumber> three = Arrays.asList(number("1", 100, 100), number("2", 120, 100), number("3", 140, 100));
        assertEquals(Collections.singletonList("12"), texts(OcrLineUtilsKt.mergeAdjacentDigits(three)));
    }

    @Test
    public void splitFourCharTokensSplitsFourDigitsIntoTwoNumbers() {
        // The 100 px box becomes two boxes, each taking the outer 40 px with a 20 px gap between
        // them. The preceding "05" is kept as it is.
        ScannedNumber joined = new ScannedNumber("1234", new Rect(100, 90, 200, 110));
        List<List<ScannedNumber>> split = OcrLineUtilsKt.splitFourCharTokens(
                Collections.singletonList(Arrays.asList(number("05", 50, 100), joined)));
        assertEquals(Arrays.asList("05", "12", "34"), texts(split.get(0)));
        assertEquals(new Rect(100, 90, 140, 110), split.get(0).get(1).getBounds());
        assertEquals(new Rect(160, 90, 200, 110), split.get(0).get(2).getBounds());
    }

    /**
     * For example, a centre of (100, 100) gives the box 90,90 to 110,110.
     */
    private static ScannedNumber number(String text, int centerX, int centerY) {
        return new ScannedNumber(text, new Rect(centerX - 10, centerY - 10, centerX + 10, centerY + 10));
    }

    private static List<String> texts(List<ScannedNumber> row) {
        List<String> texts = new ArrayList<>();
        for (ScannedNumber number : row) {
            texts.add(number.getText());
        }
        return texts;
    }
}
