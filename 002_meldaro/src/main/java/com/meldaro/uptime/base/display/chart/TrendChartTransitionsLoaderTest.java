/*
 * Unit tests for the bound decisions and bound construction in TrendChartTransitionsLoader, run
 * against an anonymous subclass. That subclass overrides both lookup hooks, so no loader is
 * executed. Each test can change the previousState field to control what the state lookup returns.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.erdc.StatusTransition;

import java.util.Date;

import junit.framework.TestCase;

public class TrendChartTransitionsLoaderTest extends TestCase {

	private TrendChartTransitionsLoader loader;
	protected Date createTime;
	protected String previousState;

	@Override
	protected void setUp() throws Exception {
		// A fixed creation time lets testCreateLowerUsesCreationStatusInfo check the fallback
		// start exactly.
		this.createTime = new Date(1);
		this.previousState = "CRIT";
		this.loader = new TrendChartTransitionsLoader() {
			@Override
			protected String getPreviousState(Date upperBound) {
				// Reads the field on each call, so a test that sets previousState to null
				// afterwards sees null returned from the lookup.
				return previousState;
			}

			@Override
			protected Date getCreateDate(Long instanceId) {
				return createTime;
			}
		};
	}

	/**
	 * With the latest change at 2: a current time of 1 gives false, 2 gives false because after is
	 * strict, and 3 gives true. A null latest time always adds a bound.
	 */
	public void testShouldAddUpperBound() {
		Date latestTime = new Date(2);
		assertFalse(this.loader.shouldAddUpperBound(new Date(1), latestTime, true));
		assertFalse(this.loader.shouldAddUpperBound(latestTime, latestTime, true));
		assertTrue(this.loader.shouldAddUpperBound(new Date(3), latestTime, true));
		assertTrue(this.loader.shouldAddUpperBound(new Date(1), null, true));
	}
	/**
	 * With the first change at 2: a start of 1 gives true, while 2 and 3 give false. A null first
	 * time gives true whatever the start is. A null start with a saved change gives false.
	 */
	public void testShouldAddLowerBound() {
		Date firstTransitionTime = new Date(2);
		assertTrue(shouldAddLower(new Date(1), firstTransitionTime));
		assertFalse(shouldAddLower(firstTransitionTime, firstTransitionTime));
		assertFalse(shouldAddLower(new Date(3), firstTransitionTime));
		assertTrue("no sasved transitions", shouldAddLower(new Date(1), null));
		assertTrue(shouldAddLower(null, null));
		assertFalse(shouldAddLower(null, firstTransitionTime));
	}
	private boolean shouldAddLower(Date date, Date firstTransitionTime) {
		return this.loader.shouldAddLowerBound(date, firstTransitionTime);
	}

	public void testCreateUpperBound() {
		Date current = new Date(1);
		String toState = "WARN";
		StatusTransition upperTransition = this.loader.createUpperBound(current, toState);
		assertEquals(current, upperTransition.getTime());
		assertEquals(toState, upperTransition.getToStateString());
	}

	/**
	 * A null state is resolved through getPreviousState. When that lookup also returns null,
	 * createTransition substitutes "UNKNOWN".
	 */
	public void testCreateUpperBoundWithNoTransitions() {
		Date current = new Date(1);
		StatusTransition upperTransition = this.loader.createUpperBound(current, null);
		assertEquals("dig back if there are no transitions in this fixed period", this.previousState, upperTransition.getToStateString());
		this.previousState = null;
		upperTransition = this.loader.createUpperBound(current, null);
		assertEquals("If no previous transitions found", "UNKNOWN", upperTransition.getToStateString());
	}

	public void testCreateLowerBound() {
		Date givenLowerBound = new Date(1);
		String earliestFromState = "WARN";
		StatusTransition lowerTransition = getLowerTransition(givenLowerBound, earliestFromState);
		assertEquals(givenLowerBound, lowerTransition.getTime());
		assertEquals(earliestFromState, lowerTransition.getToStateString());
	}

	public void testCreateLowerBoundWithNoTransitions() {
		Date givenLowerBound = new Date(1);
		StatusTransition lowerTransition = getLowerTransition(givenLowerBound, null);
		assertEquals("dig back if there are no transitions in this fixed period", this.previousState, lowerTransition.getToStateString());
		this.previousState = null;
		lowerTransition = getLowerTransition(givenLowerBound, null);
		assertEquals("If no previous transitions found", "UNKNOWN", lowerTransition.getToStateString());
	}

	/**
	 * With no start and no state, the time comes from getCreateDate and the state ends up as
	 * "UNKNOWN".
	 */
	public void testCreateLowerUsesCreationStatusInfo() {
		this.previousState = null;
		StatusTransition lowerTransition = getLowerTransition(null, null);
		assertEquals(this.createTime, lowerTransition.getTime());
		assertEquals("UNKNOWN", lowerTransition.getToStateString());
	}
	private StatusTransition getLowerTransition(Date givenLowerBound, String earliestFromState) {
		return this.loader.createLowerBound(givenLowerBound, earliestFromState);
	}

}
