package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ListParser {

    /**
     * Break <code>text</code> on <code>splitOnRegex</code> and return a list
     * of the strings.
     */
    public static List<String> listOfStrings(String text, String splitOnRegex) {
        List<String> result = new ArrayList<String>();

        // Null or empty text gives an empty list instead of [""].
        if (text == null || text.equals("")) {
            return result;
        }

        // String.split drops trailing empty strings, so "1,2," gives two elements.
        String[] words = split(text, splitOnRegex);
        for (String string : words) {
            result.add(string);
        }

        return result;
    }
    
    /**
     * Break <code>text</code> on <code>splitOnRegex</code> and return a list
     * of the parsed longs.
     */
    public static List<Long> listOfLongs(String text, String splitOnRegex) {
        List<Long> result = new ArrayList<Long>();

        if (text == null || text.equals("")) {
            return result;
        }

        String[] numbers = split(text, splitOnRegex);
        for (String string : numbers) {
        	 	// Whitespace is not trimmed, so "1, 2" throws NumberFormatException on " 2".
        	 	result.add(Long.parseLong(string));
        }

        return result;
    }

    /**
     * String.split that keeps the leading empty string a zero-width match at the start gives, so
     * "a" split on "" is "" then "a" on every Java version.
     */
    private static String[] split(String text, String regex) {
        String[] parts = text.split(regex);
        java.util.regex.Matcher start = Pattern.compile(regex).matcher(text);
        if (start.lookingAt() && start.end() == 0 && (parts.length == 0 || !parts[0].equals(""))) {
            String[] withLeading = new String[parts.length + 1];
            withLeading[0] = "";
            System.arraycopy(parts, 0, withLeading, 1, parts.length);
            return withLeading;
        }
        return parts;
    }
}
