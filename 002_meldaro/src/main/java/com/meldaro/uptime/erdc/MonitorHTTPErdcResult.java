/*
 * Result type for the HTTP monitor that keeps the monitor-variable result behaviour but swaps in
 * MonitorVariableErdcResultPlainMessageFormatter for run output.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.command.testCommands.ErdcResultFormatter;
import com.meldaro.uptime.erdc.helper.MonitorVariablesErdcResult;

public class MonitorHTTPErdcResult extends MonitorVariablesErdcResult {

    public MonitorHTTPErdcResult(ErdcTransientState state, String message) {
        super(state, message);
    }

    /**
     * A new formatter is created on each call.
     */
    @Override
    protected ErdcResultFormatter getErdcRunFromatter() {
        return new MonitorVariableErdcResultPlainMessageFormatter();
    }

}
