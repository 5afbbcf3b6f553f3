/*
 * Feeds transient results through NotificationStatusProcessor and its default state processor. It
 * then checks the saved state and recheck counter left on the instance's ErdcCurrentStatus. setUp
 * attaches that status to the instance, allows 3 rechecks and starts in OK, and each test steps
 * the status forward one result at a time.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

import junit.framework.TestCase;

public class StateChangeTest extends TestCase {

    private NotificationStatusProcessor processor;
    private ERDCEvent event;
    private ErdcCurrentStatus instanceStatus;
    private ErdcConfiguration configuration;
    private ErdcInstanceWrapper instance;

    @Override
    protected void setUp() throws Exception {
        String hostname = "host";
        String monitorName = "monitor";
        UptimeHost host = new UptimeHost();
        host.setHostname(hostname);
        host.setDisplayName(hostname);
        instanceStatus = new ErdcCurrentStatus();
        instance = new ErdcInstanceWrapper();
        instance.setName(monitorName);
        instance.setHost(host);
        instance.setCurrentStatus(instanceStatus);
        instance.setId((long) 1);

        // setRechecks replaces the whole configuration, so tests can lower the limit afterwards.
        setRechecks(3);

        processor = new NotificationStatusProcessor();

        event = new ERDCEvent();
        event.setErdcInstance(instance);

        startIn(ErdcSavedState.OK);
    }

    public void testStayInOK() {
        transitionTo(ErdcTransientState.OK);
        assertStateShouldBe(ErdcSavedState.OK);
    }

    /**
     * With 3 rechecks, the first CRIT result becomes CRIT_RETRY rather than CRIT.
     */
    public void testCritRetry() {
        transitionTo(ErdcTransientState.CRIT);
        assertStateShouldBe(ErdcSavedState.CRIT_RETRY);
    }

    public void testRecovery() {
        // With one recheck, the first CRIT gives CRIT_RETRY with a counter of 1. The second
        // confirms CRIT and resets the counter to 0, and the OK then gives OK_RECOVERY.
        setRechecks(1);

        assertRecheckNumber(0);
        //receive a critical
        transitionTo(ErdcTransientState.CRIT);
        assertStateShouldBe(ErdcSavedState.CRIT_RETRY);
        assertRecheckNumber(1);

        //get second critical
        transitionTo(ErdcTransientState.CRIT);
        assertStateShouldBe(ErdcSavedState.CRIT);
        assertRecheckNumber(0);

        //get OK for recovery
        transitionTo(ErdcTransientState.OK);
        assertStateShouldBe(ErdcSavedState.OK_RECOVERY);
    }

    private void assertRecheckNumber(int expectedRecheckNumber) {
        assertEquals(expectedRecheckNumber, instanceStatus.getCurrentReCheck());
    }

    /**
     * Returning to OK while still in a retry leaves plain OK, because CRIT was never confirmed.
     */
    public void testCritOk() {
        transitionTo(ErdcTransientState.CRIT);
        transitionTo(ErdcTransientState.OK);
        assertStateShouldBe(ErdcSavedState.OK);
    }

    private void startIn(ErdcSavedState state) {
        instance.getCurrentStatus().setCurrentState(state);
    }

    private void transitionTo(ErdcTransientState state) {
        // Builds the result from a transient state with an empty message; the returned
        // notification status is ignored.
        processor.getNotificationStatus(event, new ErdcRunResult(state, ""), instanceStatus);
    }

    private void assertStateShouldBe(ErdcSavedState state) {
        assertEquals(state, instance.getCurrentStatus().getCurrentState());
    }

    private void setRechecks(int checks) {
        configuration = new ErdcConfiguration();
        configuration.setMaxRechecks(checks);
        instance.setConfiguration(configuration);
    }

}
