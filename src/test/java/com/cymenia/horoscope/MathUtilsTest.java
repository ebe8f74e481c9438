/*
 * Pins how MathUtils parses text with fallbacks, does BigDecimal and text arithmetic with null or
 * blank operands, finds extremes while skipping nulls and NaN, draws random numbers in bounds, and
 * truncates doubles for display. Each test is independent and calls static methods only.
 */
package com.cymenia.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class MathUtilsTest
{
    /**
     * Building from text keeps the scale, and assertEquals uses BigDecimal.equals, which is
     * scale-sensitive, so bd("1.50") and bd("1.5") are different expectations.
     */
    private static BigDecimal bd(final String value) {
        return new BigDecimal(value);
    }

    /**
     * Passes only when the call throws a RuntimeException; the AssertionError from fail is an
     * Error, so the catch does not swallow it.
     */
    private static void assertThrows(final Runnable call) {
        try {
            call.run();
            fail("expected an exception");
        }
        catch (RuntimeException expected) {
        }
    }

    @Test
    public void parsingFallsBackToTheDefault() {
        assertEquals(12, MathUtils.parseInt("12", 0));
        assertEquals(7, MathUtils.parseInt(null, 7));
        assertEquals(-1, MathUtils.toInt("12x", -1));
        assertEquals(9000000000L, MathUtils.toLong("9000000000", 0));
        assertEquals(1.5f, MathUtils.toFloat("1.5", 0f), 0f);
        assertEquals(2.5, MathUtils.toDouble(" 2.5", 0), 0);
        assertEquals(-3.0, MathUtils.toDouble(null, -3), 0);
        assertEquals(bd("1.50"), MathUtils.toBigDecimal("1.50"));
        // Unparseable text falls back to ONE while empty text gives null, so the two cases must
        // not be merged.
        assertEquals(BigDecimal.ONE, MathUtils.toBigDecimal("x"));
        assertNull(MathUtils.toBigDecimal(""));
    }

    @Test
    public void randomIntegersStayInRange() {
        // Upper bounds are exclusive: randomInt(3, 6) may give 3, 4 or 5 but never 6.
        for (int i = 0; i < 100; ++i) {
            final int a = MathUtils.randomInt(5);
            final int b = MathUtils.randomInt(3, 6);
            final int c = MathUtils.randomNumber(3, 6);
            assertTrue(a >= 0 && a < 5 && b >= 3 && b < 6 && c >= 3 && c < 6);
            assertTrue(MathUtils.randomNumber(6).matches("[0-9]{6}"));
        }
    }

    @Test
    public void randomNumberSkipsExcludedValues() {
        for (int i = 0; i < 50; ++i) {
            // Of 0, 1 and 2, only 1 is not excluded, so every one of the 50 draws must be 1.
            assertEquals(1, MathUtils.randomNumber(0, 3, new Integer[] { 0, 2 }));
        }
        // Both candidates, 0 and 1, are excluded, and the call is expected to throw.
        assertThrows(() -> MathUtils.randomNumber(0, 2, new Integer[] { 0, 1 }));
    }

    @Test
    public void bigDecimalArithmeticDefaultsNulls() {
        assertEquals(bd("2"), MathUtils.add(null, bd("2")));
        assertEquals(bd("5"), MathUtils.subtract(bd("5"), null));
        assertEquals(bd("3"), MathUtils.multiply(null, bd("3")));
        // The two-argument form rounds to two places, so 2/3 gives 0.67, and a zero divisor
        // returns the dividend unchanged.
        assertEquals(bd("0.67"), MathUtils.divide(bd("2"), bd("3")));
        assertEquals(bd("5"), MathUtils.divide(bd("5"), BigDecimal.ZERO));
        assertEquals(bd("0.3333"), MathUtils.divide(bd("1"), bd("3"), 4));
        assertEquals(BigDecimal.ZERO, MathUtils.divide(null, bd("3"), 4));
        // A null divisor returns the dividend rescaled, so 2.5 becomes 2.50, while a zero divisor
        // or a negative scale throws.
        assertEquals(bd("2.50"), MathUtils.divide(bd("2.5"), null, 2));
        assertThrows(() -> MathUtils.divide(bd("1"), BigDecimal.ZERO, 2));
        assertThrows(() -> MathUtils.divide(bd("1"), bd("3"), -1));
    }

    @Test
    public void textArithmeticReadsBlankAndUnparseableOperands() {
        // The unparseable "x" is read through the ONE fallback, so 2 + 1 gives "3"; blank or null
        // operands count as absent, so " " + 1.5 gives "1.5".
        assertEquals("3", MathUtils.add("2", "x"));
        assertEquals("1.5", MathUtils.add(" ", "1.5"));
        assertEquals("2.5", MathUtils.subtract("5", "2.5"));
        assertEquals("-4", MathUtils.subtract(null, "4"));
        assertEquals("4", MathUtils.multiply("", "4"));
        assertEquals("0.25", MathUtils.divide("1", "4"));
        assertEquals("0.25", MathUtils.divide(null, "4"));
        assertEquals("0", MathUtils.divide(null, "4", 2));
        // An empty divisor returns the dividend at the requested scale, "2.00"; a divisor of "0"
        // throws, unlike the BigDecimal overload.
        assertEquals("2.00", MathUtils.divide("2", "", 2));
        assertThrows(() -> MathUtils.divide("1", "0"));
    }

    @Test
    public void sumAndAvgSkipNullsButCountThemInTheMean() {
        assertEquals(bd("6"), MathUtils.sum(null, bd("2"), null, bd("4")));
        // Nulls still count toward the mean's divisor: (2 + nothing) / 2 gives 1.00.
        assertEquals(bd("1.00"), MathUtils.avg(bd("2"), null));
        assertEquals(BigDecimal.ZERO, MathUtils.avg(new BigDecimal[0]));
        // The blank adds nothing and "x" adds 1, so 1 + 2 + 1 gives "4".
        assertEquals("4", MathUtils.sum("1", "2", " ", "x"));
        assertEquals("2", MathUtils.sum("2"));
        assertEquals("2.00", MathUtils.avg("4", ""));
        assertEquals("0", MathUtils.avg(new String[0]));
    }

    @Test
    public void maxAndMinIgnoreNullsAndBlanks() {
        assertEquals(bd("9"), MathUtils.max(bd("1"), bd("9"), null, bd("4")));
        assertEquals(bd("1"), MathUtils.min(bd("5"), null, bd("1")));
        assertEquals(bd("9"), MathUtils.maxArr(bd("4"), bd("9")));
        assertEquals(bd("4"), MathUtils.minArr(bd("4"), bd("9")));
        assertNull(MathUtils.maxArr(new BigDecimal[0]));
        assertEquals("1.50", MathUtils.maxArr("1.50", "", "1.2"));
        assertEquals("1.2", MathUtils.minArr("1.50", "", "1.2"));
        assertEquals("5.5", MathUtils.max("1", " 5.5 ", "2"));
        assertEquals("2.5", MathUtils.min("3", " 2.5 "));
        assertEquals("7", MathUtils.max("7"));
        assertNull(MathUtils.min(" ", "1"));
        assertNull(MathUtils.minArr(new String[0]));
    }

    @Test
    public void nanAwareMaxAndMinSkipNaN() {
        // A NaN input is skipped, and NaN is returned only when every input is NaN.
        assertEquals(5f, MathUtils.getMax(Float.NaN, 5f), 0f);
        assertEquals(3f, MathUtils.getMax(new float[] { Float.NaN, 1f, 3f }), 0f);
        assertEquals(1f, MathUtils.getMin(new float[] { 4f, Float.NaN, 1f }), 0f);
        assertEquals(3.0, MathUtils.getMax(new double[] { 1.0, Double.NaN, 3.0 }), 0);
        assertEquals(5.0, MathUtils.getMin(Double.NaN, 5.0), 0);
        assertEquals(2.0, MathUtils.getMin(new double[] { Double.NaN, 5.0, 2.0 }), 0);
        assertTrue(Double.isNaN(MathUtils.getMin(Double.NaN, Double.NaN)));
        assertTrue(Float.isNaN(MathUtils.getMax(new float[] { Float.NaN, Float.NaN })));
    }

    @Test
    public void nanAwareMaxAndMinRejectNullOrEmptyArrays() {
        // Unlike max and min, these array forms throw on null or empty input instead of returning
        // null.
        assertThrows(() -> MathUtils.getMax((float[])null));
        assertThrows(() -> MathUtils.getMax(new double[0]));
        assertThrows(() -> MathUtils.getMin((double[])null));
        assertThrows(() -> MathUtils.getMin(new float[0]));
    }

    @Test
    public void doubleArithmeticReadsNaNAsZero() {
        // NaN counts as zero, so 1.5 + NaN gives 1.5.
        assertEquals(1.5, MathUtils.sumDouble(1.5, Double.NaN), 0);
        assertEquals(3.5, MathUtils.subtractDouble(5, 1.5), 0);
        assertEquals(10.0, MathUtils.multiplyDouble(2.5, 4), 0);
        assertEquals(3.0, MathUtils.divideDouble(6, 2), 0);
        assertEquals(0.5, MathUtils.divideDouble(1, 2), 0);
        assertEquals(3.0, MathUtils.divideDouble(7.5, 2.5), 0);
        // No rounding is applied, so the result must equal the plain double quotient 1.0 / 3.
        assertEquals(1.0 / 3, MathUtils.divideDouble(1, 3), 0);
    }

    @Test
    public void formatDoubleTruncates() {
        // Extra digits are cut off, not rounded (2.999 gives "2.99"), and no zeros are padded (1.5
        // stays "1.5"), but 0.0001 at one place gives "0.0".
        assertEquals("2.99", MathUtils.formatDouble(2.999, 2));
        assertEquals("2", MathUtils.formatDouble(2.999, 0));
        assertEquals("1.5", MathUtils.formatDouble(1.5, 2));
        assertEquals("0.0", MathUtils.formatDouble(0.0001, 1));
    }
}
