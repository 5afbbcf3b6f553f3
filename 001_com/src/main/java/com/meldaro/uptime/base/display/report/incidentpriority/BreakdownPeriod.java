/*
 * One time bucket of a report breakdown: a start date, an end date and a running total of the
 * values added to it. Membership is half-open, with the start included and the end excluded.
 * encloses and getTimeLineThatFits build on that rule to test or clip other ranges. The collection
 * marks its first bucket through setIsFirst.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BreakdownPeriod {
    private final Date start;
    private final Date end;
    private boolean isFirst;
    private final RunningTotal runningTotal = new RunningTotal();

    public BreakdownPeriod(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
    	// The label uses the start date only, with month names from the default locale.
    	SimpleDateFormat format = new SimpleDateFormat("MMM dd");
        return format.format(start);
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst() {
        isFirst = true;
    }

    public boolean dateFallsWithin(Date date) {
        return (date.after(start) || date.equals(start)) && date.before(end);
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public boolean dateIsBeforeStart(Date start) {
        return start.before(this.start);
    }

    public boolean encloses(BreakdownPeriod candidate) {
        // The candidate's end may also equal this end. For a container from 100 to 200, the range
        // 100 to 200 is enclosed, but 99 to 150 and 150 to 201 are not.
        return dateFallsWithin(candidate.getStart()) && (dateFallsWithin(candidate.getEnd()) || end.equals(candidate.getEnd()));
    }

    public TimeLine getTimeLineThatFits(TimeLine range) {
        long maxStart = Math.max(start.getTime(), range.getStart());
        long minEnd = Math.min(end.getTime(), range.getEnd());

        // When the ranges do not overlap, the start is pulled back to the end, giving an empty
        // timeline. For example, period 100 to 200 and range 250 to 300 give 200 to 200.
        if (maxStart > minEnd) {
            maxStart = minEnd;
        }

        return new TimeLine(maxStart, minEnd);
    }

    public void addValue(double value) {
        runningTotal.addToTotal(value);
    }

    public double getValue() {
        return runningTotal.getTotalValue();
    }

    public double getMaxValue() {
        return runningTotal.getMaxValue();
    }

    public double getAverageValue() {
        Double average = runningTotal.getAverageAsDouble();
        if (average == null) {
            return 0.0;
        }

        return roundToSingleDecimal(average);
    }
    
    private double roundToSingleDecimal(double d) {
        // Example: 3.14159 times 10 is 31.4159, which rounds to 31, and dividing by 10.0 gives
        // 3.1.
        return Math.round(d * 10)/10.0;
    }
    
    public int getCount() {
        return runningTotal.getCount();
    }

    public void setValue(long value) {
        runningTotal.setTotalValue(value);
    }
}
