/*
 * Checks that the converter turns a list of status transitions into the time, within its
 * configured time line, that counts as available, and which states it treats as available. Each
 * test fills the shared transitions list, optionally swaps the time line, calls convert and
 * compares the total duration in milliseconds. The expected values show that the time before a
 * transition is in its from state and the time after it is in its to state, clipped to the window.
 */
package com.meldaro.uptime.sla;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class TransitionsToAvailableIntervalConverterTest extends TestCase {

    private TransitionsToAvailableIntervalConverter converter;
    private List<StatusTransition> transitions;

    @Override
    protected void setUp() throws Exception {
        // JUnit runs setUp before every test, so each test starts with a fresh converter, an empty
        // list and a window from 0 to 10 ms, which has a duration of 10.
        converter = new TransitionsToAvailableIntervalConverter();
        converter.setTimeLine(new TimeLine(new ContinuousTimeLine(0l, 10l)));
        transitions = new ArrayList<StatusTransition>();
    }

    /**
     * With no transitions nothing marks the window as down, so all 10 ms count as available.
     */
    public void testConvertTranstionsWithNoTranstions() {
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(10l, availableTime.getDuration().asMilliseconds());
    }

    public void testConvertTranstionsWithOneOkTranstion() {
        transitions.add(buildTransition("CRIT", "OK", 0l));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(10l, availableTime.getDuration().asMilliseconds());
    }

    /**
     * The only transition is at 10, the window's end, and it leaves CRIT, so the whole window from
     * 0 to 10 was in CRIT and 0 ms are available.
     */
    public void testConvertTranstionsWithOneCritTranstion() {
        transitions.add(buildTransition("CRIT", "OK", 10l));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(0l, availableTime.getDuration().asMilliseconds());
    }

    /**
     * OK from 0 to 5 counts and CRIT from 5 to 10 does not, giving 5.
     */
    public void testConvertTranstionsWithFiftyFifty() {
        transitions.add(buildTransition("OK", "CRIT", 5l));
        transitions.add(buildTransition("CRIT", "OK", 10l));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(5l, availableTime.getDuration().asMilliseconds());

    }

    /**
     * OK from 0 to 3 and from 6 to 9 counts, while CRIT from 3 to 6 and from 9 to 10 does not: 3 +
     * 3 = 6.
     */
    public void testConvertTranstionsWithThreeTransitions() {
        transitions.add(buildTransition("OK", "CRIT", 3l));
        transitions.add(buildTransition("CRIT", "OK", 6l));
        transitions.add(buildTransition("OK", "CRIT", 9l));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(6l, availableTime.getDuration().asMilliseconds());
    }

    /**
     * Narrowing the window to 5..7 clips the states to CRIT from 5 to 6 and OK from 6 to 7, so 1
     * ms is available.
     */
    public void testConvertTranstionsWithThreeTransitionsWithTimePeriod() {
        transitions.add(buildTransition("OK", "CRIT", 3l));
        transitions.add(buildTransition("CRIT", "OK", 6l));
        transitions.add(buildTransition("OK", "CRIT", 9l));
        converter.setTimeLine(new TimeLine(new ContinuousTimeLine(5l, 7l)));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(1l, availableTime.getDuration().asMilliseconds());
    }

    /**
     * A time line can hold several pieces, and each is clipped separately: OK from 2 to 3 in the
     * first piece and OK from 6 to 7 in the second, 2 ms in total.
     */
    public void testConvertTranstionsWithThreeTransitionsWithMoreComplexTimePeriod() {
        transitions.add(buildTransition("OK", "CRIT", 3l));
        transitions.add(buildTransition("CRIT", "OK", 6l));
        transitions.add(buildTransition("OK", "CRIT", 9l));
        TimeLine timePeriod = new TimeLine();
        timePeriod.add(new ContinuousTimeLine(2l, 4l));
        timePeriod.add(new ContinuousTimeLine(5l, 7l));
        converter.setTimeLine(timePeriod);
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(2l, availableTime.getDuration().asMilliseconds());
    }

    /**
     * UNKNOWN counts as available but UNKNOWN_HOST_DOWN does not.
     */
    public void testIsAvailableTranstion() {
        assertFalse(converter.isAvailableState(ErdcSavedState.CRIT));
        assertFalse(converter.isAvailableState(ErdcSavedState.UNKNOWN_HOST_DOWN));
        assertTrue(converter.isAvailableState(ErdcSavedState.OK));
        assertTrue(converter.isAvailableState(ErdcSavedState.WARN));
        assertTrue(converter.isAvailableState(ErdcSavedState.UNKNOWN));
    }

    /**
     * MAINTENANCE is the state whose availability follows the flag, and the flag can be flipped on
     * the same converter between calls.
     */
    public void testAvailableTransitionDependentOnMaintenance() throws Exception {
        converter.setCountMaintenanceAsDown(true);
        assertFalse(converter.isAvailableState(ErdcSavedState.MAINTENANCE));

        converter.setCountMaintenanceAsDown(false);
        assertTrue(converter.isAvailableState(ErdcSavedState.MAINTENANCE));
    }


    /**
     * The times are milliseconds since the epoch given to Date, which matches the millisecond
     * bounds of the time lines; the states go in as strings.
     */
    private StatusTransition buildTransition(String fromStatus, String toStatus, Long time) {
        StatusTransition transition = new StatusTransition();
        transition.setFromStateString(fromStatus);
        transition.setToStateString(toStatus);
        transition.setTime(new Date(time));

        return transition;
    }
}
