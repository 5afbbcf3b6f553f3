/*
 * Treats two host power state monitors as equal only when the base entity id check passes and all
 * four power state status parameters match.
 */
package com.meldaro.uptime.dataservice.saver;

public class HostSystemPowerStateMonitorEqualityEvaluator extends PowerStateMonitorEqualityEvaluator {

    @Override
    protected boolean statusesAreEqual() {
        return isParameterValueEqualFor("poweredOnStatus") &&
                isParameterValueEqualFor("poweredOffStatus") &&
                isParameterValueEqualFor("putOnStandbyStatus") &&
                isParameterValueEqualFor("putInMaintenanceStatus");
    }
}
