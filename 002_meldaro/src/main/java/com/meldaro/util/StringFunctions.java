package com.meldaro.util;

import com.google.common.base.Function;

/**
 * Guava functions on strings, for use with Lists.transform, Iterables.transform and the like.
 */
public class StringFunctions {

    /**
     * Lower-cases a string; null stays null.
     */
    public static final Function<String, String> toLowerCase = new Function<String, String>() {
        public String apply(String input) {
            return input == null ? null : input.toLowerCase();
        }
    };

    /**
     * No instances. Only the static functions are used.
     */
    private StringFunctions() {
    }
}
