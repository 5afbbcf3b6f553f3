package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.List;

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
        String[] words = text.split(splitOnRegex);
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

        String[] numbers = text.split(splitOnRegex);
        for (String string : numbers) {
        	 	// Whitespace is not trimmed, so "1, 2" throws NumberFormatException on " 2".
        	 	result.add(Long.parseLong(string));
        }

        return result;
    }
    
}
