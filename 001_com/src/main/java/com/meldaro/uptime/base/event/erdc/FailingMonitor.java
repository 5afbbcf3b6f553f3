/*
 * A Monitor that ignores its parameters, does no work in run, reports itself done at once and
 * always returns the CRIT transient state, so every check through it fails.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.baseclass.Monitor;

public class FailingMonitor extends Monitor {

    @Override
    public void setParameters(Parameters parameters, Long erdcInstanceId) {

    }

    @Override
    public void run() {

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
