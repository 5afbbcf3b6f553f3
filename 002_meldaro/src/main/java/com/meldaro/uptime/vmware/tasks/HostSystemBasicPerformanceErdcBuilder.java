/*
 * Builds the "Platform Performance Gatherer" from the VmwareHostSystemBasicPerformanceErdc base,
 * with a caller-chosen check interval in minutes.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.util.TimeInterval;

public class HostSystemBasicPerformanceErdcBuilder extends AbstractHostSystemErdcBuilder {

    private final Integer defaultPollInterval;

    public HostSystemBasicPerformanceErdcBuilder(Integer defaultPollInterval) {
        super("VmwareHostSystemBasicPerformanceErdc");
        this.defaultPollInterval = defaultPollInterval;
    }

    @Override
    protected String getErdcName() {
        return "Platform Performance Gatherer";
    }

    @Override
    protected void updateTimingSettings(ErdcConfiguration configuration) {
        configuration.setCheckInterval(TimeInterval.minutes(defaultPollInterval));
        configuration.setRecheckInterval(TimeInterval.minutes(5));
        configuration.setMaxRechecks(2);
        // Same recheck settings as the advanced gatherer (5 minutes, 2 rechecks), but half its
        // timeout: 20 here against 40.
        configuration.setTimeout(20L);
    }

}
