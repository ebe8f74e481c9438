/*
 * Each line prints a label and the result of one library call on fixed sample input; the calls
 * share no state and can run in any order. The results are the ones the tests in this document pin
 * down, such as -1 for the unparseable "12x" and "2.99" for 2.999 at two places.
 */
import com.cymenia.horoscope.MathUtils;
import com.cymenia.horoscope.StringUtils;

/**
 * Calls a handful of the library's jobs on sample values and prints each result.
 */
public class Example
{
    public static void main(final String[] args) {
        System.out.println("count: " + StringUtils.count("aries, taurus, aries", "aries"));
        System.out.println("replace: " + StringUtils.replace("Hello NAME", "NAME", "Leo"));
        System.out.println("cut: " + StringUtils.cut("<sign>Virgo</sign>", "<sign>", "</sign>"));
        // Eight hex digits that differ from run to run, so this line has no fixed expected output.
        System.out.println("random: " + StringUtils.random(8));
        System.out.println("myPercent: " + StringUtils.myPercent(1, 3));
        System.out.println("replaceTheTailZero: " + StringUtils.replaceTheTailZero("1.500"));
        System.out.println("toInt: " + MathUtils.toInt("12x", -1));
        System.out.println("add: " + MathUtils.add("1.25", "2.5"));
        System.out.println("avg: " + MathUtils.avg("2", "3", "7"));
        System.out.println("maxArr: " + MathUtils.maxArr("4", "9.5", "1"));
        System.out.println("divideDouble: " + MathUtils.divideDouble(6, 2));
        System.out.println("formatDouble: " + MathUtils.formatDouble(2.999, 2));
    }
}
