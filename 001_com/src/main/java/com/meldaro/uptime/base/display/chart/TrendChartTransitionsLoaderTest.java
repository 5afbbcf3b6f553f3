/*
 * Tests the loader's bound decisions and its synthetic transitions with the database lookups
 * replaced. setUp subclasses the loader so that getPreviousState returns the test's previousState
 * field and getCreateDate returns createTime. The overrides read these fields at call time, so a
 * test can set previousState to null partway through to reach the "UNKNOWN" fallback.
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
        // Default fixtures: a creation time of 1 ms and "CRIT" as the state before any bound.
        this.createTime = new Date(1);
        this.previousState = "CRIT";
        loader = new TrendChartTransitionsLoader() {

            @Override
            protected String getPreviousState(Date upperBound) {
                return TrendChartTransitionsLoaderTest.this.previousState;
            }

            @Override
            protected Date getCreateDate(Long instanceId) {
                return TrendChartTransitionsLoaderTest.this.createTime;
            }

        };
    }

    public void testShouldAddUpperBound() {
        Date latestTime = new Date(2);
        // An upper bound is needed only when the current time is strictly after the latest time: 1
        // < 2 gives false, 2 = 2 gives false, 3 > 2 gives true, and a null latest time always
        // gives true.
        assertFalse(loader.shouldAddUpperBound(new Date(1), latestTime));
        assertFalse(loader.shouldAddUpperBound(latestTime, latestTime));
        assertTrue(loader.shouldAddUpperBound(new Date(3), latestTime));
        assertTrue(loader.shouldAddUpperBound(new Date(1), null));
    }

    public void testShouldAddLowerBound() {
        Date firstTransitionTime = new Date(2);
        // A lower bound is needed only when the start is strictly before the first transition (1 <
        // 2); an equal or later start gives false.
        assertTrue(shouldAddLower(new Date(1), firstTransitionTime));
        assertFalse(shouldAddLower(firstTransitionTime, firstTransitionTime));
        assertFalse(shouldAddLower(new Date(3), firstTransitionTime));
        assertTrue("no sasved transitions", shouldAddLower(new Date(1), null));

        // With no saved transitions, a lower bound is added even when no start date is given.
        assertTrue(shouldAddLower(null, null));

        // With a null start and existing transitions, the first saved transition serves as the
        // edge, so no bound is added.
        assertFalse(shouldAddLower(null, firstTransitionTime));
    }

    private boolean shouldAddLower(Date date, Date firstTransitionTime) {
        return loader.shouldAddLowerBound(date, firstTransitionTime);
    }

    public void testCreateUpperBound() {
        Date current = new Date(1);
        String toState = "WARN";
        StatusTransition upperTransition = loader.createUpperBound(current, toState);
        assertEquals(current, upperTransition.getTime());
        assertEquals(toState, upperTransition.getToStateString());
    }

    public void testCreateUpperBoundWithNoTransitions() {
        Date current = new Date(1);

        StatusTransition upperTransition = loader.createUpperBound(current, null);
        // A null toState makes createUpperBound call the overridden getPreviousState, which
        // returns "CRIT".
        assertEquals("dig back if there are no transitions in this fixed period", previousState, upperTransition.getToStateString());

        // The override reads this field on each call, so the next lookup yields null and the
        // result falls back to "UNKNOWN".
        this.previousState = null;

        upperTransition = loader.createUpperBound(current, null);
        assertEquals("If no previous transitions found", "UNKNOWN", upperTransition.getToStateString());
    }

    public void testCreateLowerBound() {
        Date givenLowerBound = new Date(1);
        String earliestFromState = "WARN";
        StatusTransition lowerTransition = getLowerTransition(givenLowerBound, earliestFromState);
        assertEquals(givenLowerBound, lowerTransition.getTime());
        // The lower bound stores the given from-state as its to-state, because that state holds
        // from the bound onward.
        assertEquals(earliestFromState, lowerTransition.getToStateString());
    }

    public void testCreateLowerBoundWithNoTransitions() {
        Date givenLowerBound = new Date(1);

        StatusTransition lowerTransition = getLowerTransition(givenLowerBound, null);
        assertEquals("dig back if there are no transitions in this fixed period", previousState, lowerTransition.getToStateString());

        this.previousState = null;

        lowerTransition = getLowerTransition(givenLowerBound, null);
        assertEquals("If no previous transitions found", "UNKNOWN", lowerTransition.getToStateString());
    }

    public void testCreateLowerUsesCreationStatusInfo() {
        this.previousState = null;
        // A null start routes through getCreateDate, so the transition time becomes createTime (1
        // ms), and the null previous state yields "UNKNOWN".
        StatusTransition lowerTransition = getLowerTransition(null, null);
        assertEquals(this.createTime, lowerTransition.getTime());
        // no create details as of yet
        assertEquals("UNKNOWN", lowerTransition.getToStateString());
    }

    private StatusTransition getLowerTransition(Date givenLowerBound, String earliestFromState) {
        return loader.createLowerBound(givenLowerBound, earliestFromState);
    }
}
