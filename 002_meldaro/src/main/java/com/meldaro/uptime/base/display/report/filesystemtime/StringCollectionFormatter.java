/*
 * Collects strings in a sorted, duplicate-free set and passes them to Imploder with a ", "
 * separator, optionally cutting the result to a width.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.util.Imploder;

import java.util.Set;
import java.util.TreeSet;

public class StringCollectionFormatter {
    private final Set<String> strings = new TreeSet<String>();

    public void addString(String string) {
        strings.add(string);
    }
    
    public String format() {
        if(strings == null) return null;
        return Imploder.implode(", ", strings);
    }

    /**
     * If format returns "alpha, beta, gamma" and length is 10, the cut "alpha, bet" is trimmed
     * back to its last comma, giving "alpha, ...". A single over-long entry becomes just "...".
     * The appended ", ..." can make the result longer than length.
     */
    public String formatWithLength(int length) {
        String fullString = format();
        String formattedString = fullString;
        
        int firstCommaIndex = fullString.indexOf(',');
        if(firstCommaIndex < 0 && fullString.length() > length) {
            return "...";
        }
        
        if(fullString.length() > length) {
            String substring = fullString.substring(0, length);
            int lastCommaIndex = substring.lastIndexOf(',');
            if(lastCommaIndex > 0) {
                substring = substring.substring(0, lastCommaIndex);
            }
            formattedString = substring + ", ...";
        }
        
        return formattedString;
    }
}
