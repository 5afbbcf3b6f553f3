/*
 * Checks how SimpleDurationConverter turns a list of StatusTransition records into SimpleDuration
 * spans clipped to a fixed 100–200 ms TimeLine. Each test fills the shared transitions list
 * through the add helpers, then calls convert() to store the result in convertedDurations. The
 * assert helpers then look spans up by kind and by exact start and end. The cases pin down several
 * expectations. OK, WARN, MAINT and UNKNOWN do not break an available span, and only a plain CRIT
 * opens an outage. Transitions before the frame set the state it opens in, while those after it
 * leave it untouched.
 */
package com.meldaro.uptime.base.display.report.incidentpriority;

import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.erdc.StatusTransition;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class SimpleDurationConverterTest extends TestCase {
    /**
     * Rebuilt in setUp before every test around the 100–200 framing, so converter state is shared
     * only by the convert() calls inside a single test.
     */
    private SimpleDurationConverter converter;
    /**
     * Input for the next convert(); filled by the add helpers and emptied by startNextErdcBatch.
     */
    private List<StatusTransition> transitions;
    /**
     * Output of the most recent convert(), replaced on each call.
     */
    private List<SimpleDuration> convertedDurations;

    /**
     * Frame bounds in milliseconds; the helpers pass times to new Date in the same unit, so
     * timeAfterStart(50) means 150 ms.
     */
    private static final int startTime = 100;
    private static final int endTime = 200;

    @Override
    protected void setUp() throws Exception {
        TimeLine framing = new TimeLine(startTime, endTime);
        converter = new SimpleDurationConverter(framing);
        transitions = new ArrayList<StatusTransition>();
    }

    /**
     * OK→CRIT at 150 splits the frame into available 100–150, whose next is an outage, and outage
     * 150–200, which closes the frame so its next is unknown.
     */
    public void testTransitionToOutage() {
        int transitionTime = timeAfterStart(50);
        addTransition("OK", "CRIT", transitionTime);

        convert();

        assertDurationCount(2);
        assertAvailableThenOutage(startTime, transitionTime);
        assertOutageThenUnknown(transitionTime, endTime);
    }

    /**
     * With no transitions the whole frame is expected to be a single available span ending in
     * unknown.
     */
    public void testNoTransitions() {
        convert();

        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * The first-ever state is marked at 120 and UNKNOWN→OK follows at 150. The expected available
     * span starts at 120 rather than 100, so time before the element existed is excluded, and the
     * pending gap is not split off.
     */
    public void testNewErdcCreatedInRange() {
        int erdcCreationTime = timeAfterStart(20);
        addFirstStateEver(erdcCreationTime);

        int transitionTime = timeAfterStart(50);
        addTransition("UNKNOWN", "OK", transitionTime);

        convert();

        assertAvailableThenUnknown(erdcCreationTime, endTime);
    }

    /**
     * Transitions at 110, 120, 130 and 175 cycle through UNKNOWN, OK, WARN and MAINT. The expected
     * result is one available span 100–200, so none of these states opens an outage or breaks the
     * span.
     */
    public void testJoinAvailableTransitions() {
        addTransition("UNKNOWN", "OK", timeAfterStart(10));
        addTransition("OK", "WARN", timeAfterStart(20));
        addTransition("WARN", "MAINT", timeAfterStart(30));
        addTransition("MAINT", "UNKNOWN", timeAfterStart(75));

        convert();

        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * A CRIT carrying the "retry" sub-state at 150 must not start an outage; a count of 1 shows
     * the frame was not split.
     */
    public void testNoOutageForCritRetry() {
        addRetryTransition("OK", "CRIT", timeAfterStart(50));

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * Time 50 lies before the frame start of 100, so this transition only sets the opening state,
     * giving one outage span 100–200.
     */
    public void testOutageBeforeRange() {
        addTransition("OK", "CRIT", 50);

        convert();

        assertDurationCount(1);
        assertOutageThenUnknown(startTime, endTime);
    }

    /**
     * Counterpart of the previous case: a recovery at 50 leaves the whole frame available.
     */
    public void testRecoveryBeforeRange() {
        addTransition("CRIT", "OK", 50);

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * A recovery at 120 gives outage 100–120 followed by available 120–200.
     */
    public void testRecoveryInRange() {
        int transitionTime = timeAfterStart(20);
        addTransition("CRIT", "OK", transitionTime);

        convert();

        assertDurationCount(2);
        assertOutageThenAvailable(startTime, transitionTime);
        assertAvailableThenUnknown(transitionTime, endTime);
    }

    /**
     * The recovery at 250 is past the end of 200, so the frame stays one outage span.
     */
    public void testRecoveryAfterRange() {
        addTransition("CRIT", "OK", timeAfterEnd(50));

        convert();

        assertDurationCount(1);
        assertOutageThenUnknown(startTime, endTime);
    }

    /**
     * An outage starting at 250 lies past the frame, so 100–200 stays one available span.
     */
    public void testOutageAfterRange() {
        addTransition("OK", "CRIT", timeAfterEnd(50));

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * Both transitions, at 210 and 250, fall after the frame, so the result matches the
     * no-transition case.
     */
    public void testOutageAndRecoveryAfterRange() {
        addTransition("OK", "CRIT", timeAfterEnd(10));
        addTransition("CRIT", "OK", timeAfterEnd(50));

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * The first-ever marker at 50 precedes the frame, so the available span starts at the frame
     * start of 100 rather than at 50.
     */
    public void testErdcCreatedBeforeRange() {
        addFirstStateEver(50);

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * Two batches go through the same converter. The span captured from the first result must
     * still report next-is-unknown after the second convert, so a later call must not alter spans
     * it returned earlier.
     */
    public void testMultipleErdcsDontStepOnEachOther() {
        int transitionTime = timeAfterStart(50);
        addTransition("OK", "CRIT", transitionTime);
        convert();
        SimpleDuration lastDuration = getLastDuration();
        assertTrue(lastDuration.nextIsUnknown());

        startNextErdcBatch();

        addTransition("OK", "UNKNOWN", transitionTime);
        convert();

        assertLastDurationFromLastBatchUnaffected(lastDuration);

    }

    /**
     * Scans for available spans and checks the first one found against the expected bounds. The
     * inner check asserts rather than compares, so that first available span must be the expected
     * one. fail fires only when there is no available span at all, and the null return just
     * satisfies the compiler.
     */
    private SimpleDuration assertAvailable(long startTimeInMs, long endTimeInMs) {
        for (SimpleDuration duration : convertedDurations) {
            if (assertAvailable(duration, startTimeInMs, endTimeInMs)) {
                return duration;
            }
        }
        fail("No availability duration defined by time range [" + startTimeInMs + "," + endTimeInMs + "]");
        return null;
    }

    /**
     * Non-available spans return false so the caller keeps scanning; for an available span a bound
     * mismatch ends the test through assertEquals.
     */
    private boolean assertAvailable(SimpleDuration duration, long startTimeInMs, long endTimeInMs) {
        if (duration.isAvailable()) {
            assertEquals(startTimeInMs, duration.getStart().getTime());
            assertEquals(endTimeInMs, duration.getEnd().getTime());
            return true;
        }
        return false;
    }

    private void assertAvailableThenOutage(long startTimeInMs, long endTimeInMs) {
        SimpleDuration retrieved = assertAvailable(startTimeInMs, endTimeInMs);
        assertTrue(retrieved.nextIsOutage());
    }

    private void assertAvailableThenUnknown(int startTimeInMs, int endTimeInMs) {
        SimpleDuration retrieved = assertAvailable(startTimeInMs, endTimeInMs);
        assertTrue(retrieved.nextIsUnknown());
    }

    private void assertOutageThenAvailable(int startTimeInMs, int endTimeInMs) {
        SimpleDuration retrieved = assertOutage(startTimeInMs, endTimeInMs);
        assertTrue(retrieved.nextIsAvailable());
    }

    private void assertOutageThenUnknown(int startTimeInMs, int endTimeInMs) {
        SimpleDuration retrieved = assertOutage(startTimeInMs, endTimeInMs);
        assertTrue(retrieved.nextIsUnknown());
    }

    /**
     * Outage counterpart of assertAvailable: the first outage span found must carry the expected
     * bounds.
     */
    private SimpleDuration assertOutage(long startTimeInMs, long endTimeInMs) {
        for (SimpleDuration duration : convertedDurations) {
            if (assertOutage(duration, startTimeInMs, endTimeInMs)) {
                return duration;
            }
        }
        fail("No outage duration defined by time range [" + startTimeInMs + "," + endTimeInMs + "]");
        return null;
    }

    private boolean assertOutage(SimpleDuration duration, long startTimeInMs, long endTimeInMs) {
        if (duration.isOutage()) {
            assertEquals(startTimeInMs, duration.getStart().getTime());
            assertEquals(endTimeInMs, duration.getEnd().getTime());
            return true;
        }
        return false;
    }

    private void assertDurationCount(int expectedCount) {
        assertEquals(expectedCount, convertedDurations.size());
    }

    private void convert() {
        convertedDurations = converter.convert(transitions);
    }

    private int timeAfterStart(int extra) {
        return startTime + extra;
    }

    private int timeAfterEnd(int extra) {
        return endTime + extra;
    }

    /**
     * Models a newly created element: UNKNOWN to UNKNOWN with the "pending" sub-state and an empty
     * source sub-state. It uses the enum setters, whereas createTransition uses the string ones.
     */
    private void addFirstStateEver(int time) {
        StatusTransition statusTransition = new StatusTransition();
        statusTransition.setTime(new Date(time));
        statusTransition.setFromState(ErdcSavedState.UNKNOWN);
        statusTransition.setFromSubStateString("");
        statusTransition.setToState(ErdcSavedState.UNKNOWN);
        statusTransition.setToSubStateString("pending");
        transitions.add(statusTransition);
    }

    /**
     * Same as addTransition, but tags the target state with the "retry" sub-state.
     */
    private void addRetryTransition(String fromState, String toStateRetry, int time) {
        StatusTransition statusTransition = createTransition(fromState, toStateRetry, time);
        statusTransition.setToSubStateString("retry");
        transitions.add(statusTransition);
    }

    private void addTransition(String fromState, String toState, int time) {
        StatusTransition statusTransition = createTransition(fromState, toState, time);
        transitions.add(statusTransition);
    }

    /**
     * Builds a transition from state names given as strings; sub-states are left unset unless a
     * caller sets them.
     */
    private StatusTransition createTransition(String fromState, String toState, int time) {
        StatusTransition statusTransition = new StatusTransition();
        statusTransition.setTime(new Date(time));
        statusTransition.setFromStateString(fromState);
        statusTransition.setToStateString(toState);
        return statusTransition;
    }

    /**
     * Throws on an empty result, so it is only called after conversions that produce at least one
     * span.
     */
    private SimpleDuration getLastDuration() {
        return convertedDurations.get(convertedDurations.size() - 1);
    }

    /**
     * Clears the list in place and keeps the same converter, so the next convert() tests reuse of
     * one instance across elements.
     */
    private void startNextErdcBatch() {
        transitions.clear();
    }

    private void assertLastDurationFromLastBatchUnaffected(SimpleDuration lastDuration) {
        assertTrue(lastDuration.nextIsUnknown());
    }
}
