/*
 * JUnit tests for ErdcSavedState. They check which states count as committed bad states and which
 * share a major state. They also check the state and substate text of every listed constant and
 * that each constant can be rebuilt from that text.
 */
package com.meldaro.uptime.base.erdc;

import junit.framework.TestCase;

public class ERDCStateTest extends TestCase {

    /**
     * Only settled CRIT and WARN are committed bad states; their retry variants, OK and UNKNOWN
     * are not.
     */
    public void testCommittedBad() {
        assertTrue(ErdcSavedState.CRIT.isCommittedBadState());
        assertTrue(ErdcSavedState.WARN.isCommittedBadState());

        assertFalse(ErdcSavedState.OK.isCommittedBadState());
        assertFalse(ErdcSavedState.CRIT_RETRY.isCommittedBadState());
        assertFalse(ErdcSavedState.WARN_RETRY.isCommittedBadState());
        assertFalse(ErdcSavedState.UNKNOWN.isCommittedBadState());
    }

    public void testSameMajorState() {
        // A retry variant shares its major state with the settled state, so CRIT and CRIT_RETRY
        // match while OK and CRIT do not.
        assertTrue(ErdcSavedState.CRIT.sameMajorState(ErdcSavedState.CRIT_RETRY));
        assertFalse(ErdcSavedState.OK.sameMajorState(ErdcSavedState.CRIT));
    }

    public void testTextRepresentation() {
        assertText(ErdcSavedState.UNKNOWN, "UNKNOWN", "");
        assertText(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE, "UNKNOWN", "dependency failure");
        assertText(ErdcSavedState.UNKNOWN_HOST_DOWN, "UNKNOWN", "host down");
        assertText(ErdcSavedState.UNKNOWN_PENDING, "UNKNOWN", "pending");

        assertText(ErdcSavedState.OK, "OK", "");
        assertText(ErdcSavedState.OK_RECOVERY, "OK", "recovery");

        assertText(ErdcSavedState.WARN, "WARN", "");
        assertText(ErdcSavedState.WARN_RETRY, "WARN", "retry");

        assertText(ErdcSavedState.CRIT, "CRIT", "");
        assertText(ErdcSavedState.CRIT_RETRY, "CRIT", "retry");

        // Maintenance reports its state text as "MAINT", not the constant name.
        assertText(ErdcSavedState.MAINTENANCE, "MAINT", "");

        // The expected strings show state text alone when the substate is empty, and state and
        // substate joined by a slash otherwise.
        assertEquals("OK", ErdcSavedState.OK.toString());
        assertEquals("OK/recovery", ErdcSavedState.OK_RECOVERY.toString());
    }

    /**
     * Checks both getters, then rebuilds the state two ways that must reach the same constant. For
     * CRIT_RETRY, forState("CRIT").setSubstate("retry") and
     * UNKNOWN.setSubstate("retry").setState("CRIT") must both equal CRIT_RETRY.
     */
    private void assertText(ErdcSavedState state, String stateText, String substateText) {
        assertEquals(stateText, state.getStringState());
        assertEquals(substateText, state.getStringSubstate());

        ErdcSavedState recoveredState = ErdcSavedState.forState(stateText).setSubstate(substateText);
        assertEquals(state, recoveredState);

        ErdcSavedState recoveredState2 = ErdcSavedState.UNKNOWN.setSubstate(substateText).setState(stateText);
        assertEquals(state, recoveredState2);
    }

}
