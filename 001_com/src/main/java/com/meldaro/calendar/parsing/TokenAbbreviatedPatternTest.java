/*
 * Unit tests for TokenAbbreviatedPattern covering single and multiple options, case-insensitive
 * prefixes and the text left after a match.
 */
package com.meldaro.calendar.parsing;

import junit.framework.TestCase;

public class TokenAbbreviatedPatternTest extends TestCase {
    private TokenAbbreviatedPattern test;

    public void testOneOption() {
        test = new TokenAbbreviatedPattern("type", "thu");

        assertTrue(matches("Thursday"));
        assertFalse(matches("Monday"));
    }

    public void testManyOptions() {
        test = new TokenAbbreviatedPattern("type", "Mon", "Tue", "Wed");

        assertTrue(matches("Monday"));
        // Any letters after the prefix are accepted, so a misspelled word still matches Mon.
        assertTrue(matches("Mondray"));
        assertTrue(matches("Mon"));

        assertTrue(matches("monday"));
        assertTrue(matches("MONDAY"));

        assertTrue(matches("Tuesday"));
        assertTrue(matches("Wednesday"));
        // Thursday fails because none of the three options is a prefix of it.
        assertFalse(matches("Thursday"));
    }

    public void testRestOfString() {
        test = new TokenAbbreviatedPattern("type", "Mon", "Tue");

        // The trailing "day" is consumed along with the abbreviation, so only the space and the
        // time remain.
        assertEquals(" 5pm", following("Monday 5pm"));
    }

    private boolean matches(String string) {
        return test.match(string).getToken() != null;
    }

    private String following(String string) {
        return test.match(string).getRestOfString();
    }

}
