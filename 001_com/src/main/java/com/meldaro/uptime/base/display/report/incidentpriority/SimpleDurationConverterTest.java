/*
 * Checks SimpleDurationConverter against a frame of [100,200] milliseconds, one scenario per test.
 * Each test builds transitions, converts them and asserts how many durations result, along with
 * their types, exact ranges and next states. The assert helpers search the converted list by type.
 * The add helpers build transitions from state names, with an optional retry or pending sub-state.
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
    private SimpleDurationConverter converter;
    private List<StatusTransition> transitions;
    private List<SimpleDuration> convertedDurations;
    private final int startTime = 100;
    private final int endTime = 200;

    /**
     * Runs before each test, so each test gets a fresh converter and an empty transition list;
     * testMultipleErdcsDontStepOnEachOther reuses that one converter for two batches.
     */
    @Override
    protected void setUp() throws Exception {
        TimeLine framing = new TimeLine((long) startTime, (long) endTime);
        converter = new SimpleDurationConverter(framing);
        transitions = new ArrayList<StatusTransition>();
    }

    /**
     * OK to CRIT at 150 splits the frame into Available [100,150] leading into Outage [150,200].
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
     * With no transitions the opening state is UNKNOWN, which is not an outage, so the whole frame
     * is one available duration.
     */
    public void testNoTransitions() {
        convert();
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * The creation marker at 120 moves the start from 100 to 120. UNKNOWN to OK at 150 is not an
     * outage change, so one available duration covers [120,200].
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
     * OK, WARN, MAINT and UNKNOWN are all non-outage states, so the four transitions merge into a
     * single available duration.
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
     * A CRIT with the retry sub-state is not an outage, so no split happens at 150.
     */
    public void testNoOutageForCritRetry() {
        addRetryTransition("OK", "CRIT", timeAfterStart(50));

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * The transition at 50 lies before the frame and only sets the opening state to CRIT.
     */
    public void testOutageBeforeRange() {
        addTransition("OK", "CRIT", 50);

        convert();

        assertDurationCount(1);
        assertOutageThenUnknown(startTime, endTime);
    }

    public void testRecoveryBeforeRange() {
        addTransition("CRIT", "OK", 50);

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    public void testRecoveryInRange() {
        int transitionTime = timeAfterStart(20);
        addTransition("CRIT", "OK", transitionTime);

        convert();

        assertDurationCount(2);
        assertOutageThenAvailable(startTime, transitionTime);
        assertAvailableThenUnknown(transitionTime, endTime);
    }

    /**
     * The recovery at 250 lies after the frame, so its from-state CRIT makes the whole frame an
     * outage.
     */
    public void testRecoveryAfterRange() {
        addTransition("CRIT", "OK", timeAfterEnd(50));

        convert();

        assertDurationCount(1);
        assertOutageThenUnknown(startTime, endTime);
    }

    public void testOutageAfterRange() {
        addTransition("OK", "CRIT", timeAfterEnd(50));

        convert();

        assertDurationCount(1);
        assertAvailableThenUnknown(startTime, endTime);
    }

    /**
     * Converts two batches with one converter. The last duration of the first batch must still
     * have Unknown as its next state, which shows convert reset its link before the second batch.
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
     * Returns the first available duration in the list, whose range must equal the given one. A
     * mismatch fails the test at once rather than moving on to later available durations, and
     * having none fails with a message.
     */
    private SimpleDuration assertAvailable(long start, long end) {
        for (SimpleDuration duration : convertedDurations) {
            if (assertAvailable(duration, start, end)) {
                return duration;
            }
        }
        fail("No availability duration defined by time range [" + start + "," + end + "]");
        // Never reached, since fail throws; the return is there only because the method must
        // return a value.
        return null;
    }

    private boolean assertAvailable(SimpleDuration duration, long start, long end) {
        if (duration.isAvailable()) {
            assertEquals(start, duration.getStart().getTime());
            assertEquals(end, duration.getEnd().getTime());
            return true;
        }
        return false;
    }

    private void assertAvailableThenOutage(long start, long end) {
        SimpleDuration retrieved = assertAvailable(start, end);
        assertTrue(retrieved.nextIsOutage());
    }

    private void assertAvailableThenUnknown(int start, int end) {
        SimpleDuration retrieved = assertAvailable(start, end);
        assertTrue(retrieved.nextIsUnknown());
    }

    private void assertOutageThenAvailable(int start, int end) {
        SimpleDuration retrieved = assertOutage(start, end);
        assertTrue(retrieved.nextIsAvailable());
    }

    private void assertOutageThenUnknown(int start, int end) {
        SimpleDuration retrieved = assertOutage(start, end);
        assertTrue(retrieved.nextIsUnknown());
    }

    private SimpleDuration assertOutage(long start, long end) {
        for (SimpleDuration duration : convertedDurations) {
            if (assertOutage(duration, start, end)) {
                return duration;
            }
        }
        fail("No outage duration defined by time range [" + start + "," + end + "]");
        return null;
    }

    private boolean assertOutage(SimpleDuration duration, long start, long end) {
        if (duration.isOutage()) {
            assertEquals(start, duration.getStart().getTime());
            assertEquals(end, duration.getEnd().getTime());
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
     * Builds the creation marker that testNewErdcCreatedInRange relies on: UNKNOWN to UNKNOWN with
     * the pending sub-state.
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

    private void addRetryTransition(String fromState, String toStateRetry, int time) {
        StatusTransition statusTransition = createTransition(fromState, toStateRetry, time);
        // Marks the target state as a retry, which testNoOutageForCritRetry expects not to count
        // as an outage.
        statusTransition.setToSubStateString("retry");

        transitions.add(statusTransition);
    }

    private void addTransition(String fromState, String toState, int time) {
        StatusTransition statusTransition = createTransition(fromState, toState, time);

        transitions.add(statusTransition);
    }

    private StatusTransition createTransition(String fromState, String toState, int time) {
        StatusTransition statusTransition = new StatusTransition();
        statusTransition.setTime(new Date(time));
        statusTransition.setFromStateString(fromState);
        statusTransition.setToStateString(toState);
        return statusTransition;
    }

    private SimpleDuration getLastDuration() {
        return convertedDurations.get(convertedDurations.size() - 1);
    }

    /**
     * Empties the shared transition list so the next convert sees only the new batch, while the
     * converter itself is kept.
     */
    private void startNextErdcBatch() {
        transitions.clear();
    }

    private void assertLastDurationFromLastBatchUnaffected(SimpleDuration lastDuration) {
        assertTrue(lastDuration.nextIsUnknown());
    }
}
