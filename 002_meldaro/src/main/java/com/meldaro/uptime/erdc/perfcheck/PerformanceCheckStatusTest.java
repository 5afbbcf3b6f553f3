/*
 * Exercises the status's state transitions and message joining on a fresh instance per test, and
 * asserts state and message together after each step.
 */
package com.meldaro.uptime.erdc.perfcheck;

import static com.meldaro.uptime.erdc.ErdcTransientState.CRIT;
import static com.meldaro.uptime.erdc.ErdcTransientState.OK;
import static com.meldaro.uptime.erdc.ErdcTransientState.WARN;

import com.meldaro.uptime.erdc.ErdcTransientState;

import junit.framework.TestCase;

public class PerformanceCheckStatusTest extends TestCase
{
    private PerformanceCheckStatus status;
    
    /**
     * setUp runs before each test, so no messages carry over from one test to the next.
     */
    @Override
    protected void setUp() throws Exception
    {
        status = new PerformanceCheckStatus();
    }
    
    /**
     * Null, empty and whitespace-only messages are all discarded, so the state stays OK for both
     * warn and crit.
     */
    public void testAddingEmptyOrNullMessage()
    {
        addWarn(null);
        addWarn("");
        addWarn(" ");
        assertStatus(OK, "All checks are within bounds");
        
        addCrit(null);
        addCrit("");
        addCrit(" ");
        assertStatus(OK, "All checks are within bounds");
    }
    
    public void testAddSingleWarn() {
        addWarn("Disk usage is greater than 70%");
        assertStatus(WARN, "Disk usage is greater than 70%");
    }

    public void testAddSingleCrit() {
        addCrit("Disk usage is greater than 90%");
        assertStatus(CRIT, "Disk usage is greater than 90%");
    }
    
    /**
     * A warning added after a critical changes nothing, and the earlier warning is hidden, which
     * leaves only the critical message.
     */
    public void testCritHasPrecedence() {
        addWarn("warn message 1");
        addCrit("crit message");
        addWarn("warn message 2");
        assertStatus(CRIT, "crit message");
    }
    
    /**
     * Messages of the same level join in insertion order. Once critical messages arrive, the two
     * earlier warnings drop out of the message.
     */
    public void testFormatForMultipleMessages() {
        addWarn("warn message 1");
        addWarn("warn message 2");
        assertStatus(WARN, "warn message 1;\nwarn message 2");
        
        addCrit("crit message 1");
        addCrit("crit message 2");
        assertStatus(CRIT, "crit message 1;\ncrit message 2");
    }
    
    /**
     * Checks the state before the message, since getMessage picks its list from the current state.
     */
    private void assertStatus(ErdcTransientState expectedState, String expectedMessage)
    {
        ErdcTransientState state = status.getState();
        assertEquals(expectedState, state);
        String message = status.getMessage();
        assertEquals(expectedMessage,message);
    }

    private void addWarn(String message)
    {
        status.addWarn(message);
    }
    
    private void addCrit(String message)
    {
        status.addCrit(message);
    }
}
