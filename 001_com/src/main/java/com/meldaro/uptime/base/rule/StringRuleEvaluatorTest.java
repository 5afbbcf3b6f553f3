/*
 * JUnit 3 tests for the evaluator's excerpt helpers and regex search. They check exact ellipsis
 * placement at the start, middle and end of the string, and that a match after a line break is
 * found.
 */
package com.meldaro.uptime.base.rule;

import junit.framework.TestCase;

public class StringRuleEvaluatorTest extends TestCase {

    private StringRuleEvaluator eval;

    protected void setUp() throws Exception {
        eval = new StringRuleEvaluator();
    }


    public void testShortenOutput() {
        //setup
        String output = "output";

        //verify
        assertEquals(output, eval.shortenOutput(output, 0));
        // Limits of zero or below leave the string untouched.
        assertEquals(output, eval.shortenOutput(output, -1));
        assertEquals("o...", eval.shortenOutput(output, 1));
        assertEquals("outpu...", eval.shortenOutput(output, 5));
        // A limit equal to or above the length adds no ellipsis.
        assertEquals(output, eval.shortenOutput(output, 6));
        assertEquals(output, eval.shortenOutput(output, 7));
    }

    public void testExtractPortion() {
        //setup
        String output = "output";

        //verify
        assertEquals(output, eval.findContainsString(output, output, 5));
        assertEquals("...s an output stri...", eval.findContainsString("this is an output string", "output", 5));
        // The match ends the string, so only the leading side is cut.
        assertEquals("...s an output", eval.findContainsString("this is an output", "output", 5));
        assertEquals("...s an output!", eval.findContainsString("this is an output!", "output", 5));
        assertEquals("output stri...", eval.findContainsString("output string", "output", 5));
    }

    public void testMatchesWorksWithNewLines() {
        //setup
        String subject = "this is a subject\n string yes it is yessir";
        String regex = "yes";

        //execute
        boolean match = eval.matches(subject, regex);

        //verify
        assertTrue(match);
    }

    public void testMatchesFindsMatchedSection() {
        //setup
        String subject = "test test this is a subject string yes it is yessir yup test test test";
        String regex = "yes";

        //execute
        boolean match = eval.matches(subject, regex);

        //verify
        assertTrue(match);
    }

    public void testMatchString() {
        //setup
        String subject = "test test this is a subject string yes it is yessir yup test test test";
        String regex = "yes";

        //execute
        String matchString = eval.findMatchString(subject, regex, 5);

        //verify
        assertEquals(matchString, "...ring yes it i...");
    }

    public void testMatchStringFullString() {
        //setup
        String subject = "yes";

        //execute
        String matchString = eval.findMatchString(subject, subject, 5);

        //verify
        assertEquals(matchString, subject);
    }

}
