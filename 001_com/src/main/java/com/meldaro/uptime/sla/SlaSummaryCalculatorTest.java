/*
 * Exercises SlaSummaryCalculator on hand-built availability timelines and on parsed weekday
 * periods. The combination tests pass lists of ServiceAvailability whose timelines all start at
 * zero, so the expected totals can be read off interval lengths. The downtime test checks the
 * conversion from percentage to minutes. The summary test asks for one day outside the monitoring
 * period and one day inside it.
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

    public void testCalculateCombinedRatio() {
        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();
        ServiceAvailability ratio = buildRatio(9L, 10L);
        resultRatios.add(ratio);
        resultRatios.add(ratio);
        resultRatios.add(ratio);
        // Three references to the same 9-of-10 ratio still combine to 9 of 10, so identical inputs
        // are not summed.
        ServiceAvailabilityRatio result = calculator
                .combineOverallRatio(resultRatios);
        assertEquals(9L, result.getAvailable().asMilliseconds());
        assertEquals(10L, result.getConsidered().asMilliseconds());
    }


    /**
     * Each input is available for 9 of 10 ms but is down over a different millisecond: 1–2, 5–6
     * and 9–10. The expected 7 is the time when all three are available at once (0–1, 2–5 and
     * 6–9), so the combination counts time as available only when every input is available.
     */
    public void testCalculateCombinedRatioa() {
        List<ServiceAvailability> resultRatios = new ArrayList<ServiceAvailability>();
        resultRatios.add(buildRatio(1L, 2L, 10L));
        resultRatios.add(buildRatio(5L, 6L, 10L));
        resultRatios.add(buildRatio(9L, 10L, 10L));
        ServiceAvailabilityRatio result = calculator
                .combineOverallRatio(resultRatios);
        assertEquals(7L, result.getAvailable().asMilliseconds());
        assertEquals(10L, result.getConsidered().asMilliseconds());
    }

    /**
     * Available time is 0 to start plus end to considered, which leaves a down gap from start to
     * end; for example, 1, 2, 10 gives 9 ms available out of 10.
     */
    private ServiceAvailability buildRatio(long start, long end, long considered) {
        ServiceAvailability ratio = new ServiceAvailability();
        TimeLine available = new TimeLine(0L,(start));
        available.add(new TimeLine(end, considered));
        ratio.setAvailableTime(available);
        ratio.setConsideredTime(new TimeLine(0L,considered));
        return ratio;
    }


    private ServiceAvailability buildRatio(long available, long considered) {
        ServiceAvailability ratio = new ServiceAvailability();
        ratio.setAvailableTime(buildTimeLineOfLength(available));
        ratio.setConsideredTime(buildTimeLineOfLength(considered));
        return ratio;
    }

    private TimeLine buildTimeLineOfLength(Long length) {
        TimeLine availableTime = new TimeLine(new ContinuousTimeLine(0L,length));
        return availableTime;
    }


    /**
     * 50000 hours is 180,000,000 ms, or 3000 minutes; a 99 percent target leaves 1 percent of
     * that, 30 minutes, as allowed downtime.
     */
    public void testAllowedDowntime() {
        Double targetPercentage = new Double(99.0000);
        TimeLine fullTimeLine = new TimeLine();
        fullTimeLine.add(new ContinuousTimeLine(0L, (50000*3600L)));
        Integer allowedDown = calculator.calculateAllowedMinutesDown(targetPercentage, fullTimeLine);
        assertEquals(30, allowedDown.intValue());
    }

    /**
     * The monitoring period covers only Monday, Tuesday and Thursday, so the Wednesday summary has
     * no percentage, while the Thursday summary reports 100.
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
     * Builds a one-day period that starts at local midnight on the given day of the month; the
     * start is passed both as a Date and in milliseconds.
     */
    private SlaPeriod getPeriod(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(2008, Calendar.MARCH, dayOfMonth, 0, 0, 0);
        // Calendar.set with fields from year to second keeps the current milliseconds that
        // getInstance put there, so they are cleared to land exactly on midnight.
        cal.set(Calendar.MILLISECOND, 0);
        SlaPeriod period = new SlaPeriod(cal.getTime(), cal.getTime().getTime(), TimeInterval.ONE_DAY.asMillisecondsAsLong());
        return period;
    }

    private SlaPeriod getWednesdayPeriod() {
        return getPeriod(26);
    }
}
