/*
 * String helpers for counting and replacing substrings, cutting or replacing text between two
 * markers, stripping NUL characters and trailing decimal zeros, building random strings from UUID
 * hex, formatting the current time and percentages, and checking for emptiness. isEmpty is the
 * shared guard: count, replace, cut and replaceTheTailZero use it on their key or input, and
 * MathUtils.toBigDecimal relies on it too. The methods are static and independent, with no shared
 * state.
 */
package com.cymenia.horoscope;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class StringUtils
{
    public static final String UTF_8 = "UTF-8";
    
    /**
     * The search resumes one character after each hit, so overlapping matches count: count("aaa",
     * "aa") is 2. An empty key returns 0.
     */
    public static int count(final String str, final String key) {
        if (isEmpty(key)) {
            return 0;
        }
        int c = 0;
        for (int p = str.indexOf(key); p > -1; ++c, p = str.indexOf(key, p + 1)) {}
        return c;
    }
    
    /**
     * An empty key returns str unchanged; replace("aaa", "a", "b") rewrites each occurrence in
     * turn to give "bbb".
     */
    public static String replace(String str, final String key, final String value) {
        if (isEmpty(key)) {
            return str;
        }
        // continue after the inserted value so a value containing the key is not replaced again
        for (int pos = str.indexOf(key); pos > -1; pos = str.indexOf(key, pos + String.valueOf(value).length())) {
            str = str.substring(0, pos) + value + str.substring(pos + key.length());
        }
        return str;
    }
    
    /**
     * Returns the text between the first l and the next r after it: cut("a[b]c", "[", "]") is "b".
     * Missing markers give "", while empty markers return str.
     */
    public static String cut(final String str, final String l, final String r) {
        if (isEmpty(l)) {
            return str;
        }
        if (isEmpty(r)) {
            return str;
        }
        final int posLeft = str.indexOf(l);
        if (posLeft == -1) {
            return "";
        }
        final int posRight = str.indexOf(r, posLeft + l.length());
        if (posRight == -1) {
            return "";
        }
        return str.substring(posLeft + l.length(), posRight);
    }
    
    /**
     * Unlike cut, a missing marker returns str unchanged.
     */
    public static String replace(final String str, final String l, final String r, final String v) {
        if (isEmpty(l)) {
            return str;
        }
        if (isEmpty(r)) {
            return str;
        }
        final int posLeft = str.indexOf(l);
        if (posLeft == -1) {
            return str;
        }
        final int posRight = str.indexOf(r, posLeft + l.length());
        if (posRight == -1) {
            return str;
        }
        // Replaces from the start of l through the end of r: replace("a<<x>>b", "<<", ">>", "y")
        // gives "ayb".
        return str.substring(0, posLeft) + v + str.substring(posRight + r.length());
    }
    
    /**
     * Removes every '\0' character, rescanning from the start after each removal.
     */
    public static String trimNUL(String str) {
        for (int p = str.indexOf(String.valueOf('\0')); p > -1; p = str.indexOf(String.valueOf('\0'))) {
            str = str.substring(0, p) + str.substring(p + 1);
        }
        return str;
    }
    
    /**
     * Returns the first length characters of a dash-free UUID, which has 32 lowercase hex digits,
     * so longer requests are capped at 32.
     */
    public static String random(final int length) {
        final String s = UUID.randomUUID().toString().replaceAll("-", "");
        return s.substring(0, length > s.length() ? s.length() : length);
    }
    
    /**
     * Picks a length from min to min + |max − min| inclusive, so (4, 8) gives 4 to 8 characters,
     * then cuts it from a dash-free UUID as random(int) does.
     */
    public static String random(final int min, final int max) {
        final int t = Math.abs(max - min);
        final int length = min + new Random().nextInt(t + 1);
        final String s = UUID.randomUUID().toString().replaceAll("-", "");
        return s.substring(0, length > s.length() ? s.length() : length);
    }
    
    public static String uuid() {
        return UUID.randomUUID().toString();
    }
    
    public static boolean isNull(final String str) {
        return str == null || str.equals("");
    }
    
    /**
     * Formats the current moment with the given pattern in the default locale and time zone.
     */
    public static String getTime(final String simpleDateFormat) {
        final Date date = Calendar.getInstance().getTime();
        final SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat);
        return sdf.format(date);
    }
    
    /**
     * Formats y / z as a percentage with two decimals, e.g. (1, 3) gives "33.33%".
     */
    public static String myPercent(final int y, final int z) {
        return new DecimalFormat("##.00%").format(y * 1.0 / z);
    }
    
    /**
     * Only strings with a point after the first character are changed: trailing zeros and then a
     * bare trailing point are removed, so "1.500" becomes "1.5" and "2.000" becomes "2".
     */
    public static String replaceTheTailZero(final String str) {
        if (isEmpty(str)) {
            return str;
        }
        if (str.indexOf(".") > 0) {
            String value = str.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
            return value;
        }
        return str;
    }
    
    /**
     * Also treats whitespace-only text as empty, unlike isNull and isEmpty.
     */
    public static boolean validationIsNull(final String str) {
        return isEmpty(str) || str.trim().length() == 0;
    }
    
    public static boolean isEmpty(final String str) {
        return str == null || str.equals("");
    }
}
