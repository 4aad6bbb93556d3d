/*
 * Replaces digits one character at a time in a buffer sized to the input, so the result has the
 * input's length.
 */
package util;

/** Writes numbers in Devanagari digits. */
public final class NumberFormatter {

    private static final String DEVANAGARI_DIGITS = "०१२३४५६७८९";

    private NumberFormatter() {
    }

    /** The text with each ASCII digit turned into its Devanagari digit, other characters as they are. */
    public static String format(String text) {
        StringBuilder formatted = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Example: for '7', c - '0' is 7, which picks ७ from the digit string.
            formatted.append(c >= '0' && c <= '9' ? DEVANAGARI_DIGITS.charAt(c - '0') : c);
        }
        return formatted.toString();
    }
}
