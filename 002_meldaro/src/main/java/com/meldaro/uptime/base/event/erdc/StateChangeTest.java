/*
 * Drives the base NotificationStatusProcessor through sequences of check results for one instance
 * and asserts the saved state left on the instance's current status. Each transitionTo call feeds
 * one result, so a test is a short script of results followed by the states and recheck counters
 * expected after them. setUp starts every test in OK with three rechecks allowed.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.queue.EventQueue;

import junit.framework.TestCase;

public class StateChangeTest extends TestCase {

	private NotificationStatusProcessor processor;
	private ERDCEvent event;
	private ErdcCurrentStatus instanceStatus;
	private ErdcInstanceWrapper instance;
	private ErdcConfiguration configuration;

	@Override
	protected void tearDown() {
		EventQueue.getInstance().getNext(Long.MAX_VALUE);
	}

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
		instance.setId(1L);

		setRechecks(3);

		processor = new NotificationStatusProcessor();

		event = new ERDCEvent();
		event.setErdcInstance(instance);

		startIn(ErdcSavedState.OK);

	}

	public void testStayInOK() {

		transitionTo(ErdcSavedState.OK);
		assertStateShouldBe(ErdcSavedState.OK);

	}

	public void testCritRetry() {

		transitionTo(ErdcSavedState.CRIT);
		assertStateShouldBe(ErdcSavedState.CRIT_RETRY);

	}

	public void testRecovery() {

		// With one recheck allowed, the first CRIT only moves to CRIT_RETRY and sets the recheck
		// counter to 1. The second CRIT confirms CRIT and resets the counter to 0, and the OK that
		// follows is reported as OK_RECOVERY.
		setRechecks(1);
		
		assertRecheckNumber(0);
		
		transitionTo(ErdcSavedState.CRIT);
		assertStateShouldBe(ErdcSavedState.CRIT_RETRY);
		
		assertRecheckNumber(1);

		transitionTo(ErdcSavedState.CRIT);
		assertStateShouldBe(ErdcSavedState.CRIT);
		
		assertRecheckNumber(0);

		transitionTo(ErdcSavedState.OK);
		assertStateShouldBe(ErdcSavedState.OK_RECOVERY);

	}

	private void assertRecheckNumber(int expectedRecheckNumber) {
		assertEquals(expectedRecheckNumber, instanceStatus.getCurrentReCheck());
	}

	public void testCritOk() {

		// With three rechecks allowed, the first CRIT is only a retry, so returning to OK right
		// after it yields plain OK rather than OK_RECOVERY.
		transitionTo(ErdcSavedState.CRIT);
		transitionTo(ErdcSavedState.OK);
		assertStateShouldBe(ErdcSavedState.OK);

	}

	private void startIn(ErdcSavedState state) {

		instance.getCurrentStatus().setCurrentState(state);

	}

	private void transitionTo(ErdcSavedState state) {

		processor.getNotificationStatus(
				event,
				state,
				instanceStatus);

	}

	private void assertStateShouldBe(ErdcSavedState state) {
		assertEquals(state, instance.getCurrentStatus().getCurrentState());
	}

	/**
	 * Replaces the configuration on each call, so a test can lower the limit after setUp.
	 */
	private void setRechecks(int checks) {

		configuration = new ErdcConfiguration();
		configuration.setMaxRechecks(checks);

		instance.setConfiguration(configuration);

	}

}
