/*
 * Tests BreakdownPeriodCollectionFactory by building collections for dates in 2009 and comparing
 * their comma-joined labels. Each test sets beginning and ending through start and end, builds the
 * collection for one BreakdownPeriodType, and then checks the label list. Months are zero-based as
 * GregorianCalendar expects, so 4 means May.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.DAILY;
import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.MONTHLY;
import static com.meldaro.uptime.base.display.report.incidentpriority.BreakdownPeriodType.WEEKLY;

import com.meldaro.uptime.base.util.Imploder;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class BreakDownPeriodCollectionTest extends TestCase {
    private Date beginning;
    private Date ending;
    private BreakdownPeriodCollection breakdownCollection;

    public void testDailyOneDay() {
        start(4, 18);
        end(4, 18);
        createCollection(DAILY);
        
        assertBucketsAre("May 18");
    }

    public void testDailyThreeDays() {
        start(4, 18);
        end(4, 20);
        createCollection(DAILY);
        
        assertBucketsAre("May 18, May 19, May 20");
    }

    public void testWeeklyOneWeek() {
        start(4, 18);
        end(4, 18);
        createCollection(WEEKLY);
        
        // May 18 2009 is a Monday. Its weekly bucket is labelled with the preceding Sunday, May
        // 17.
        assertBucketsAre("May 17");
    }

    public void testWeeklyTwoWeeks() {
        start(4, 18);
        end(4, 27);
        createCollection(WEEKLY);
        
        assertBucketsAre("May 17, May 24");
    }

    public void testWeeklyTwoWeeksWithLessThen7DaysInterval() {
        start(4, 20);
        end(4, 25);
        createCollection(WEEKLY);
        
        // The range is only five days long, but it crosses the Sunday of May 24, so it still
        // yields two weekly buckets.
        assertBucketsAre("May 17, May 24");
    }

    public void testMonthlyOneMonth() {
        start(4, 18);
        end(4, 18);
        createCollection(MONTHLY);
        
        // Monthly buckets are labelled with the first day of the month, whatever day the range
        // starts on.
        assertBucketsAre("May 01");
    }

    public void testMonthlyTwoMonths() {
        start(4, 18);
        // Month 5 is June, so the range touches May and June.
        end(5, 18);
        createCollection(MONTHLY);
        
        assertBucketsAre("May 01, Jun 01");
    }

    private void start(final int month, final int day) {
        beginning = getDate(month, day);
    }

    private void end(final int month, final int day) {
        ending = getDate(month, day);
    }

    private void assertBucketsAre(String expected) {
        String actual = labelsFromCollection();
        assertEquals(expected, actual);
    }

    private String labelsFromCollection() {
        // The periods format as "MMM dd" in BreakdownPeriod.toString, and the expected strings use
        // that form.
        return Imploder.implode(", ", breakdownCollection);
    }

    private Date getDate(final int month, final int day) {
        // Builds local midnight for the given zero-based month and day in 2009.
        GregorianCalendar greg = new GregorianCalendar(2009, month, day);
        return new Date(greg.getTimeInMillis());
    }

    private void createCollection(final BreakdownPeriodType breakdownPeriodType) {
        breakdownCollection = BreakdownPeriodCollectionFactory.create(beginning, ending, breakdownPeriodType);
    }
}
