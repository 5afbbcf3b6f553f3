/*
 * Builds one string from added parts, putting the separator only between them, with a single space
 * as the default; join adds each string in iteration order.
 */
package com.meldaro.uptime.base.util;

import java.util.Collection;

public class StringJoiner {

    private StringBuilder builder;
    private String separator;

    public StringJoiner() {
        this(" ");
    }
    
    public StringJoiner(String separator) {
        builder = new StringBuilder();
        this.separator = separator;
    }

    public void add(String s) {
        // The test is on builder length, not on a count of parts, so adding "" and then "b" yields
        // "b" with no separator.
        if (builder.length() > 0) {
            builder.append(separator);
        }
        builder.append(s);
    }

    public static String join(String separator, Collection<String> strings) {
        StringJoiner joiner = new StringJoiner(separator);
        for (String string : strings) {
            joiner.add(string);
        }
        return joiner.toString();
    }
    
    public String toString() {
        return builder.toString();
    }
}
