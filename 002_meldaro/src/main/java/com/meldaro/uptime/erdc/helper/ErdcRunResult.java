/*
 * Base outcome of a monitor run: a transient state plus a message, with hooks that subclasses
 * override to persist data and to pick a formatter. isWarnOrCrit treats WARN and CRIT alike, and
 * getStatus returns null when no state is set.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.command.testCommands.ErdcResultFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.erdc.ErdcTransientState;

public class ErdcRunResult {

    private ErdcTransientState transientState;
    private String message;

    public ErdcRunResult(ErdcTransientState erdcState, String message) {
        transientState = erdcState;
        this.message = message;
    }

    public ErdcTransientState getState() {
        return transientState;
    }
    
    public String getStatus() {
    	if (transientState == null) {
    		return null;
    	}
		return transientState.toString();
	}
    
    public void setState(ErdcTransientState transientState) {
        this.transientState = transientState;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isWarnOrCrit() {
        return (transientState == ErdcTransientState.WARN || isCrit());
    }

    public boolean isCrit() {
        return transientState == ErdcTransientState.CRIT;
    }

    /**
     * The base class stores nothing and always reports success; subclasses return false when the
     * entity they belong to has been deleted.
     */
    public boolean saveResult(Session session) {
        return true;
    }

    /**
     * Subclasses cannot override this method; they change the output only by returning another
     * formatter from getErdcRunFromatter.
     */
    public final String getFormattedResponse(Long erdcId) {
        ErdcResultFormatter formatter = getErdcRunFromatter();
        formatter.setErdcBaseId(erdcId);
        return formatter.getFormattedResponse(this);
    }

    protected ErdcResultFormatter getErdcRunFromatter() {
        return new ErdcResultFormatter<ErdcRunResult>();
    }
}
