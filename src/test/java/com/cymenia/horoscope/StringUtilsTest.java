/*
 * Pins the StringUtils text helpers: counting and replacing substrings, cutting text between
 * markers, stripping NUL characters, random hex and UUID strings, emptiness checks, current-time
 * formatting and percentage and trailing-zero formatting. Each test calls static methods and
 * checks the exact output.
 */
package com.cymenia.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class StringUtilsTest
{
    @Test
    public void countCountsOverlappingMatchesAndNoneForAnEmptyKey() {
        assertEquals(2, StringUtils.count("leo, virgo, leo", "leo"));
        // Matches may overlap: "aa" occurs in "aaa" at positions 0 and 1, which gives 2.
        assertEquals(2, StringUtils.count("aaa", "aa"));
        assertEquals(0, StringUtils.count("aaa", ""));
    }

    @Test
    public void replaceReplacesEveryKeyButNotInTheInsertedValue() {
        assertEquals("a+b+c", StringUtils.replace("a-b-c", "-", "+"));
        // Scanning resumes after the inserted value, so "aa" replacing "a" in "xax" gives "xaax"
        // and is never rescanned.
        assertEquals("xaax", StringUtils.replace("xax", "a", "aa"));
        assertEquals("abc", StringUtils.replace("abc", "", "+"));
    }

    @Test
    public void cutTakesTheTextBetweenMarkers() {
        assertEquals("Virgo", StringUtils.cut("<s>Virgo</s>", "<s>", "</s>"));
        // A missing start or end marker gives "", but an empty start marker with no end marker
        // returns the whole input.
        assertEquals("", StringUtils.cut("<s>Virgo", "<s>", "</s>"));
        assertEquals("", StringUtils.cut("Virgo</s>", "<s>", "</s>"));
        assertEquals("Virgo", StringUtils.cut("Virgo", "", "</s>"));
    }

    @Test
    public void replaceSpanRemovesBothMarkersWhole() {
        // Both markers and the text between them are replaced; a missing or empty end marker
        // leaves the input unchanged.
        assertEquals("ayb", StringUtils.replace("a<<x>>b", "<<", ">>", "y"));
        assertEquals("ayb", StringUtils.replace("a[x]b", "[", "]", "y"));
        assertEquals("a[xb", StringUtils.replace("a[xb", "[", "]", "y"));
        assertEquals("a[x]b", StringUtils.replace("a[x]b", "[", "", "y"));
    }

    @Test
    public void trimNULStripsEveryNul() {
        assertEquals("ab", StringUtils.trimNUL("\0a\0\0b\0"));
    }

    @Test
    public void randomGivesHexOfTheAskedLengthCappedAt32() {
        assertTrue(StringUtils.random(8).matches("[0-9a-f]{8}"));
        // Lowercase hex is asked for, with any length over 32 capped at 32; random(3, 5) may give
        // any length from 3 to 5.
        assertEquals(32, StringUtils.random(40).length());
        for (int i = 0; i < 50; ++i) {
            assertTrue(StringUtils.random(3, 5).matches("[0-9a-f]{3,5}"));
        }
        assertTrue(StringUtils.uuid().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
    }

    @Test
    public void emptinessChecksDifferOnWhitespace() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isNull(""));
        assertFalse(StringUtils.isNull(" "));
        assertFalse(StringUtils.isEmpty(" "));
        // Whitespace-only text counts as empty here but not for isEmpty or isNull.
        assertTrue(StringUtils.validationIsNull(" \t"));
        assertFalse(StringUtils.validationIsNull(" a"));
    }

    @Test
    public void getTimeFormatsTheCurrentTime() throws Exception {
        final String pattern = "yyyy-MM-dd HH:mm:ss";
        // The pattern has one-second resolution, so the lower bound is cut down to a whole second
        // before it is compared.
        final long before = System.currentTimeMillis() / 1000 * 1000;
        final long time = new SimpleDateFormat(pattern).parse(StringUtils.getTime(pattern)).getTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void myPercentGivesTwoDecimals() {
        assertEquals("33.33%", StringUtils.myPercent(1, 3));
    }

    @Test
    public void replaceTheTailZeroTrimsOnlyDecimals() {
        // Zeros after the decimal point are trimmed, and so is the point once nothing follows it;
        // "100" has no point, so it is left whole.
        assertEquals("1.5", StringUtils.replaceTheTailZero("1.500"));
        assertEquals("2", StringUtils.replaceTheTailZero("2.0"));
        assertEquals("100", StringUtils.replaceTheTailZero("100"));
    }
}
