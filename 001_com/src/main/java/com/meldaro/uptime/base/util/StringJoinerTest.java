/*
 * Checks that StringJoiner gives an empty string when nothing is added, adds no separator around a
 * single part, and uses a space by default.
 */
package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class StringJoinerTest extends TestCase {

    private StringJoiner joiner;
    private Collection<String> strings;

    @Override
    protected void setUp() throws Exception {
        strings = new ArrayList<String>();
        joiner = new StringJoiner();
    }

    public void testStaticJoin() {
        // An empty collection yields "", not null.
        String joinedString = StringJoiner.join(",", strings);
        assertEquals("", joinedString);
    }

    public void testStaticSimpleCase() {
        strings.add("a");
        strings.add("b");
        String joinedString = StringJoiner.join(",", strings);
        assertEquals("a,b", joinedString);
    }

    public void testNothing() {
        assertEquals("", joiner.toString());
    }

    public void testOneString() {
        joiner.add("a");
        assertEquals("a", joiner.toString());
    }

    public void testTwoStrings() {
        joiner.add("a");
        joiner.add("b");
        // The no-argument constructor places exactly one space between parts.
        assertEquals("a b", joiner.toString());
    }

}
