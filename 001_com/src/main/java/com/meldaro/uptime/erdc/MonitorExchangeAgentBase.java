/*
 * Holds the shared parts of Exchange agent collectors. The constructor sets the message reported
 * when Exchange looks absent. A reply is valid only when its field count equals the subclass's
 * getArgumentCount, and the OK message is fixed text.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Collection;

public abstract class MonitorExchangeAgentBase extends UptimeAgentCollector {

    public MonitorExchangeAgentBase(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
        setDefaultMessage("Exchange does not seem to be running on this server.");
    }

    @Override
    protected boolean isValidForMonitor(String output) {
        // The reply is not trimmed, but String.split drops trailing empty strings. So "a, b, "
        // still counts as two fields, not three.
        return output.split(", ").length == getArgumentCount();
    }

    protected abstract int getArgumentCount();


    @Override
    protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
        return "All requested server stats found";
    }
}
