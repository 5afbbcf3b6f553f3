/*
 * Enumerates breakdown granularities. Each constant pairs a ComplianceIterator, which steps
 * through a range, with a DurationCalculator, which finds the bounds of the period containing a
 * date. createBreakdown uses the calculator to build a BreakdownPeriod from those bounds.
 * createFrom maps free text from a report option to a constant.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.sla.report.ComplianceIterator;
import com.meldaro.uptime.sla.report.DailyComplianceIterator;
import com.meldaro.uptime.sla.report.MonthlyComplianceIterator;
import com.meldaro.uptime.sla.report.WeeklyComplianceIterator;
import com.meldaro.uptime.sla.time.DayStartCalculator;
import com.meldaro.uptime.sla.time.DurationCalculator;
import com.meldaro.uptime.sla.time.MonthDurationCalculator;
import com.meldaro.uptime.sla.time.WeekStartCalculator;

import java.util.Date;

public enum BreakdownPeriodType {
    /**
     * Each constant creates one iterator and one calculator when the enum loads, and every caller
     * shares them.
     */
    HOURLY(new HourlyComplianceIterator(), new HourStartCalculator()),
    DAILY(new DailyComplianceIterator(), new DayStartCalculator()),
    WEEKLY(new WeeklyComplianceIterator(), new WeekStartCalculator()),
    MONTHLY(new MonthlyComplianceIterator(), new MonthDurationCalculator());

    private ComplianceIterator comp;
    private DurationCalculator durationCalculator;

    private BreakdownPeriodType(final ComplianceIterator comp, final DurationCalculator durCal) {
        this.comp = comp;
        durationCalculator = durCal;
    }
    
    public ComplianceIterator getComplianceIterator() {
        return comp;
    }
    
    public DurationCalculator getDurationCalculator() {
        return durationCalculator;
    }
 
    public BreakdownPeriod createBreakdown(final Date time) {
        // The calculator is held by the shared enum constant and keeps state between calculate and
        // the getters, so the three calls run while holding the calculator's lock.
        Date startDate;
        Date endDate;
        synchronized (durationCalculator) {
            durationCalculator.calculate(time);
            startDate = durationCalculator.getStartDate();
            endDate = durationCalculator.getEndDate();
        }
        // With HOURLY, for example, a time of 16:07:23 gives a period from 16:00 to 17:00.
        return new BreakdownPeriod(startDate, endDate);
    }

    public static BreakdownPeriodType createFrom(String input) {
        if (input == null) {
            return WEEKLY;
        }
        
        // Trimming lets padded input such as " daily " match.
        input = input.trim();
        if ("hourly".equalsIgnoreCase(input)) {
            return HOURLY;
        }
        if ("daily".equalsIgnoreCase(input)) {
            return DAILY;
        }
        if ("monthly".equalsIgnoreCase(input)) {
            return MONTHLY;
        }
        // "weekly" has no branch of its own; it reaches this fallback along with any unrecognised
        // text.
        return WEEKLY;
    }
}
