/*
 * Builds a breakdown collection for a range by stepping a calendar forward from the start date
 * with the type's iterator. At each step it asks the type for the period around the calendar's
 * current time, once per iteration the iterator reports for the range.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.report.ComplianceIterator;

import java.util.Calendar;
import java.util.Date;

public class BreakdownPeriodCollectionFactory {
    public static BreakdownPeriodCollection create(Date start, Date end, BreakdownPeriodType breakdownType) {
        BreakdownPeriodCollection coll = new BreakdownPeriodCollection();        
        Calendar iterationCalendar = getIterationCalendar(start);

        ComplianceIterator iterator = breakdownType.getComplianceIterator();
        for (int i=0; i<iterator.getNumberOfIterations(start, end); i++) {
            BreakdownPeriod period = breakdownType.createBreakdown(iterationCalendar.getTime());
            coll.add(period);
            iterator.incrementCalendar(iterationCalendar);
        }

        return coll;
    }

    private static Calendar getIterationCalendar(Date startDate) {
        // The calendar uses the default time zone and locale.
        Calendar iterationCalendar = Calendar.getInstance();
        iterationCalendar.setTime(startDate);
        return iterationCalendar;
    }
}
