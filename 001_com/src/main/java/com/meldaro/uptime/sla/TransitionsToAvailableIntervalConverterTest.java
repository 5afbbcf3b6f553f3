/*
 * Checks how TransitionsToAvailableIntervalConverter turns status transitions into available time.
 * Time before each transition counts by its from state, time after the last one counts by its to
 * state, and the result is clipped to the converter's timeline. setUp uses a 0 to 10 ms window and
 * an empty transition list.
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
        converter = new TransitionsToAvailableIntervalConverter();
        converter.setTimeLine(new TimeLine(new ContinuousTimeLine(0L, 10L)));
        transitions = new ArrayList<StatusTransition>();
    }

    /**
     * With no transitions, the whole window counts as available.
     */
    public void testConvertTranstionsWithNoTranstions() {
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(10L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * The CRIT stretch before the transition at 0 is empty, and OK then runs from 0 to the end,
     * giving all 10 ms.
     */
    public void testConvertTranstionsWithOneOkTranstion() {
        transitions.add(buildTransition("CRIT", "OK", 0L));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(10L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * CRIT covers 0 to 10, and the transition falls on the window end, so no tail is added after
     * it.
     */
    public void testConvertTranstionsWithOneCritTranstion() {
        transitions.add(buildTransition("CRIT", "OK", 10L));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(0L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * OK from 0 to 5 counts; CRIT from 5 to 10 does not.
     */
    public void testConvertTranstionsWithFiftyFifty() {
        transitions.add(buildTransition("OK", "CRIT", 5L));
        transitions.add(buildTransition("CRIT", "OK", 10L));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(5L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * OK from 0 to 3 and from 6 to 9 count, 6 ms in all; the last transition goes to CRIT, so 9 to
     * 10 adds nothing.
     */
    public void testConvertTranstionsWithThreeTransitions() {
        transitions.add(buildTransition("OK", "CRIT", 3L));
        transitions.add(buildTransition("CRIT", "OK", 6L));
        transitions.add(buildTransition("OK", "CRIT", 9L));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(6L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * Of the OK stretches, only 6 to 9 overlaps the 5 to 7 window, which leaves 1 ms.
     */
    public void testConvertTranstionsWithThreeTransitionsWithTimePeriod() {
        transitions.add(buildTransition("OK", "CRIT", 3L));
        transitions.add(buildTransition("CRIT", "OK", 6L));
        transitions.add(buildTransition("OK", "CRIT", 9L));
        converter.setTimeLine(new TimeLine(new ContinuousTimeLine(5L, 7L)));
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(1L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * With a split window, the runs start at 2: OK from 2 to 3 lies inside 2 to 4, and OK from 6
     * to 9 overlaps 5 to 7 by 1, giving 2 ms.
     */
    public void testConvertTranstionsWithThreeTransitionsWithMoreComplexTimePeriod() {
        transitions.add(buildTransition("OK", "CRIT", 3L));
        transitions.add(buildTransition("CRIT", "OK", 6L));
        transitions.add(buildTransition("OK", "CRIT", 9L));
        TimeLine timePeriod = new TimeLine();
        timePeriod.add(new ContinuousTimeLine(2L, 4L));
        timePeriod.add(new ContinuousTimeLine(5L, 7L));
        converter.setTimeLine(timePeriod);
        TimeLine availableTime = converter.convert(transitions);
        assertEquals(2L, availableTime.getDuration().asMilliseconds());
    }

    /**
     * CRIT and a host-down sub state are down; OK, WARN and plain UNKNOWN count as available.
     */
    public void testIsAvailableTranstion() {
        assertFalse(converter.isAvailableTransition(ErdcSavedState.CRIT));
        assertFalse(converter.isAvailableTransition(ErdcSavedState.UNKNOWN_HOST_DOWN));
        assertTrue(converter.isAvailableTransition(ErdcSavedState.OK));
        assertTrue(converter.isAvailableTransition(ErdcSavedState.WARN));
        assertTrue(converter.isAvailableTransition(ErdcSavedState.UNKNOWN));
    }

    /**
     * Maintenance counts as down only while the flag is set.
     */
    public void testAvailableTransitionDependentOnMaintenance() throws Exception {
        converter.setCountMaintenanceAsDown(true);
        assertFalse(converter.isAvailableTransition(ErdcSavedState.MAINTENANCE));
        converter.setCountMaintenanceAsDown(false);
        assertTrue(converter.isAvailableTransition(ErdcSavedState.MAINTENANCE));
    }

    /**
     * Times are milliseconds from zero, which matches the small window bounds used in these tests.
     */
    private StatusTransition buildTransition(String fromStatus, String toStatus, Long time) {
        StatusTransition transition = new StatusTransition();
        transition.setFromStateString(fromStatus);
        transition.setToStateString(toStatus);
        transition.setTime(new Date(time));
        return transition;
    }
}
