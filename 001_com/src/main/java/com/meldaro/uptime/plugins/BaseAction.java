/*
 * Base for actions run on an event: a subclass receives its ActionParameters, runs, and then
 * records success or failure with a message through finished or fail. getResults turns that record
 * into an OK or CRIT result.
 */
package com.meldaro.uptime.plugins;

import com.meldaro.uptime.erdc.helper.ErdcRunResult;

public abstract class BaseAction {
    private String message;
    /**
     * Starts false, so results read before run report CRIT with a null message.
     */
    private boolean status;

    public abstract void run();
    public abstract void setParameters(ActionParameters parameters);

    protected void finished(String message) {
        status = true;
        this.message = message;
    }

    protected void fail(String message) {
        status = false;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public ErdcRunResult getResults() {
        return new ErdcRunResult(status ? "OK" : "CRIT", message);
    }
}
