/*
 * Unit tests for the name filtering in MonitorWebLogic: case-insensitive partial matching in
 * regexFilterCheck, and how accept handles names already taken, the numResults limit and the case
 * with no limit.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;

import java.util.HashSet;

import junit.framework.TestCase;

public class MonitorWebLogicTest extends TestCase {
    private MonitorWebLogic monitor;
    private HashSet<String> acceptedValues;

    @Override
    protected void setUp() throws Exception {
        monitor = new MonitorWebLogic();
        Parameters params = new Parameters();
        // A limit of 2 lets testAcceptRespectsSpecifiedLimit fill the set after two names;
        // acceptedValues is rebuilt for every test.
        params.put("numResults", "2");
        monitor.setParameters(params, null);
        acceptedValues = new HashSet<String>();
    }

    public void testRegex() {
        assertTrue(regexCheck("12345abcdefg", "12345abcdefg"));
        // Passes because find looks for a match anywhere in the candidate rather than across the
        // whole string.
        assertTrue(regexCheck("abcd", "12345abcdefg"));
        assertTrue(regexCheck("^*abcd*", "12345abcdefg"));
        assertFalse(regexCheck("^*xyz*", "12345abcdefg"));
        assertFalse(regexCheck("xyz", "12345abcdefg"));
        assertTrue(regexCheck(null, "12345abcdefg"));
    }

    private boolean regexCheck(String regex, String candidate) {
        return monitor.regexFilterCheck(regex, candidate);
    }

    public void testAcceptConsidersRegex() {
        assertFalse(accept("abc", "xyz"));
        assertTrue(accept("abc", "abc123"));
    }

    public void testAcceptIfAlreadyInFilteredSet() {
        addToAccepted("xyz");
        // xyz does not match abc, but a name already in the set is accepted before the pattern is
        // consulted.
        assertTrue(accept("abc", "xyz"));
    }

    public void testAcceptRespectsSpecifiedLimit() {
        addToAccepted("widget01");
        assertTrue(accept("widget", "widget02"));
        addToAccepted("widget02");
        assertFalse(accept("widget", "widget03"));
    }

    public void testAcceptWithNoLimit() {
        // Resetting with empty parameters clears numResults, so all 4999 candidates are accepted
        // even though the set grows far past 2.
        monitor.setParameters(new Parameters(), null);
        for (int i = 1; i < 5000; i++) {
            String candidate = "widget" + i;
            assertTrue(accept("widget", candidate));
            addToAccepted(candidate);
            assertEquals(i, acceptedValues.size());
        }
    }

    private boolean accept(String regex, String candidate) {
        return monitor.accept(acceptedValues, regex, candidate);
    }

    private void addToAccepted(String value) {
        acceptedValues.add(value);
    }
}
