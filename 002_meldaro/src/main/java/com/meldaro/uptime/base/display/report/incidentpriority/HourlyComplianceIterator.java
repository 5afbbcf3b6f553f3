package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.report.ComplianceIterator;
import com.meldaro.uptime.sla.time.DurationCalculator;

import java.util.Calendar;
import java.util.Date;

/**
 * HourlyComplianceIterator is an implementation of the compliance iterators.
 * This variation of the logic steps hour by hour.
 *
 * @see com.meldaro.uptime.sla.report.DailyComplianceIterator
 * @see com.meldaro.uptime.sla.report.WeeklyComplianceIterator
 * @see com.meldaro.uptime.sla.report.MonthlyComplianceIterator
 */
public class HourlyComplianceIterator implements ComplianceIterator {

    /**
     * Returns the number of iterations required to cover the time between start
     * and end.  Iteration can incrementally advance one hour at a time.
     * 
     * @param start
     *            The beginning of the time range.
     * @param end
     *            The end of the time range.
     */
    @Override
    public int getNumberOfIterations(final Date start, final Date end) {
        // Counts hour starts from both ends inclusive, e.g. 23:59 to 00:01 is 23:00 to 00:00, one
        // hour apart, so 2.
        return (int) ((getStartOfHour(end).getTime() - getStartOfHour(start).getTime()) / TimeInterval.ONE_HOUR.asMilliseconds()) + 1;
    }

    /**
     * Perform one hop on the provided calendar.
     * @param calendar 
     *          The time incrementation transient state.
     */
    @Override
    public void incrementCalendar(final Calendar calendar) {
        // HOUR_OF_DAY rolls across midnight into the next day.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
    }

    private Date getStartOfHour(final Date date) {
        DurationCalculator calculator = new HourStartCalculator();
        calculator.calculate(date);
        return calculator.getStartDate();
    }
    
}
