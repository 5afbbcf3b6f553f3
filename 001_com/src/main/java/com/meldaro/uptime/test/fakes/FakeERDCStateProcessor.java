/*
 * State processor for tests whose decisions are fixed: the definitive state is whatever
 * setReturnState stored. The transition methods only record their target state in the inherited
 * transitionedState field, where a test can inspect it.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.event.ERDCEvent;
import com.meldaro.uptime.base.event.erdc.ERDCStateProcessor;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public class FakeERDCStateProcessor extends ERDCStateProcessor {

    private ErdcSavedState returnState;

    @Override
    public synchronized ErdcSavedState applyRulesToFindDefinitiveState(ErdcInstanceWrapper erdc, ErdcRunResult runResult) {
        return returnState;
    }

	@Override
	public ErdcSavedState processDefinitiveResponseState(ErdcInstanceWrapper erdc, String strState, int recheck) {
        // The recheck count is ignored; "OK" maps straight to OK, and any other string goes
        // through forState.
        if ("OK".equals(strState)) {
            return ErdcSavedState.OK;
        } else {
            return ErdcSavedState.forState(strState);
        }
	}

    public void setReturnState(ErdcSavedState returnState) {
        this.returnState = returnState;
    }

	@Override
	public boolean rotateStates(ERDCEvent windowsEvent, ErdcCurrentStatus savedState, ErdcSavedState strState) {
		transitionedState = strState;
		// Returning false with the new state recorded lets a test see the rotation while the saved
		// state stays unchanged.
		return false;
	}

    @Override
    public void transitionToOkState(ERDCEvent event, ErdcCurrentStatus savedState) {
        transitionedState = ErdcSavedState.OK;
    }

    @Override
    public void transitionToRecoveredState(ERDCEvent event, ErdcCurrentStatus savedState) {
        transitionedState = ErdcSavedState.OK_RECOVERY;
    }

    @Override
	public synchronized void startRecheck(ERDCEvent erdcEvent, ErdcCurrentStatus savedState, String strState) {
        // External instances get no recheck; for all others the count on the saved state goes up
        // by one, for example from 2 to 3.
        if (erdcEvent.getErdcInstance().isExternal()) {
            return;
        }
        int checkNumber = savedState.getCurrentReCheck() + 1;
        savedState.setCurrentReCheck(checkNumber);
	}
}
