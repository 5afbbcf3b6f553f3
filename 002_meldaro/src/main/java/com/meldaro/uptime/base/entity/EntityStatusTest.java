/*
 * Unit tests for EntityStatus that check how its single ErdcSavedState maps to and from a pair of
 * state and sub-state strings, and that unknown strings are rejected.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

import junit.framework.TestCase;

public class EntityStatusTest extends TestCase {

    public void testEchoStatus() {
        EntityStatus status = new EntityStatus(null, ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE);
        final ErdcSavedState savedStatus = status.getState();
        assertEquals(ErdcSavedState.UNKNOWN_DEPENDENCY_FAILURE, savedStatus);
    }

    public void testUndefinedStates() {
        try {
            final EntityStatus status = new EntityStatus();
            // An unrecognised state string is expected to raise IllegalArgumentException here or
            // at the sub-state call, and the catch below accepts that.
            status.setStringState("hello");
            status.setStringSubState("hi");
            fail("IllegalStateException should be thrown");
        }
        catch(IllegalArgumentException e) {
            //correct.
        }
    }

    public void testSetStringState() {
        EntityStatus state = new EntityStatus();
        // The pair UNKNOWN plus host down combines into the single saved state UNKNOWN_HOST_DOWN,
        // which is the reverse of the mapping checked in testGetStringState.
        state.setStringState("UNKNOWN");
        state.setStringSubState("host down");
        assertEquals(ErdcSavedState.UNKNOWN_HOST_DOWN, state.getState() );
    }

    public void testGetStringState() {
        EntityStatus state = new EntityStatus(null, ErdcSavedState.UNKNOWN_HOST_DOWN);
        assertEquals("UNKNOWN", state.getStringState());
        assertEquals("host down", state.getStringSubState());
    }
}
