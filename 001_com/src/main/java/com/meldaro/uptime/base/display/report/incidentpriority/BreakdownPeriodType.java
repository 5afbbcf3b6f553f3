/*
 * Maps each breakdown granularity to an iterator that steps through a range and a calculator that
 * aligns a time to its enclosing period. createFrom turns user text into a constant.
 * createBreakdown uses the calculator to build a BreakdownPeriod for one instant.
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
     * Each constant builds its iterator and calculator once, at enum initialisation, and every
     * caller of that constant shares them.
     */
    DAILY (new DailyComplianceIterator(), new DayStartCalculator()), WEEKLY(new WeeklyComplianceIterator(), new WeekStartCalculator()), MONTHLY(new MonthlyComplianceIterator(), new MonthDurationCalculator());

    private ComplianceIterator comp;
    private DurationCalculator durationCalculator;

    private BreakdownPeriodType(ComplianceIterator comp, DurationCalculator durCal) {
        this.comp = comp;
        durationCalculator = durCal;
    }
    
    public ComplianceIterator getComplianceIterator() {
        return comp;
    }
    
    public DurationCalculator getDurationCalculator() {
        return durationCalculator;
    }
    
    public BreakdownPeriod createBreakdown(Date time) {
        // The calculator is shared by all callers of the enum constant and keeps its result as
        // state, so calculate and the two getters must stay together in this order and run
        // while holding the calculator's lock.
        Date startDate;
        Date endDate;
        synchronized (durationCalculator) {
            durationCalculator.calculate(time);
            startDate = durationCalculator.getStartDate();
            endDate = durationCalculator.getEndDate();
        }
        // The dates were read under the lock, so the period can be built outside it.
        return new BreakdownPeriod(startDate, endDate);
    }
    
    /**
     * After trimming and ignoring case, anything other than daily or monthly falls back to WEEKLY,
     * including null, empty text and typos; " Monthly " gives MONTHLY.
     */
    public static BreakdownPeriodType createFrom(String input) {
        if (input == null) {
            return BreakdownPeriodType.WEEKLY;
        }

        input = input.trim();
        
        if ("daily".equalsIgnoreCase(input)) {
            return BreakdownPeriodType.DAILY;
        } else if ("monthly".equalsIgnoreCase(input)) {
            return BreakdownPeriodType.MONTHLY;
        } else {
            return BreakdownPeriodType.WEEKLY;
        }
    }
}
