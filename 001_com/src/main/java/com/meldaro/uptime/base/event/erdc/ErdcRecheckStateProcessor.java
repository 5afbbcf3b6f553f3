package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;

/**
 * State processor used for re-checks; only the move to OK differs from the base processor.
 */
public class ErdcRecheckStateProcessor extends ERDCStateProcessor {

    @Override
    public void transitionToOkState(ERDCEvent event, ErdcCurrentStatus prevStatus) {
        //We will want to transition to OK, not RECOV, when recovering from a re-check

        ErdcSavedState newState = ErdcSavedState.OK;

        prevStatus.transitionToState(newState);
        // The last check time is stamped here, and the next check is taken from the event's
        // scheduled time.
        prevStatus.setLastCheck(System.currentTimeMillis());
        prevStatus.setNextCheck(event.getScheduledFor());
    }


}
