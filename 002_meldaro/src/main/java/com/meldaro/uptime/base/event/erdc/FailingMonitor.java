/*
 * A monitor that ignores its parameters, does no work, reports itself done at once and always
 * yields the CRIT transient state.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;

public class FailingMonitor extends MonitorWithMonitorVariables {

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        // do nothing.
    }

    @Override
    public void run() {
        // do nothing
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public ErdcTransientState getErdcTransientState() {
        return ErdcTransientState.CRIT;
    }
}
