/*
 * JUnit 3 tests of RightMostUnescapedDotFinder.find, which returns a dot's index or -1.
 */
package com.meldaro.uptime.erdc.custom;

import junit.framework.TestCase;

public class RightMostUnescapedDotFinderTest extends TestCase {
    private RightMostUnescapedDotFinder finder;

    @Override
    protected void setUp() throws Exception {
        finder = new RightMostUnescapedDotFinder();
    }

    public void testFindSimpleCase() {
        assertEquals(1, finder.find("a.b"));
    }

    public void testFindBadCase() {
        assertEquals(-1, finder.find("a\\.b"));
    }

    public void testFindPastMultipleEscapees() {
        // The dots at 6 and 3 each follow one backslash and are skipped, so the dot at 1 is
        // returned.
        assertEquals(1, finder.find("a.\\.c\\.b"));
    }
}
