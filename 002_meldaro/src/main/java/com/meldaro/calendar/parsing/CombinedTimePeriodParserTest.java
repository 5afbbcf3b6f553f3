/*
 * Tests CombinedTimePeriodParser on multi-line scripts, where each line gives an element named by
 * that line and lines starting with Exclude remove time from the result. The tests check whether
 * sample instants are covered through spans, the canonical text from getDefinition, element
 * descriptions, trimming of surrounding whitespace, that bad input fails only with ParseException,
 * and that full or longer weekday and month names come back as three-letter abbreviations.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import junit.framework.TestCase;

import org.apache.log4j.LogManager;

public class CombinedTimePeriodParserTest extends TestCase {
   
    /**
     * HH is the 24-hour field, so the date strings below name instants directly, with 0:00 read as
     * midnight.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final String mondayNoonDateString = "2007-07-09 12:00";
    private final String tuesdayDateString = "2007-07-10 0:00";
    private final String fridayDateString = "2007-07-13 0:00";
    private final String excludedTuesdayDateString = "2007-07-17 0:00";

    private CombinedTimePeriodParser parser;

    protected void setUp() throws Exception {
        this.parser = new CombinedTimePeriodParser();
    }

    public void testParseMultipleIncludes() throws ParseException {
        CombinedTimePeriod period = parser.parse("Every Mon 8AM-5PM\nEvery Tue");
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
        assertTrue(period.spans(format.parse(tuesdayDateString)));
        // The Friday instant matches neither include line, so it must fall outside the combined
        // period.
        assertFalse(period.spans(format.parse(fridayDateString)));
    }

    public void testParseWithExclude() throws ParseException {
        CombinedTimePeriod period = parser.parse("Every Tue\nExclude Jul 17, 2007");
        assertTrue(period.spans(format.parse(tuesdayDateString)));
        // The excluded date is also a Tuesday, so this passes only if the Exclude line overrides
        // the Every Tue include.
        assertFalse(period.spans(format.parse(excludedTuesdayDateString)));
    }

    public void testTimePeriodIsNamedByItsScriptLine() throws ParseException {
        String script = "Every Tue";
        CombinedTimePeriod period = parser.parse(script);
        List<TimePeriodElement> elements = period.getElements();
        // The first element's period is described by the exact script line that produced it.
        assertEquals(script, elements.get(0).getPeriod().getDescription());
    }

    public void testTrimsWhitespace() throws ParseException {
        // No assertions: the test passes as long as leading tabs, trailing tabs and a trailing
        // blank line do not raise an exception.
        parser.parse(" \tEvery Mon\t\t");
        parser.parse("Every Mon\n ");
    }

    public void testParseCase6405() throws Exception {
        String[] tests = {"monfri", "Every monday on the first", "00:00", "00^00", "31", "every jan", "null"};
        for (String input : tests) {
            try {
                parser.parse(input);
            }
            catch (ParseException e) {

            }
            catch (Exception e) {
                // Any other exception type is logged together with the input that caused it and
                // rethrown, which fails the test.
                LogManager.getLogger(CombinedTimePeriodParserTest.class).error("Failed on input: " + input);
                throw e;
            }
        }

    }

    public void test24x7() throws ParseException {
        // Listing all seven days and writing the literal 24x7 both yield the definition 24x7.
        CombinedTimePeriod x = parser.parse("Every Sun-Sat");
        assertEquals("24x7", x.getDefinition());
        x = parser.parse("24x7");
        assertEquals("24x7", x.getDefinition());
    }

    public void test24x7WithExclude() throws ParseException {
        String script = "24x7\nExclude Every Mon-Fri 4PM-5PM";
        // The include line stays 24x7 while the exclude line is normalised, with the range
        // expanded and minutes added, and the lines are joined by a newline.
        String expectedScript = "24x7\nExclude Every Mon,Tue,Wed,Thu,Fri 4:00PM-5:00PM";
        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(expectedScript, parse.getDefinition());
    }

    public void testFullWeekdayNames()
            throws ParseException
    {
        assertRoundTrip("Every Monday", "Every Mon");
        assertRoundTrip("Every Tuesday", "Every Tue");
        assertRoundTrip("Every Tues", "Every Tue");
        assertRoundTrip("Every Wednesday", "Every Wed");
        assertRoundTrip("Every Thursday", "Every Thu");
        assertRoundTrip("Every Thurs", "Every Thu");
        assertRoundTrip("Every Friday", "Every Fri");
        assertRoundTrip("Every Saturday", "Every Sat");
        assertRoundTrip("Every Sunday", "Every Sun");
    }

    public void testFullMonthNames()
            throws ParseException
    {
        assertRoundTrip("Every January 15", "Every Jan 15");
        assertRoundTrip("Every February 15", "Every Feb 15");
        assertRoundTrip("Every March 15", "Every Mar 15");
        assertRoundTrip("Every April 15", "Every Apr 15");
        assertRoundTrip("Every June 15", "Every Jun 15");
        assertRoundTrip("Every July 15", "Every Jul 15");
        assertRoundTrip("Every August 15", "Every Aug 15");
        assertRoundTrip("Every September 15", "Every Sep 15");
        assertRoundTrip("Every Sept 15", "Every Sep 15");
        assertRoundTrip("Every October 15", "Every Oct 15");
        assertRoundTrip("Every November 15", "Every Nov 15");
        assertRoundTrip("Every December 15", "Every Dec 15");
    }

    private void assertRoundTrip(String input, String output)
            throws ParseException
    {
        // Parses input and requires getDefinition to equal output, so shortened forms such as Tues
        // and Sept must map to the same three-letter names as the full names.
        CombinedTimePeriod x = parser.parse(input);
        assertEquals(output, x.getDefinition());
    }

}
