/*
 * Inserts a comma every three digits into the integer part of a numeric string, leaving any
 * fraction after the first '.' and a leading minus sign as they are. The integer part is reversed,
 * cut into three-character groups from the front, then reversed back, so "-1234567.89" becomes
 * "-1,234,567.89".
 */
package com.telvevan.atihamrah.util;

public class ThousandsSeparator {

    public static String addThousandsSeparators(String numericString) {
        String result;
        // Null and blank input are returned as given, so callers get back null or the same
        // whitespace string.
        if (numericString == null || numericString.trim().equals(""))
            return numericString;
        StringBuffer numeric = new StringBuffer();
        String fraction = "";
        boolean isFraction = false;
        int fractionDotIndex = numericString.indexOf(".");
        if (fractionDotIndex != -1) {
            isFraction = true;
            fraction = numericString.substring(fractionDotIndex);
            numericString = numericString.substring(0, fractionDotIndex);
        }
        StringBuffer stringInversion = new StringBuffer(numericString.trim());
        stringInversion.reverse();
        String numberAsReversedString = stringInversion.toString();
        // determine if negative
        boolean isNegative = false;
        if (numberAsReversedString.endsWith("-")) {
            isNegative = true;
            // remove the sign
            numberAsReversedString = numberAsReversedString.substring(0, numberAsReversedString.length() - 1);
        }
        for (int i = 0; i < numberAsReversedString.length(); i++) {
            // Each full group is appended once i reaches its end, so a reversed "7654321" yields
            // "765,432," here; the final group is added after the loop.
            if (i > 0 && (i % 3) == 0) {
                numeric.append(numberAsReversedString.substring(i - 3, i));
                numeric.append(",");
            }
        }
        int numberLength = numberAsReversedString.length();
        int mod = numberLength % 3;
        // A length that is a multiple of three leaves its last full group for this step; otherwise
        // only the mod leftover digits remain, e.g. "1" for length 7.
        if (numberLength >= 3 && mod == 0)
            numeric.append(numberAsReversedString.substring(numberLength - 3, numberLength));
        else
            numeric.append(numberAsReversedString.substring(numberLength - mod, numberLength));
        if (isNegative)
            result = "-" + numeric.reverse().toString();
        else
            result = numeric.reverse().toString();
        if (isFraction)
            result += fraction;
        return result;
    }
}
