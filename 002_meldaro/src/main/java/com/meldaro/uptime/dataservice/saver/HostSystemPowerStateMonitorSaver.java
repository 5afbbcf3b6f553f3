/*
 * Host system variant of the power state monitor saver: it supplies the host system evaluator for
 * the change check and uses the host system runner when a saved monitor has to run.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.powerstate.HostSystemPowerStateMonitorRunner;

public class HostSystemPowerStateMonitorSaver extends PowerStateMonitorSaver {

    @Override
    protected void runErdc(final ErdcInstance erdc, final Session session) {
        HostSystemPowerStateMonitorRunner runner = new HostSystemPowerStateMonitorRunner();
        runner.run(erdc, session);
    }

    @Override
    protected PowerStateMonitorEqualityEvaluator getEqualityEvaluator() {
        return new HostSystemPowerStateMonitorEqualityEvaluator();
    }

    @Override
    public String getName() {
        return "HOST_SYSTEM_POWER_STATE";
    }
}
