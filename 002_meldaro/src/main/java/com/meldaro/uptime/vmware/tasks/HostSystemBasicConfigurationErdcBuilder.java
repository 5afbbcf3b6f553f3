/*
 * Builds the "vSphere ESX Server Configuration Gatherer" from the
 * VmwareHostSystemConfigurationErdc base. It checks every 3 hours and rechecks each minute up to 3
 * times.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.util.TimeInterval;

public class HostSystemBasicConfigurationErdcBuilder extends AbstractHostSystemErdcBuilder {

    /**
     * Protected, so it is built from this package, for example by HostSystemPerfErdcAttacherTask.
     */
    protected HostSystemBasicConfigurationErdcBuilder() {
        super("VmwareHostSystemConfigurationErdc");
    }

    @Override
    protected String getErdcName() {
        return "vSphere ESX Server Configuration Gatherer";
    }

    @Override
    protected void updateTimingSettings(ErdcConfiguration configuration) {
        configuration.setCheckInterval(TimeInterval.hours(3));
        configuration.setRecheckInterval(TimeInterval.minutes(1));
        configuration.setMaxRechecks(3);
        configuration.setTimeout(60L);
        // Setting this flag makes AttachedErdcsCollection treat the instance as a different kind
        // from a performance ERDC with the same base id.
        configuration.setConfigurationCheck(true);
    }

}
