/*
 * JUnit tests for DayRangeTokenListBuilder covering adjacent days, case-insensitive input, longer
 * ranges and ranges that wrap past the end of the week.
 */
package com.meldaro.calendar.parsing;

import java.util.List;

import junit.framework.TestCase;

public class DayRangeTokenListBuilderTest extends TestCase {

    private DayRangeTokenListBuilder builder;

    protected void setUp() throws Exception {
        builder = new DayRangeTokenListBuilder();
    }

    public void testBuildConsecutiveDays() {
        String monday = "Mon";
        String tuesday = "Tue";
		TimeExpressionToken startDay = new TimeExpressionToken(monday, "Weekday");
		TimeExpressionToken endDay = new TimeExpressionToken(tuesday, "Weekday");
		List<TimeExpressionToken> list = builder.build(startDay, endDay);
		assertEquals(2, list.size());
        assertEquals(monday, list.get(0).getString());
        assertEquals(tuesday, list.get(1).getString());
    }
    
    public void testBuildConsecutiveDaysTestCaseInsensitive() {
        // The input is upper and lower case, but the output takes the spelling from the builder's
        // own day table.
        TimeExpressionToken startDay = new TimeExpressionToken("TUE", "Weekday");
        TimeExpressionToken endDay = new TimeExpressionToken("wed", "Weekday");
        List<TimeExpressionToken> list = builder.build(startDay, endDay);
        assertEquals(2, list.size());
        assertEquals("Tue", list.get(0).getString());
        assertEquals("Wed", list.get(1).getString());
    }

    public void testBuildNonConsecutiveDays() {
        TimeExpressionToken startDay = new TimeExpressionToken("Mon", "Weekday");
        TimeExpressionToken endDay = new TimeExpressionToken("Wed", "Weekday");
        List<TimeExpressionToken> list = builder.build(startDay, endDay);
        // Mon, Tue and Wed, with both ends included.
        assertEquals(3, list.size());
    }
    
    public void testBuildNonConsecutiveDaysThatWrapAround() {
        TimeExpressionToken startDay = new TimeExpressionToken("Wed", "Weekday");
        TimeExpressionToken endDay = new TimeExpressionToken("Mon", "Weekday");
        List<TimeExpressionToken> list = builder.build(startDay, endDay);
        // The range wraps past Sat: Wed, Thu, Fri, Sat, Sun and Mon give six tokens.
        assertEquals(6, list.size());
    }

}
