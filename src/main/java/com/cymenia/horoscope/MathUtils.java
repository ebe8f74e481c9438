/*
 * Null-tolerant numeric helpers: string and BigDecimal arithmetic, sums, averages, min/max,
 * lenient parsing, NaN-aware comparisons, double arithmetic routed through BigDecimal, decimal
 * truncation and random numbers. The string overloads normalise each operand, usually turning
 * blank text into an identity value and then passing it through number, which swaps unparseable
 * text for "1", before delegating to the BigDecimal overloads. Null BigDecimal operands are
 * likewise treated as 0 for addition and subtraction and as 1 for multiplication. The avg methods
 * build on sum and the scale-2 divide, and maxArr/minArr seed max/min with the first element. All
 * methods are static and share no state beyond the scale constant.
 */
package com.cymenia.horoscope;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MathUtils
{
    /**
     * Scale of two decimal places, used by the two-argument divide overloads and therefore by avg.
     */
    private static final int DEF_DIV_SCALE = 2;
    
    /**
     * Catches every exception, so null or malformed text such as "12a" returns defaultValue
     * instead of throwing.
     */
    public static int parseInt(final String number, final int defaultValue) {
        try {
            return Integer.parseInt(number);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }
    
    /**
     * Returns a value in [0, i) from a fresh Random; i must be positive or nextInt throws.
     */
    public static int randomInt(final int i) {
        return new Random().nextInt(i);
    }
    
    /**
     * Returns a value in [min, max), so (3, 6) yields 3, 4 or 5; max must exceed min because the
     * bound max − min must be positive.
     */
    public static int randomInt(final int min, final int max) {
        return min + new Random().nextInt(max - min);
    }
    
    /**
     * Checks text by parsing it as a double when it contains a decimal point, otherwise as a long,
     * and returns it unchanged if parsing succeeds; any failure substitutes "1", so "abc" counts
     * as 1 in later arithmetic.
     */
    private static String number(String number) {
        try {
            if (number.contains(".")) {
                Double.parseDouble(number);
            }
            else {
                Long.parseLong(number);
            }
        }
        catch (Exception e) {
            number = "1";
        }
        return number;
    }
    
    /**
     * Null operands count as zero, so add(null, 5) is 5.
     */
    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
        if (v1 == null) {
            v1 = BigDecimal.ZERO;
        }
        if (v2 == null) {
            v2 = BigDecimal.ZERO;
        }
        return v1.add(v2);
    }
    
    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2) {
        if (v1 == null) {
            v1 = BigDecimal.ZERO;
        }
        if (v2 == null) {
            v2 = BigDecimal.ZERO;
        }
        return v1.subtract(v2);
    }
    
    /**
     * Null operands count as one, the multiplicative identity, so multiply(null, 5) is 5.
     */
    public static BigDecimal multiply(BigDecimal v1, BigDecimal v2) {
        if (v1 == null) {
            v1 = BigDecimal.ONE;
        }
        if (v2 == null) {
            v2 = BigDecimal.ONE;
        }
        return v1.multiply(v2);
    }
    
    /**
     * A divisor equal to zero returns the dividend unchanged instead of throwing. Results keep two
     * decimals, rounded half up: 1 / 3 gives 0.33 and 2 / 3 gives 0.67.
     */
    public static BigDecimal divide(final BigDecimal v1, final BigDecimal v2) {
        if (v2.doubleValue() == 0.0) {
            return v1;
        }
        return v1.divide(v2, DEF_DIV_SCALE, RoundingMode.HALF_UP);
    }
    
    /**
     * A null dividend gives zero and a null divisor counts as one; a zero divisor or a negative
     * scale throws IllegalArgumentException. Rounds half up to scale places, e.g. 10 / 3 at scale
     * 4 is 3.3333.
     */
    public static BigDecimal divide(BigDecimal v1, BigDecimal v2, final Integer scale) {
        if (v1 == null) {
            return BigDecimal.ZERO;
        }
        if (v2 == null) {
            v2 = BigDecimal.ONE;
        }
        if (v2.compareTo(BigDecimal.ZERO) == 0) {
            throw new IllegalArgumentException("除数不能为0");
        }
        if (scale < 0) {
            throw new IllegalArgumentException("精确度不能小于0");
        }
        return v1.divide(v2, scale, RoundingMode.HALF_UP);
    }
    
    /**
     * Blank operands become "0" and unparseable ones become "1" via number, so add("abc", "2")
     * returns "3".
     */
    public static String add(String v1, String v2) {
        if (isBlank(v1)) {
            v1 = "0";
        }
        if (isBlank(v2)) {
            v2 = "0";
        }
        v1 = number(v1);
        v2 = number(v2);
        return String.valueOf(add(new BigDecimal(v1.trim()), new BigDecimal(v2.trim())));
    }
    
    public static String subtract(String v1, String v2) {
        if (isBlank(v1)) {
            v1 = "0";
        }
        if (isBlank(v2)) {
            v2 = "0";
        }
        v1 = number(v1);
        v2 = number(v2);
        return String.valueOf(subtract(new BigDecimal(v1.trim()), new BigDecimal(v2.trim())));
    }
    
    /**
     * Blank operands become "1" so they leave the product unchanged; unparseable ones also become
     * "1".
     */
    public static String multiply(String v1, String v2) {
        if (isBlank(v1)) {
            v1 = "1";
        }
        if (isBlank(v2)) {
            v2 = "1";
        }
        v1 = number(v1);
        v2 = number(v2);
        return String.valueOf(multiply(new BigDecimal(v1.trim()), new BigDecimal(v2.trim())));
    }
    
    /**
     * Goes through the scaled overload, so unlike divide(BigDecimal, BigDecimal) a zero divisor
     * throws here; "1" / "3" gives "0.33".
     */
    public static String divide(String v1, String v2) {
        return divide(number(v1), number(v2), DEF_DIV_SCALE);
    }
    
    /**
     * Only null is special-cased here; empty or malformed text reaches number and becomes "1".
     */
    public static String divide(String v1, String v2, final Integer scale) {
        if (v1 == null) {
            return "0";
        }
        if (v2 == null) {
            v2 = "1";
        }
        v1 = number(v1);
        v2 = number(v2);
        return String.valueOf(divide(new BigDecimal(v1.trim()), new BigDecimal(v2.trim()), scale));
    }
    
    /**
     * A null starting value counts as zero, and null list entries are skipped.
     */
    public static BigDecimal sum(BigDecimal v1, final BigDecimal... valList) {
        if (v1 == null) {
            v1 = BigDecimal.ZERO;
        }
        if (valList != null && valList.length != 0) {
            for (final BigDecimal val : valList) {
                if (val != null) {
                    v1 = v1.add(val);
                }
            }
        }
        return v1;
    }
    
    /**
     * Blank entries are skipped and invalid ones count as 1, so sum("1", "2", null, "x") is "4".
     * With no extra values, the normalised v1 is returned as text without BigDecimal conversion.
     */
    public static String sum(String v1, final String... valList) {
        String rs;
        if (isBlank(v1)) {
            v1 = "0";
        }
        v1 = number(v1);
        rs = v1;
        if (valList != null && valList.length != 0) {
            BigDecimal v2 = new BigDecimal(v1.trim());
            for (final String val : valList) {
                if (!isBlank(val)) {
                    rs = number(val);
                    v2 = add(v2, new BigDecimal(rs.trim()));
                }
            }
            rs = String.valueOf(v2);
        }
        return rs;
    }
    
    /**
     * Divides by the full array length, so null entries count as zero values: avg(2, null, 4) is 6
     * / 3 = 2.00, with scale 2 from divide.
     */
    public static BigDecimal avg(final BigDecimal... valList) {
        if (valList == null || valList.length == 0) {
            return BigDecimal.ZERO;
        }
        return divide(sum(BigDecimal.ZERO, valList), new BigDecimal(valList.length));
    }
    
    /**
     * Blank entries are skipped by sum but still counted in the length; avg("1", "2") sums to "3"
     * and divides by "2", giving "1.50".
     */
    public static String avg(final String... valList) {
        if (valList == null || valList.length == 0) {
            return "0";
        }
        return divide(sum("0", valList), String.valueOf(valList.length));
    }
    
    /**
     * maxBigDecimal is the starting candidate and is returned as is when the list is empty; null
     * entries are skipped, and a value replaces the candidate only when it is strictly greater.
     */
    public static BigDecimal max(BigDecimal maxBigDecimal, final BigDecimal... valList) {
        if (valList == null || valList.length == 0) {
            return maxBigDecimal;
        }
        for (final BigDecimal val : valList) {
            if (val != null && val.compareTo(maxBigDecimal) > 0) {
                maxBigDecimal = val;
            }
        }
        return maxBigDecimal;
    }
    
    /**
     * Seeds max with the first element, which is then compared against itself without effect;
     * returns null for a null or empty array.
     */
    public static BigDecimal maxArr(final BigDecimal... valList) {
        if (valList == null || valList.length == 0) {
            return null;
        }
        return max(valList[0], valList);
    }
    
    /**
     * Mirror of max: keeps the candidate unless a non-null entry is strictly smaller.
     */
    public static BigDecimal min(BigDecimal minBigDecimal, final BigDecimal... valList) {
        if (valList == null || valList.length == 0) {
            return minBigDecimal;
        }
        for (final BigDecimal val : valList) {
            if (val != null && val.compareTo(minBigDecimal) < 0) {
                minBigDecimal = val;
            }
        }
        return minBigDecimal;
    }
    
    public static BigDecimal minArr(final BigDecimal... valList) {
        if (valList == null || valList.length == 0) {
            return null;
        }
        return min(valList[0], valList);
    }
    
    /**
     * Returns null when v1 is blank. Blank entries are skipped, invalid ones count as 1, and ties
     * keep the earlier value's form: max("1.50", "1.5") returns "1.50" because 1.5 is not greater.
     */
    public static String max(String v1, final String... valList) {
        if (isBlank(v1)) {
            return null;
        }
        v1 = number(v1);
        String rs = v1;
        if (valList != null) {
            if (valList.length == 0) {
                rs = v1;
            }
            else {
                BigDecimal maxBigDecimal = new BigDecimal(v1.trim());
                for (final String val : valList) {
                    if (!isBlank(val) && new BigDecimal(number(val).trim()).compareTo(maxBigDecimal) > 0) {
                        v1 = number(val);
                        maxBigDecimal = new BigDecimal(v1.trim());
                    }
                }
                rs = String.valueOf(maxBigDecimal);
            }
        }
        return rs;
    }
    
    public static String maxArr(final String... valList) {
        if (valList == null || valList.length == 0) {
            return null;
        }
        return max(valList[0], valList);
    }
    
    /**
     * Same rules as the string max with the comparison reversed; with a non-empty list the result
     * is the BigDecimal text of the smallest value.
     */
    public static String min(String v1, final String... valList) {
        if (isBlank(v1)) {
            return null;
        }
        v1 = number(v1);
        String rs = v1;
        if (valList != null) {
            if (valList.length == 0) {
                rs = v1;
            }
            else {
                BigDecimal minBigDecimal = new BigDecimal(v1.trim());
                for (final String val : valList) {
                    if (!isBlank(val) && new BigDecimal(number(val).trim()).compareTo(minBigDecimal) < 0) {
                        v1 = number(val);
                        minBigDecimal = new BigDecimal(v1.trim());
                    }
                }
                rs = String.valueOf(minBigDecimal);
            }
        }
        return rs;
    }
    
    public static String minArr(final String... valList) {
        if (valList == null || valList.length == 0) {
            return null;
        }
        return min(valList[0], valList);
    }
    
    /**
     * Treats whitespace-only text as blank, unlike StringUtils.isEmpty.
     */
    private static boolean isBlank(final String str) {
        return str == null || str.trim().length() == 0;
    }
    
    /**
     * Only null and "" return null; other text goes through number, so whitespace-only or
     * malformed text becomes 1.
     */
    public static BigDecimal toBigDecimal(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        str = number(str);
        return new BigDecimal(str);
    }
    
    /**
     * Null, and any text that Double.parseDouble rejects, return defaultValue; toFloat, toLong and
     * toInt below follow the same pattern.
     */
    public static double toDouble(final String str, final double defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(str);
        }
        catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }
    
    public static float toFloat(final String str, final float defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(str);
        }
        catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }
    
    /**
     * Unlike parseInt above, only NumberFormatException is caught; null is handled by the explicit
     * check first.
     */
    public static long toLong(final String str, final long defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str);
        }
        catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }
    
    public static int toInt(final String str, final int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str);
        }
        catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }
    
    /**
     * NaN arguments are ignored: a NaN on one side yields the other value, and only two NaNs give
     * NaN.
     */
    public static float getMax(final float a, final float b) {
        if (Float.isNaN(a)) {
            return b;
        }
        if (Float.isNaN(b)) {
            return a;
        }
        return Math.max(a, b);
    }
    
    /**
     * Folds the pairwise getMax over the array, so NaN entries are skipped unless all are NaN:
     * {NaN, 2, 1} gives 2. Null or empty arrays throw IllegalArgumentException.
     */
    public static float getMax(final float[] array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        }
        if (array.length == 0) {
            throw new IllegalArgumentException("Array cannot be empty.");
        }
        float max = array[0];
        for (int j = 1; j < array.length; ++j) {
            max = getMax(array[j], max);
        }
        return max;
    }
    
    public static double getMax(final double[] array) {
        if (array == null) {
            throw new IllegalArgumentException("The Array must not be null");
        }
        if (array.length == 0) {
            throw new IllegalArgumentException("Array cannot be empty.");
        }
        double max = array[0];
        for (int j = 1; j < array.length; ++j) {
            max = getMax(array[j], max);
        }
        return max;
    }
    
    public static double getMax(final double a, final double b) {
        if (Double.isNaN(a)) {
            return b;
        }
        if (Double.isNaN(b)) {
            return a;
        }
        return Math.max(a, b);
    }
    
    /**
     * Same NaN handling as getMax, returning the smaller value.
     */
    public static float getMin(final float a, final float b) {
        if (Float.isNaN(a)) {
            return b;
        }
        if (Float.isNaN(b)) {
            return a;
        }
        return Math.min(a, b);
    }
    
    /**
     * Null or empty arrays throw IllegalArgumentException; NaN entries are skipped as in
     * getMax(float[]).
     */
    public static float getMin(final float[] array) {
        if (array == null) {
            throw new IllegalArgumentException("数组不能为null。");
        }
        if (array.length == 0) {
            throw new IllegalArgumentException("数组不能为空。");
        }
        float min = array[0];
        for (int i = 1; i < array.length; ++i) {
            min = getMin(array[i], min);
        }
        return min;
    }
    
    public static double getMin(final double[] array) {
        if (array == null) {
            throw new IllegalArgumentException("数组不能为null。");
        }
        if (array.length == 0) {
            throw new IllegalArgumentException("数组不能为空。");
        }
        double min = array[0];
        for (int i = 1; i < array.length; ++i) {
            min = getMin(array[i], min);
        }
        return min;
    }
    
    public static double getMin(double a, double b) {
        if (Double.isNaN(a)) {
            return b;
        }
        if (Double.isNaN(b)) {
            return a;
        }
        return Math.min(a, b);
    }
    
    /**
     * NaN operands become 0, both values are converted exactly with the BigDecimal double
     * constructor, and the quotient is rounded to 34 significant digits (DECIMAL128) before
     * converting back; a divisor of 0, including a NaN divisor, makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public static double divideDouble(double v1, double v2) {
        v1 = nanToZero(v1);
        v2 = nanToZero(v2);
        final BigDecimal b1 = new BigDecimal(v1);
        final BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, MathContext.DECIMAL128).doubleValue();
    }
    
    public static double multiplyDouble(double v1, double v2) {
        v1 = nanToZero(v1);
        v2 = nanToZero(v2);
        final BigDecimal b1 = new BigDecimal(v1);
        final BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }
    
    public static double subtractDouble(double v1, double v2) {
        v1 = nanToZero(v1);
        v2 = nanToZero(v2);
        final BigDecimal b1 = new BigDecimal(v1);
        final BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }
    
    /**
     * NaN operands count as 0, so sumDouble(Double.NaN, 2.5) is 2.5; the exact BigDecimal sum is
     * rounded once by doubleValue.
     */
    public static double sumDouble(double v1, double v2) {
        v1 = nanToZero(v1);
        v2 = nanToZero(v2);
        final BigDecimal b1 = new BigDecimal(v1);
        final BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }
    
    private static double nanToZero(final double d) {
        return Double.isNaN(d) ? 0.0 : d;
    }
    
    private static float nanToZero(final float d) {
        return Float.isNaN(d) ? 0.0f : d;
    }
    
    /**
     * Truncates rather than rounds to len decimals: 3.14159 with len 2 keeps "3.14", and 2.999
     * with len 1 gives "2.9". NaN is formatted as 0.
     */
    public static String formatDouble(final double v, final int len) {
        String doubleStr = "" + nanToZero(v);
        // Exponent notation such as 1.0E-5 is expanded to plain digits ("0.000010") so the decimal
        // point can be located.
        if (doubleStr.indexOf("E") != -1) {
            doubleStr = BigDecimal.valueOf(v).toPlainString();
        }
        int pos;
        if (doubleStr.indexOf(".") != -1) {
            pos = doubleStr.indexOf(".");
        }
        else {
            pos = doubleStr.indexOf(",");
        }
        if (pos == -1) {
            return doubleStr;
        }
        // len 0 drops the point and all decimals, so 3.9 gives "3".
        if (len == 0) {
            return doubleStr.substring(0, pos);
        }
        // end covers the point plus len digits and is clamped to the string length; the slice is
        // parsed back to a double, which drops trailing zeros ("3.10" becomes "3.1").
        int end = pos + len + 1;
        if (end >= doubleStr.length()) {
            end = doubleStr.length();
        }
        final String result = doubleStr.substring(0, end);
        return String.valueOf(Double.parseDouble(result));
    }
    
    /**
     * Each character is an independent digit from 0 to 9, so leading zeros are possible; a length
     * of 0 or less gives an empty string.
     */
    public static String randomNumber(final int length) {
        final StringBuffer digits = new StringBuffer();
        for (int i = 0; i < length; ++i) {
            digits.append((int)Math.floor(Math.random() * 10.0));
        }
        return digits.toString();
    }
    
    /**
     * The result lies in [min, min + |max − min|), so (2, 5) gives 2, 3 or 4; max itself is never
     * returned.
     */
    public static int randomNumber(final int min, final int max) {
        final int t = Math.abs(max - min);
        return (int)Math.floor(Math.random() * t) + min;
    }
    
    public static int randomNumber(final int min, final int max, final Integer[] notin) {
        // Guards the retry loop below, which needs some value left to draw; e.g. min 0 and max 3
        // with three exclusions throws RuntimeException.
        if (notin.length >= max - min) {
            throw new RuntimeException("notin数组的元素已经把可以随机的都排除了，无法得到随机数!");
        }
        final List<Integer> notinList = Arrays.asList(notin);
        int number;
        // draw again until the number is not one of the excluded values
        do {
            number = randomNumber(min, max);
        } while (notinList.contains(number));
        return number;
    }
}
