/*
 * Spells an amount in capital words: it rounds to whole cents and spells the whole part by
 * recursive splits on billion, million, thousand and hundred, then writes the cents as two digits
 * over 100.
 */
package converter;

/**
 * Writes an amount the way it is spelled on a check, e.g. 1234.5 gives
 * "ONE THOUSAND TWO HUNDRED THIRTY-FOUR PESOS AND 50/100 ONLY".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"ZERO", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE", "TEN",
        "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN", "SEVENTEEN", "EIGHTEEN", "NINETEEN"};
    private static final String[] TENS = {"", "", "TWENTY", "THIRTY", "FORTY", "FIFTY", "SIXTY", "SEVENTY", "EIGHTY", "NINETY"};
    private static final long[] SCALES = {1000000000L, 1000000L, 1000L, 100L};
    private static final String[] SCALE_NAMES = {"BILLION", "MILLION", "THOUSAND", "HUNDRED"};

    public static String convert(double amount) {
        long cents = Math.round(amount * 100);
        return words(cents / 100) + " PESOS AND " + String.format("%02d", cents % 100) + "/100 ONLY";
    }

    private static String words(long number) {
        if (number < 20) {
            return ONES[(int) number];
        }
        if (number < 100) {
            return TENS[(int) (number / 10)] + (number % 10 == 0 ? "" : "-" + ONES[(int) (number % 10)]);
        }
        for (int i = 0; i < SCALES.length; i++) {
            if (number >= SCALES[i]) {
                // Example 1234: the thousand scale gives ONE THOUSAND plus words(234), which the
                // hundred scale turns into TWO HUNDRED THIRTY-FOUR.
                return words(number / SCALES[i]) + " " + SCALE_NAMES[i] + (number % SCALES[i] == 0 ? "" : " " + words(number % SCALES[i]));
            }
        }
        // Reached by no number, since any value of 100 or more meets the hundred scale.
        return "";
    }
}
