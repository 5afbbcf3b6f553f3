/*
 * JUnit 3 tests of the finder on small hand-written dumps.
 */
package com.meldaro.uptime.analytics;

import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class BlockedThreadsFinderTest extends TestCase {

    private BlockedThreadsFinder finder;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        finder = new BlockedThreadsFinder();
    }

    public void testFindNoBlocked() {
        String contents = "\"Running instance ID 1480 since Wed Oct 27 11:20:25 EDT 2010\"  prio=5 Thread id=263 RUNNABLE";
        Collection<String> parse = finder.parse(contents);
        assertTrue(parse.isEmpty());
    }

    public void testFindBlockedThread() {
        // Java's split drops the trailing empty string, so no blank line closes this stack and the
        // end-of-input branch adds it.
        String contents = "\"Running instance ID 1480 since Wed Oct 27 11:20:25 EDT 2010\"  prio=5 Thread id=263 BLOCKED\n" +
                "com.meldaro.STACK1\n";

        List<String> parse = finder.parse(contents);
        assertEquals(1, parse.size());
        assertTrue(parse.get(0).contains("STACK1"));
    }

    public void testFindMultipleBlockedThread() {
        // There is no newline after STACK2, so that line also holds the second BLOCKED header. The
        // first blank line closes stack one, and the STACK2 line opens stack two, which runs to
        // the end and holds both STACK2 and STACK3.
        String contents = "\"Blocked Thread Name 1\"  prio=5 Thread id=263 BLOCKED\n" +
                " at com.meldaro.STACK1\n" +
                "\n" +
                "\"Running Event Thread\"  prio=5 Thread id=263 RUNNING\n" +
                "com.meldaro.STACK2" +
                "\"Blocked Thread Name 2\"  prio=5 Thread id=263 BLOCKED\n" +
                "com.meldaro.STACK3";

        List<String> parse = finder.parse(contents);
        assertEquals(2, parse.size());
        assertTrue(parse.get(1).contains("STACK3"));
    }
}
