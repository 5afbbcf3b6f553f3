/*
 * A state processor that records the requested state in the inherited transitionedState field
 * instead of carrying out a transition, so tests can read which state was chosen. startRecheck
 * only increments the status's recheck counter.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ERDCStateProcessor;

public class FakeERDCStateProcessor extends ERDCStateProcessor
{

    @Override
    public boolean rotateStates(ERDCEvent event, ErdcCurrentStatus status, ErdcSavedState newState)
    {
        this.transitionedState = newState;
        // rotateStates always reports false after recording the new state.
        return false;
    }

    @Override
    public void transitionToOkState(ERDCEvent event, ErdcCurrentStatus status)
    {
        this.transitionedState = ErdcSavedState.OK;
    }

    @Override
    public void transitionToRecoveredState(ERDCEvent event, ErdcCurrentStatus status)
    {
        this.transitionedState = ErdcSavedState.OK_RECOVERY;
    }

    @Override
    synchronized public void startRecheck(ERDCEvent event, ErdcCurrentStatus status, String strState)
    {
        // Instances marked external leave the recheck count unchanged.
        if (event.getErdcInstance().isExternal())
        {
            return;
        }
        // For example, a status whose current recheck is 2 is set to 3.
        int checkNumber = status.getCurrentReCheck()+1;
        status.setCurrentReCheck(checkNumber);
    }

}
