package com.util.common;

/**
 * Simple string utilities.
 */
public final class StringUtils {

    /**
     * Joins the elements in double quotes, separated by commas.
     * @param eles:String[]
     * @return String
     */
    public static String join(String[] eles) {
        // Null input throws; an empty array gives "" with zero capacity.
        int totalCount = eles.length;
        // Capacity guesses every element is as long as the first, plus two quotes and a comma; for
        // ["ab","c"] that is (2 + 3) * 2 = 10.
        int start = totalCount == 0 ? 0 : eles[0].length();
        int capacity = (start + 3) * totalCount;

        StringBuilder builder = new StringBuilder(capacity);
        for (int i = 0; i < totalCount; ++i) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('"');
            // A null element appends "null" between the quotes.
            builder.append(eles[i]);
            builder.append('"');
        }

        return builder.toString();
    }

    /**
     * Join with a separator.
     * @param eles String[]
     * @param separator String
     * @return String.
     */
    public static String join(String[] eles, String separator) {
        if (null == eles) {
            return null;
        }
        int totalCount = eles.length;
        int separatorLen = 0;
        // A null or empty separator adds nothing to the size estimate.
        if (!((null == separator) || (separator.equals("")))) {
            separatorLen = separator.length();
        }

        // Sizes from the first element plus separator, using 16 when it is null; for ["ab","c"]
        // with "," that is (2 + 1) * 2 = 6.
        int startLen = totalCount == 0 ? 0
                : ((eles[0] == null ? 16 : eles[0].length()) + separatorLen);
        int capacity = startLen * totalCount;

        StringBuilder b = new StringBuilder(capacity);
        for (int i = 0; i < totalCount; ++i) {
            if (i > 0) {
                // A null separator is appended as the text "null", despite counting as zero length
                // above.
                b.append(separator);
            }

            // Null elements add nothing, but their separators still appear: [null,"a"] with ","
            // gives ",a".
            if (null != eles[i]) {
                b.append(eles[i]);
            }
        }
        return b.toString();
    }

    /**
     * Whether is empty.
     * @param str String.
     * @return boolean
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as non-empty.
        return str == null || "".equals(str);
    }

    /**
     * Strip non-printable characters.
     * @param input String.
     * @return String ignoring non-printable ones.
     */
    public static String stripNonPrintable(String input) {
        // Null input throws at input.length().
        StringBuilder result = new StringBuilder();
        char ch;
        for (int i = 0, strLength = input.length(); i < strLength; i++) {
            ch = input.charAt(i);
            // Keeps only printable ASCII, codes 32 (space) to 126; tabs, newlines and every
            // non-ASCII character are dropped.
            if (ch > 31 && ch < 127) {
                result.append(ch);
            }
        }
        return result.toString();
    }

}
