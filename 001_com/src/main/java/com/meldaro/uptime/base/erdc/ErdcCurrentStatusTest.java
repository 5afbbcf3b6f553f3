/*
 * Unit tests for ErdcCurrentStatus.transitionToState, starting each time from a new status in
 * UNKNOWN with no substate.
 */
package com.meldaro.uptime.base.erdc;

import java.util.Calendar;
import java.util.Date;

import junit.framework.TestCase;

public class ErdcCurrentStatusTest extends TestCase {

	private ErdcCurrentStatus status;
	
	@Override
	protected void setUp() throws Exception {
		status = new ErdcCurrentStatus();
	}

	public void testTransitionToState() {
		ErdcSavedState newState = ErdcSavedState.UNKNOWN_HOST_DOWN;
		status.transitionToState(newState);
		// The HOST_DOWN substate is lowercased and its underscore becomes a space, which gives
		// "host down".
		assertEquals("UNKNOWN/host down", status.getCurrentState().toString());
	}
	
	/**
	 * UNKNOWN to OK changes the major state, so the do-not-notify time must drop back to the
	 * epoch, that is Date(0).
	 */
	public void testMajorStateTransitionResetsDoNotNotifyUntilTime() {
		status.setDoNotNotifyUntilTime(Calendar.getInstance());
		ErdcSavedState newState = ErdcSavedState.OK;
		status.transitionToState(newState);
		assertEquals(new Date(0), status.getDoNotNotifyUntilTimeDate());
	}
}
