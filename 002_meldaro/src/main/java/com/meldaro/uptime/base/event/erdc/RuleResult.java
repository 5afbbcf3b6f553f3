/*
 * Holds the transient state a rule produced plus an optional message, and ranks results by
 * severity so callers can compare two results.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.erdc.ErdcTransientState;

public class RuleResult {

    private final ErdcTransientState status;

    private String message = null;

    public RuleResult(ErdcTransientState status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean hasMessage() {
        return message != null;
    }

    public ErdcTransientState getStatus() {
        return status;
    }

    public boolean isWorse(RuleResult rule) {
        return getBadness() > rule.getBadness();
    }

    public boolean isEquallyBad(RuleResult rule) {
        return getBadness() == rule.getBadness();
    }

    /**
     * CRIT ranks 3, WARN 2, and every other state, including null, ranks 1; isWorse needs a
     * strictly higher rank, so a CRIT compared with a CRIT is equally bad but not worse.
     */
    private int getBadness() {
        if (status == ErdcTransientState.CRIT) {
            return 3;
        } else if (status == ErdcTransientState.WARN) {
            return 2;
        } else {
            return 1;
        }
    }


}
