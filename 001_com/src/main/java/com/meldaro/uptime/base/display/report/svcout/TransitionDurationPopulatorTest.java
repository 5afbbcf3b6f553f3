/*
 * Checks TransitionDurationPopulator's duration rules on small hand-built transition lists, with
 * sample times in whole seconds. setUp overrides getStartOfOutage so that it returns fixed starts
 * per instance and records that it ran. Tests can therefore check both the durations and whether a
 * lookup happened, without a database.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

public class TransitionDurationPopulatorTest extends TestCase {

    private TransitionDurationPopulator populator;
    private StatusTransition recoveryTransition;
    private StatusTransition critTransition;
    private List<StatusTransition> transitions;
    private StatusTransition okTransition;
    private StatusTransition laterRecovery;
    /**
     * JUnit 3 runs each test on a new instance, so this flag starts false in every test.
     */
    private boolean loaderRan;
    private StatusTransition laterRetry;

    @Override
    protected void setUp() throws Exception {
        // Instance 1 looks up a start of 2s, instance 2 a start of 3s, and any other instance 0,
        // meaning no start was found.
        populator = new TransitionDurationPopulator() {
            @Override
            public int getStartOfOutage(Long instanceId, Date sampleTime) {
                loaderRan = true;
                if (instanceId == 1) {
                    return 2;
                }
                if (instanceId == 2) {
                    return 3;
                }
                return 0;
            }
        };

        // All five transitions belong to instance 1 unless a test changes it; the last argument is
        // the sample time in seconds.
        okTransition = createTranstion("OK", "", 0);
        critTransition = createTranstion("CRIT", "", 1);
        recoveryTransition = createTranstion("OK", "recovery", 2);
        laterRetry = createTranstion("WARN", "retry", 3);
        laterRecovery = createTranstion("OK", "recovery", 9);
        transitions = new ArrayList<StatusTransition>();
    }

    public void testOutageDurationsNoOutages() {
        transitions.add(okTransition);

        populator.populateOutageDurations(transitions);

        assertEquals(0, getSecondsForTranstionAt(0));
    }
    public void testPopulateOutageDurations() {
        transitions.add(okTransition);
        transitions.add(critTransition);
        transitions.add(recoveryTransition);

        populator.populateOutageDurations(transitions);

        // OK at 0s sets the entry to 0, so CRIT at 1s opens the outage and the recovery at 2s gets
        // 2 - 1 = 1.
        assertEquals(1, getSecondsForTranstionAt(2));
    }

    public void testTriggerLoaderIfNoStartTransition() {
        transitions.add(recoveryTransition);

        populator.populateOutageDurations(transitions);

        // A lone recovery has no map entry for its instance, so its start has to come from the
        // lookup.
        assertTrue(loaderRan);
    }

    public void testNoLoaderIfNotRecoverTransition() {
        transitions.add(critTransition);

        populator.populateOutageDurations(transitions);

        // Only an OK recovery triggers the lookup; a lone CRIT just finds no entry and records
        // nothing.
        assertFalse(loaderRan);
    }

    public void testNoLoaderIfStartTransitionAvailable() {
        transitions.add(okTransition);
        transitions.add(critTransition);
        transitions.add(recoveryTransition);

        populator.populateOutageDurations(transitions);

        // The CRIT already stored a start, so the recovery finds an entry and no lookup is made.
        assertFalse(loaderRan);
    }

    public void testOutageDurationForListOfMixedInstances() {
        laterRetry.setInstanceId(2l);
        laterRecovery.setInstanceId(2l);
        recoveryTransition.setSampleTime(new Date(10000));
        transitions.add(okTransition);
        transitions.add(critTransition);
        transitions.add(laterRetry);
        transitions.add(laterRecovery);
        transitions.add(recoveryTransition);

        populator.populateOutageDurations(transitions);

        // Instance 2's WARN at 3s comes before any OK for that instance, so it records nothing,
        // and its recovery at 9s uses the looked-up 3: 9 - 3 = 6. Instance 1's recovery, moved to
        // 10s, still sees the CRIT start of 1: 10 - 1 = 9.
        assertEquals(6, getSecondsForTranstionAt(3));
        assertEquals(9, getSecondsForTranstionAt(4));
    }

    public void testOutageDurationForTwoOutagesInOneInstance() {

        transitions.add(okTransition);
        transitions.add(critTransition);
        transitions.add(recoveryTransition);
        transitions.add(laterRetry);
        transitions.add(laterRecovery);

        populator.populateOutageDurations(transitions);

        // The first recovery resets the entry to 0, so the WARN retry at 3s opens a second outage:
        // 2 - 1 = 1 for the first, 9 - 3 = 6 for the second.
        assertEquals(1, getSecondsForTranstionAt(2));
        assertEquals(6, getSecondsForTranstionAt(4));
    }

    public void testOneOutageDurationWithMultipleNonOks() {
        transitions.add(okTransition);
        transitions.add(critTransition);
        transitions.add(laterRetry);
        transitions.add(laterRecovery);

        populator.populateOutageDurations(transitions);
        // The WARN at 3s does not move the start set by the CRIT at 1s, so the recovery at 9s gets
        // 9 - 1 = 8.
        assertEquals(8, getSecondsForTranstionAt(3));
    }

    public void testOutageDurationStartTriggers() {
        StatusTransition transition = createTranstion("OK", "", 2);
        assertFalse(populator.isTransitionStartOfOutage(transition));
        transition.setMajorStatus("WARN");
        assertTrue(populator.isTransitionStartOfOutage(transition));
        transition.setMajorStatus("CRIT");
        assertTrue(populator.isTransitionStartOfOutage(transition));

        transition.setMajorStatus("UNKNOWN");
        // UNKNOWN alone does not open an outage; it only does so together with the minor status
        // host down.
        assertFalse(populator.isTransitionStartOfOutage(transition));

        transition.setMinorStatus("host down");
        assertTrue(populator.isTransitionStartOfOutage(transition));
    }

    public void testOutageStartIgnoresRetryIfHardStateOk() {
        StatusTransition okHardTransition = createTranstion("OK", "", 2);
        StatusTransition critRetryTransition = createTranstion("CRIT", "retry", 3);
        StatusTransition critHardTransition = createTranstion("CRIT", "", 4);

        transitions.add(okTransition);
        transitions.add(critTransition);
        transitions.add(okHardTransition);
        transitions.add(critRetryTransition);
        transitions.add(critHardTransition);
        recoveryTransition.setSampleTime(new Date(5000));
        transitions.add(recoveryTransition);

        populator.populateOutageDurations(transitions);

        // The plain OK at 2s closes the first outage, the CRIT retry at 3s opens the next, and the
        // hard CRIT at 4s keeps that start, so the recovery at 5s gets 5 - 3 = 2.
        assertEquals(2, getSecondsForTranstionAt(5));
    }

    public void testOutageWithRealStartNotInList() {
        StatusTransition critHardTransition = createTranstion("CRIT", "", 4);

        transitions.add(critHardTransition);
        transitions.add(laterRecovery);

        populator.populateOutageDurations(transitions);

        assertTrue(loaderRan);
        // The CRIT at 4s has no earlier OK, so it records nothing and the looked-up 2s is used: 9
        // - 2 = 7.
        assertEquals(7, getSecondsForTranstionAt(1));
    }

    public void testRecoveryWithNoKnownOutageStartHasNoDuration() {
        // The lookup stand-in finds no start for instance 3.
        laterRecovery.setInstanceId(3l);
        transitions.add(laterRecovery);

        populator.populateOutageDurations(transitions);

        assertEquals(0, getSecondsForTranstionAt(0));
    }

    private int getSecondsForTranstionAt(int i) {
        return transitions.get(i).getOutageDuration().asSeconds();
    }

    private StatusTransition createTranstion(String major, String substate, Integer seconds) {
        StatusTransition transition = new StatusTransition();
        transition.setMajorStatus(major);
        // Seconds become milliseconds here, and the populator divides them back by 1000.
        transition.setSampleTime(new Date(1000 * seconds));
        transition.setMinorStatus(substate);
        transition.setInstanceId(1l);
        return transition;
    }
}
