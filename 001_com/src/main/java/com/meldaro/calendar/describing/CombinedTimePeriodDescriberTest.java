/*
 * Round-trip tests: each script is parsed by CombinedTimePeriodParser, and the resulting periods
 * are rendered again by CombinedTimePeriodDescriber. The expected text shows how the describer
 * normalises input: hours always carry minutes, the keyword is always "Exclude", and no newline is
 * left at the end. setUp builds a new parser and describer for each test.
 */
package com.meldaro.calendar.describing;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.ParseException;

import junit.framework.TestCase;

public class CombinedTimePeriodDescriberTest extends TestCase {
    private CombinedTimePeriodDescriber describer;
    private CombinedTimePeriodParser parser;

    @Override
    protected void setUp() throws Exception {
        describer = new CombinedTimePeriodDescriber();
        parser = new CombinedTimePeriodParser();
    }

    /**
     * Seven weekday blocks with no hours collapse to "24x7" inside TimePeriodDescriber, not in the
     * combined describer.
     */
    public void testSunToSatDescribedAs24x7() throws ParseException {
        String script = "Every Sun,Mon,Tue,Wed,Thu,Fri,Sat";
        String expectedScript = "24x7";

        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(expectedScript, describer.describe(parse));
    }

    /**
     * "8AM" comes back as "8:00AM", and the script's trailing newline is removed by the trim in
     * describe.
     */
    public void testDescribe() throws ParseException {
        String script = "Every Mon 8AM-5PM\nExclude Dec 25, 2007\n";
        String expectedScript = "Every Mon 8:00AM-5:00PM\nExclude Dec 25, 2007";

        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(expectedScript, describer.describe(parse));
    }

    public void testDescribeMinutes() throws ParseException {
        String script = "Every Mon 9:30AM-5:12PM";
        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(script, describer.describe(parse));
    }

    /**
     * The parser accepts "exclude" in any case, but the describer always writes "Exclude" from the
     * element's subtractive flag.
     */
    public void testExcludeIsCaseInsensitive() throws ParseException {
        String script = "Every Mon 8:00AM-5:00PM\nexclude Dec 25, 2007\n";
        String expectedScript = "Every Mon 8:00AM-5:00PM\nExclude Dec 25, 2007";

        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(expectedScript, describer.describe(parse));
    }

    /**
     * Leading and doubled spaces around the keyword must not prevent the element from being marked
     * subtractive.
     */
    public void testExcludeSpaceTolerant() throws ParseException {
        String script = "Every Mon 8:00AM-5:00PM\n exclude  Dec 25, 2007\n";
        String expectedScript = "Every Mon 8:00AM-5:00PM\nExclude Dec 25, 2007";

        CombinedTimePeriod parse = parser.parse(script);
        assertEquals(expectedScript, describer.describe(parse));
    }
}
