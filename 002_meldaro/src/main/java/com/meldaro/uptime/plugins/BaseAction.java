package com.meldaro.uptime.plugins;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;

/**
 * An action is run when the up.time application wants to take some business
 * action. This base class keeps track of the outcome of the action.
 *
 */
public abstract class BaseAction {

    private String message;

    /**
     * Starts false, so an action that never calls finished or fail reports CRIT with a null
     * message.
     */
    private boolean status;

	public BaseAction() {
    }

    public abstract void setParameters(ActionParameters params);

    public abstract void run();

    /**
     * Whichever of finished or fail runs last decides both the status and the message.
     */
    protected void finished(String message) {
    	status = true;
    	this.message = message;
    }

    protected void fail(String message) {
    	this.status = false;
    	this.message = message;
    }

	public String getMessage() {
		return message;
	}

	public ErdcRunResult getResults() {
		if (status) {
			return new ErdcRunResult(ErdcTransientState.OK, message);
		} else {
			return new ErdcRunResult(ErdcTransientState.CRIT, message);
		}
	}

}
