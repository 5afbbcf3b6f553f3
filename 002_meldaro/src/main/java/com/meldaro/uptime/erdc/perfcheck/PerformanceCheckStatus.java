/*
 * Collects warning and critical messages from checks and reports a single state with its message.
 * The state moves from OK to WARN to CRIT and never moves back. Once CRIT is reached, further
 * warnings are dropped, so getMessage shows only the messages of the highest state reached.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.erdc.ErdcTransientState;

import java.util.ArrayList;
import java.util.List;

public class PerformanceCheckStatus
{
    private ErdcTransientState currentState = ErdcTransientState.OK;
    private final List<String> warnMessages = new ArrayList<String>();
    private final List<String> critMessages = new ArrayList<String>();

    public void addWarn(String message) {
        if(!isValidMessage(message)) {
            return;
        }
        // A warning that arrives after a critical is ignored. Warnings recorded before it stay in
        // the list, but getMessage no longer shows them.
        if(!isInCrit()) {
            warnMessages.add(message);
            currentState = ErdcTransientState.WARN;
        }
    }
    
    public void addCrit(String message) {
        if(!isValidMessage(message)) {
            return;
        }
        critMessages.add(message);
        currentState = ErdcTransientState.CRIT;
    }

    public ErdcTransientState getState() {
        return currentState;
    }

    public String getMessage() {
        if(isInCrit()) {
            return getFormattedMessage(critMessages);
        }
        if(isInWarn()) {
            return getFormattedMessage(warnMessages);
        }
        return "All checks are within bounds";
    }

    /**
     * Status preset to WARN for when there is too little data to run any rule.
     */
    public static PerformanceCheckStatus newLimitedDataStatus() {
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        status.addWarn("Limited performance data available, no check completed.");
        return status;
    }

    // checks to make sure that a valid message has been passed.
    // valid messages should not be null and not be empty spaces.
    private boolean isValidMessage(String message)
    {
        return message != null && !message.trim().isEmpty();
    }

    private boolean isInWarn() {
        return currentState == ErdcTransientState.WARN;
    }
   
    private boolean isInCrit()
    {
        return currentState == ErdcTransientState.CRIT;
    }
    
    /**
     * Joins with a semicolon and a newline, so two messages a and b give "a;\nb", as the tests
     * expect.
     */
    private String getFormattedMessage(List<String> messages)
    {
        return Imploder.implode(";\n", messages);
    }
}
