/*
 * Tests SlaSummaryCalculator on three things: how availability from several objectives merges into
 * one ratio, how allowed downtime follows from a target percentage, and how a summary treats a
 * period outside the monitoring window. The helpers build ServiceAvailability values from
 * timelines that start at 0, so the assertions can read lengths in milliseconds directly.
 */
package com.meldaro.uptime.sla;

import com.meldaro.calendar.parsing.TimePeriodParser;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.timeperiod.TimeBlock;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;
import com.meldaro.uptime.sla.ratio.ServiceAvailabilityRatio;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

public class SlaSummaryCalculatorTest extends TestCase {

    private SlaSummaryCalculator calculator;

    @Override
    protected void setUp() throws Exception {
        calculator = new SlaSummaryCalculator();
    }

    /**
     * The same 9 of 10 added three times still merges to 9 of 10, so the merge does not add the
     * ratios together.
     */
    public void testCalculateCombinedRatio() {
        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();
        ServiceAvailability ratio = buildRatio(9l, 10l);
        resultRatios.add(ratio);
        resultRatios.add(ratio);
        resultRatios.add(ratio);
        ServiceAvailabilityRatio result = calculator.combineOverallRatio(resultRatios);
        assertEquals(9, result.getAvailable().asMilliseconds());
        assertEquals(10, result.getConsidered().asMilliseconds());
    }
    
    /**
     * Each ratio has a 1 ms gap in a different place (1–2, 5–6 and 9–10 within 0–10). The expected
     * 7 of 10 is the 10 ms span minus all three gaps, so a gap in any one ratio counts against the
     * result.
     */
    public void testCalculateCombinedRatios() {
        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();
        resultRatios.add(buildRatio(1l, 2l, 10l));
        resultRatios.add(buildRatio(5l, 6l, 10l));
        resultRatios.add(buildRatio(9l, 10l, 10l));
        ServiceAvailabilityRatio result = calculator.combineOverallRatio(resultRatios);
        assertEquals(7, result.getAvailable().asMilliseconds());
        assertEquals(10, result.getConsidered().asMilliseconds());
    }
    
    /**
     * Two zero-length ratios next to a 9 of 10 must leave the merged result unchanged.
     */
    public void testSkipEmptyRatiosFromEmptySlos() {
        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();
        ServiceAvailability emptyRatio = buildRatio(0l, 0l);
        resultRatios.add(emptyRatio);
        resultRatios.add(emptyRatio);
        resultRatios.add(buildRatio(9l, 10l));
        ServiceAvailabilityRatio result = calculator.combineOverallRatio(resultRatios);
        assertEquals(9, result.getAvailable().asMilliseconds());
        assertEquals(10, result.getConsidered().asMilliseconds());
    }

    /**
     * Available time runs from 0 to start and again from end to considered, which leaves one gap
     * between start and end; considered time runs from 0 to considered.
     */
    private ServiceAvailability buildRatio(long start, long end, long considered) {
        ServiceAvailability ratio = new ServiceAvailability();
        TimeLine available = new TimeLine(0l, start);
        available.add(new TimeLine(end,considered));
        ratio.setAvailableTime(available);
        ratio.setConsideredTime(new TimeLine(0l, considered));
        return ratio;
    }

    private ServiceAvailability buildRatio(long available, long considered) {
        ServiceAvailability ratio = new ServiceAvailability();
        ratio.setAvailableTime(buildTimeLineOfLength(available));
        ratio.setConsideredTime(buildTimeLineOfLength(considered));
        return ratio;
    }

    /**
     * Wraps one continuous span from 0 to length, so a length of 0 gives a zero-length timeline
     * like the empty ratios above.
     */
    private TimeLine buildTimeLineOfLength(Long length) {
        TimeLine availableTime = new TimeLine(new ContinuousTimeLine(0l, length));
        return availableTime;
    }

    /**
     * 180,000,000 ms is 3,000 minutes; a 99% target allows 1% of that as downtime, which is 30
     * minutes.
     */
    public void testAllowedDowntime() {
        Double targetPercentage = 99.0;
        TimeLine fullTimeLine = new TimeLine();
        fullTimeLine.add(new ContinuousTimeLine(0l, 180000000l));
        Integer allowedDown
            = calculator.calculateAllowedMinutesDown(targetPercentage, fullTimeLine);
        assertEquals(30, allowedDown.intValue());
    }
    
    /**
     * The monitoring period covers only Mon, Tue and Thu. The period built for day 26 is expected
     * to have no availability figure (null), and the one for day 27 is expected to report 100.0.
     */
    public void testCalculateSummary() throws ParseException {
        CombinedTimePeriod monitoringPeriod = getMonitoringPeriod("Mon,Tue,Thu");
        SlaPeriod wednesday = getWednesdayPeriod();
        SlaPeriod thursday = getThursdayPeriod();
        
        SlaDetails details = new SlaDetails();
        details.setTargetPercentage(99.0);
        details.setMonitoringPeriod(monitoringPeriod);
        SlaSummary wedSummary = calculator.calculateSummary(details, wednesday);
        assertNull(wedSummary.getAvailabilityPercentage());
        
        SlaSummary thuSummary = calculator.calculateSummary(details, thursday);
        assertEquals(Double.valueOf(100.0), thuSummary.getAvailabilityPercentage());

    }

    private CombinedTimePeriod getMonitoringPeriod(String string) throws ParseException {
        TimePeriodParser parser = new TimePeriodParser();
        List<TimeBlock> blocks = parser.parse(string);
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.addAllBlocks(blocks);
        CombinedTimePeriod monitoringPeriod = new CombinedTimePeriod();
        monitoringPeriod.add(timePeriod);
        return monitoringPeriod;
    }

    private SlaPeriod getThursdayPeriod() {
        return getPeriod(27);
    }

    /**
     * Builds a one-day period that starts at local midnight of the given day, with now set to the
     * start, so none of the period has passed yet. Milliseconds are cleared separately because
     * Calendar.set with fields up to seconds leaves them at their current value.
     */
    private SlaPeriod getPeriod(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(2008, 2, dayOfMonth, 0,0,0);
        cal.set(Calendar.MILLISECOND, 0);
        SlaPeriod period = new SlaPeriod(cal.getTime(), cal.getTime().getTime(),  TimeInterval.ONE_DAY.asMillisecondsAsLong());
        return period;
    }

    private SlaPeriod getWednesdayPeriod() {
        return getPeriod(26);
    }
    
}
