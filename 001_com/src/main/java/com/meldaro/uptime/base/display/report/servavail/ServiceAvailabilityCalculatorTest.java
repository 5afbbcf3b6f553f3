/*
 * Tests ServiceAvailabilityCalculator over a 24-hour window that starts at the epoch, building
 * transitions at whole-hour offsets and comparing the rounded percentages. setUp gives each test a
 * fresh calculator and an empty transition list. Exact Double equality works because the
 * percentages are rounded to two decimals and every expected value is a whole number.
 */
package com.meldaro.uptime.base.display.report.servavail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
 * Junit test case for ServiceAvailabilityCalculator
 */
public class ServiceAvailabilityCalculatorTest extends TestCase {

    private ServiceAvailabilityCalculator calculator;
    private List<StatusTransition> transitions;
    private ServiceAvailability availability;
    /**
     * The epoch; every transition time is an offset in hours from it.
     */
    private Date startTime = new Date(0);

    @Override
    protected void setUp() throws Exception {
        calculator = new ServiceAvailabilityCalculator();
        calculator.setStartTime(startTime.getTime());
        calculator.setEndTime(addHoursToStartTime(24).getTime());
        transitions = new ArrayList<StatusTransition>();
    }

    /**
     * With no transitions and no previous state, the default UNKNOWN takes all 24 hours, which is
     * 100 percent.
     */
    public void testEmptyInput() {
        availability = calculator.calculate(transitions);
        assertEquals(Double.valueOf(100), Double.valueOf(availability.getUnknownPercentage()));
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getOKPercentage()));
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getWarnPercentage()));
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getCritPercentage()));
    }

    /**
     * OK runs from hour 0 to 12 and CRIT from 12 to 24, so each gets 12 of 24 hours, 50 percent
     * apiece.
     */
    public void testSingleTransition() {
        transitions.add(createTransition("OK", "CRIT", 12));
        availability = calculator.calculate(transitions);
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getUnknownPercentage()));
        assertEquals(Double.valueOf(50), Double.valueOf(availability.getOKPercentage()));
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getWarnPercentage()));
        assertEquals(Double.valueOf(50), Double.valueOf(availability.getCritPercentage()));
    }

    /**
     * OK runs 0 to 6, CRIT 6 to 12, WARN 12 to 18, then OK again 18 to 24 through the last
     * to-status. OK totals 12 hours (50 percent), while CRIT and WARN get 6 hours each (25
     * percent).
     */
    public void testTwoTransitions() {
        transitions.add(createTransition("OK", "CRIT", 6));
        transitions.add(createTransition("CRIT", "WARN", 12));
        transitions.add(createTransition("WARN", "OK", 18));
        availability = calculator.calculate(transitions);
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getUnknownPercentage()));
        assertEquals(Double.valueOf(50), Double.valueOf(availability.getOKPercentage()));
        assertEquals(Double.valueOf(25), Double.valueOf(availability.getWarnPercentage()));
        assertEquals(Double.valueOf(25), Double.valueOf(availability.getCritPercentage()));
    }

    /**
     * With a known previous state and no transitions, that state takes the whole window.
     */
    public void testEmptyTransitionsWithKnownPreviousState() {
        calculator.setPreviousState("OK");
        availability = calculator.calculate(transitions);
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getUnknownPercentage()));
        assertEquals(Double.valueOf(100), Double.valueOf(availability.getOKPercentage()));
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getWarnPercentage()));
        assertEquals(Double.valueOf(0), Double.valueOf(availability.getCritPercentage()));
    }

    private StatusTransition createTransition(String fromStatus, String toStatus, int hoursFromStart) {
        StatusTransition transition = new StatusTransition();
        transition.setFromStatus(fromStatus);
        transition.setToStatus(toStatus);
        transition.setTime(addHoursToStartTime(hoursFromStart));
        return transition;
    }

    /**
     * Returns a new Date; the startTime field itself is not changed.
     */
    private Date addHoursToStartTime(int hoursToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        calendar.add(Calendar.HOUR, hoursToAdd);
        Date endTime = calendar.getTime();
        return endTime;
    }
}
