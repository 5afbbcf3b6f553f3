/*
 * JUnit tests that drive CombinedTimePeriodParser with whole scripts. They check which instants
 * the result spans, the description kept for each line, tolerance of whitespace, and that
 * malformed input fails only with ParseException. They also check the normalized definition text
 * the result gives back.
 */
package com.meldaro.calendar.parsing;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.TimePeriodElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import junit.framework.TestCase;

public class CombinedTimePeriodParserTest extends TestCase {

    /**
     * Converts the fixed date strings below into Dates in the default time zone so they can be
     * passed to spans.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * In 2007, the 9th, 10th, 13th and 17th of July are a Monday, Tuesday, Friday and Tuesday
     * respectively; the tests rely on those weekdays.
     */
    private String mondayNoonDateString = "2007-07-09 12:00";
    private String tuesdayDateString = "2007-07-10 0:00";
    private String fridayDateString = "2007-07-13 0:00";
    private String excludedTuesdayDateString = "2007-07-17 0:00";
    private CombinedTimePeriodParser parser;

    protected void setUp() throws Exception {
        parser = new CombinedTimePeriodParser();
    }

    public void testParseMultipleIncludes() throws ParseException {
        // Monday noon lies inside 8AM-5PM and Tuesday midnight lies inside the whole-day Tuesday
        // line. Friday matches neither line.
        CombinedTimePeriod period = parser.parse("Every Mon 8AM-5PM\nEvery Tue");
        assertTrue(period.spans(format.parse(mondayNoonDateString)));
        assertTrue(period.spans(format.parse(tuesdayDateString)));
        assertFalse(period.spans(format.parse(fridayDateString)));
    }

    public void testParseWithExclude() throws ParseException {
        // Subtracting the one date removes Jul 17, while the Tuesday a week earlier stays spanned.
        CombinedTimePeriod period = parser.parse("Every Tue\nExclude Jul 17, 2007");
        assertTrue(period.spans(format.parse(tuesdayDateString)));
        assertFalse(period.spans(format.parse(excludedTuesdayDateString)));
    }
    
    public void testTimePeriodIsNamedByItsScriptLine() throws ParseException {
        String script = "Every Tue";
        CombinedTimePeriod period = parser.parse(script);
        List<TimePeriodElement> elements = period.getElements();
        // The description is the trimmed script line itself, set by the parser before its blocks
        // are added.
        assertEquals(script, elements.get(0).getPeriod().getDescription());
    }

    public void testTrimsWhitespace() {
        try {
            // The first input has tabs on both sides. The second has a trailing newline and space
            // that the outer trim removes, so neither input should raise.
            parser.parse(" \tEvery Mon\t\t");
            parser.parse("Every Mon\n ");
        } catch (ParseException e) {
            fail("unexpected exception");
        }
    }

    /**
     * Each string is malformed in its own way. A ParseException is the accepted outcome, and any
     * other exception fails the test with the offending input as the message.
     */
    public void testParseCase6405() {
        String[] tests = {
                "monfri",
                "Every monday on the first",
                "00:00",
                "00^00",
                "31",
                "every jan",
                "null"
            };
    
        for (String string : tests) {
            try {
                parser.parse(string);
            } catch (ParseException e) {
                // Just keep going through the bad test strings
            } catch (Exception e) {
                Debug.printStackTrace(e);
                fail(string);
            }
        }

    }

    public void test24x7() throws ParseException {
        CombinedTimePeriod x = parser.parse("Every Sun-Sat");
        // Both a full Sun-Sat range and the literal "24x7" must give back the same canonical
        // definition.
        assertEquals("24x7", x.getDefinition());

        x = parser.parse("24x7");
        assertEquals("24x7", x.getDefinition());
    }

    public void test24x7WithExclude() throws ParseException {
        String script = "24x7\nExclude Every Mon-Fri 4PM-5PM";
        // The expected text shows how a definition is normalized: the day range becomes a comma
        // list and the bare hours gain ":00" minutes.
        String expectedScript = "24x7\nExclude Every Mon,Tue,Wed,Thu,Fri 4:00PM-5:00PM";
        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(expectedScript, parse.getDefinition());
    }

    public void testFullWeekdayNames() throws ParseException {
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

    public void testFullMonthNames() throws ParseException {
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

    /**
     * Parses the input and compares the definition the result gives back, which checks that long
     * day and month names are shortened to their three-letter forms.
     */
    private void assertRoundTrip(String input, String output)
            throws ParseException {
        CombinedTimePeriod x = parser.parse(input);
        assertEquals(output, x.getDefinition());
    }

}
