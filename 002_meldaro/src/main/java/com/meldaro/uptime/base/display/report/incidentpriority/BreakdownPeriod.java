package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Represents a period of time, i.e. May 1 to May 7, and then gathers a numerical value over that period for ...value added time for that period...number of incidents in that period.
 */
public class BreakdownPeriod {
    /**
     * The period is half-open: start is included, end is not.
     */
    final private Date start;
    final private Date end;
    private boolean isFirst;
	private final RunningTotal runningTotal;
	
    public BreakdownPeriod(final Date start, final Date end) {
        this.runningTotal = new RunningTotal();
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        // Label is the start date only, e.g. "May 17" for the week May 17 to May 24.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd");
        return format.format(start);
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst() {
        isFirst = true;
    }

    public boolean dateFallsWithin(final Date date) {
        return (date.after(start) || date.equals(start)) && date.before(end);
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public boolean dateIsBeforeStart(final Date start) {
        return start.before(this.start);
    }

    /**
     * Does this BreakdownPeriod contain all of the time addressed by this other BreakdownPeriod?
     * 
     * @param candidate
     *            BreakdownPeriod that's perhaps contained by this one?
     * @return true if, on both sides, this BreakdownPeriod contains the candidate.
     */
    public boolean encloses(final BreakdownPeriod candidate) {
        // The candidate's end may equal this end because dateFallsWithin excludes the end itself.
        return this.dateFallsWithin(candidate.getStart()) && (this.dateFallsWithin(candidate.getEnd()) || this.end.equals(candidate.getEnd()));
    }

    public TimeLine getTimeLineThatFits(final TimeLine range) {
        long maxStart = Math.max(start.getTime(), range.getStart());
        long minEnd = Math.min(end.getTime(), range.getEnd());
        // With no overlap, start is pulled down to end so the result is an empty span rather than
        // a reversed one.
        if (maxStart > minEnd) {
            maxStart = minEnd;
        }
        return new TimeLine(maxStart, minEnd);
    }

	public void addValue(final double value) {
        runningTotal.addToTotal(value);
	}
	
	public double getValue() {
        return runningTotal.getTotalValue();
	}
	
    public double getMaxValue() {
        return runningTotal.getMaxValue();
    }

    public double getMinValue() {
        return runningTotal.getMinValue();
    }

    public double getAverageValue() {
        // A null average, seen before any value is added, shows as 0.
        Double average = runningTotal.getAverageAsDouble();
        if (average == null) {
            return 0;
        }

        return roundToSingleDecimal(average);
    }
                         
    private double roundToSingleDecimal(final double d) {
        // Rounds to one decimal, e.g. 2.46 becomes 2.5.
        return Math.round(d * 10) / 10.0;
    }

    public int getCount() {
        return runningTotal.getCount();
    }

    public void setValue(final long value) {
        runningTotal.setTotalValue(value);
        
    }
    
}
