/*
 * Checks which periods BreakdownPeriodCollectionFactory builds for daily, weekly and monthly
 * breakdowns. It compares their labels, joined with a comma and a space, to an expected string.
 * Each test sets beginning and ending through start and end before createCollection, which reads
 * both fields. Dates fall at midnight in the default time zone, in a fixed year.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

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
        createCollection(BreakdownPeriodType.DAILY);
        assertBucketsAre("May 18");
    }

    public void testDailyThreeDays() {
        start(4, 18);
        end(4, 20);
        createCollection(BreakdownPeriodType.DAILY);
        assertBucketsAre("May 18, May 19, May 20");
    }

    public void testWeeklyOneWeek() {
        start(4, 18);
        end(4, 18);
        createCollection(BreakdownPeriodType.WEEKLY);
        // A weekly bucket is labelled with its week's start as the calculator sets it, here the
        // day before the range start.
        assertBucketsAre("May 17");
    }

    public void testWeeklyTwoWeeks() {
        start(4, 18);
        end(4, 27);
        createCollection(BreakdownPeriodType.WEEKLY);
        assertBucketsAre("May 17, May 24");
    }

    public void testMonthlyOneMonth() {
        start(4, 18);
        end(4, 18);
        createCollection(BreakdownPeriodType.MONTHLY);
        // A monthly bucket is labelled with the first of its month even though the range starts
        // mid-month.
        assertBucketsAre("May 01");
    }

    public void testMonthlyTwoMonths() {
        start(4, 18);
        end(5, 18);
        createCollection(BreakdownPeriodType.MONTHLY);
        assertBucketsAre("May 01, Jun 01");
    }

    private void start(int month, int day) {
        beginning = getDate(month, day);
    }

    private void end(int month, int day) {
        ending = getDate(month, day);
    }

    private void assertBucketsAre(String expected) {
        assertEquals(expected, labelsFromCollection());
    }

    private String labelsFromCollection() {
        Imploder imploder = new Imploder();
        return imploder.implode(", ", breakdownCollection);
    }

    private Date getDate(int month, int day) {
        // GregorianCalendar counts months from zero, so month 4 gives May and month 5 gives June,
        // matching the expected labels.
        GregorianCalendar gregDate = new GregorianCalendar(2009, month, day);
        return new Date(gregDate.getTimeInMillis());
    }

    private void createCollection(BreakdownPeriodType breakdownPeriodType) {
        breakdownCollection = BreakdownPeriodCollectionFactory.create(beginning, ending, breakdownPeriodType);
    }
}
