/*
 * Base class for Exchange monitors that read their statistics from the up.time agent. A subclass
 * only states how many comma-separated values it expects; output with any other count is rejected
 * as not valid. The default message is used when Exchange does not seem to be running, and a fixed
 * text is used as the OK message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

public abstract class MonitorExchangeAgentBase extends UptimeAgentCollector {

    public MonitorExchangeAgentBase(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);

        setDefaultMessage("Exchange does not seem to be running on this server.");
    }

    @Override
    protected boolean isValidForMonitor(String output) {
        // Output is split on comma followed by a space; for example "10, 20, 30" gives 3 parts and
        // is valid only if getArgumentCount returns 3. Trailing empty parts are dropped by split.
        return output.split(", ").length == getArgumentCount();
    }

    /**
     * The exact number of values a subclass's agent command returns.
     */
    protected abstract int getArgumentCount();

    @Override
    protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
        return "All requested server stats found";
    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters params) {
        // not used
    }
}
