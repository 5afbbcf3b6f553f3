package com.meldaro.util;

import java.util.Comparator;

/**
 * Orders strings the way people read them: letters compare ignoring case, and runs of digits
 * compare by their numeric value, so "AA2" comes before "AA11" and "A05" sorts as 5. Nulls come
 * first.
 */
public class NaturalOrderComparator implements Comparator<String> {

    public int compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            // Two nulls are equal. One null sorts before any string.
            return s1 == null ? (s2 == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < s1.length() && j < s2.length()) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(j);
            if (Character.isDigit(c1) && Character.isDigit(c2)) {
                int end1 = endOfDigits(s1, i);
                int end2 = endOfDigits(s2, j);
                // Runs with the same value, such as "007" and "7", compare equal here, and the
                // characters after them decide.
                int result = compareNumbers(s1.substring(i, end1), s2.substring(j, end2));
                if (result != 0) {
                    return result;
                }
                i = end1;
                j = end2;
            } else {
                // Taking the lower case of the upper case makes letters that differ only in case
                // equal, even where the two mappings differ. The result is a char difference, not
                // only -1, 0 or 1.
                int result = Character.toLowerCase(Character.toUpperCase(c1)) - Character.toLowerCase(Character.toUpperCase(c2));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        // The shorter string, once all of it has matched, comes first.
        return (s1.length() - i) - (s2.length() - j);
    }

    private int endOfDigits(String string, int start) {
        int end = start;
        while (end < string.length() && Character.isDigit(string.charAt(end))) {
            end++;
        }
        return end;
    }

    /**
     * Compares two runs of digits by value, without parsing them, so runs of any length work.
     */
    private int compareNumbers(String digits1, String digits2) {
        String number1 = stripLeadingZeros(digits1);
        String number2 = stripLeadingZeros(digits2);
        // Once leading zeros are gone, the longer run is the larger number: "12" is longer than
        // "9", so "12" comes after "9".
        if (number1.length() != number2.length()) {
            return number1.length() - number2.length();
        }
        return number1.compareTo(number2);
    }

    private String stripLeadingZeros(String digits) {
        int start = 0;
        // Stops before the last digit, so "000" becomes "0" rather than an empty string.
        while (start < digits.length() - 1 && digits.charAt(start) == '0') {
            start++;
        }
        return digits.substring(start);
    }
}
