/*
 * Builds the "Advanced Platform Performance Gatherer" from the VmwareHostSystemAdvancedErdc base,
 * with a caller-chosen check interval and fixed recheck and timeout values.
 */
package com.meldaro.uptime.vmware.tasks;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.util.TimeInterval;

public class HostSystemAdvancedPerformanceErdcBuilder extends AbstractHostSystemErdcBuilder {

    private final Integer defaultPollInterval;

    public HostSystemAdvancedPerformanceErdcBuilder(Integer defaultPollInterval) {
        super("VmwareHostSystemAdvancedErdc");
        this.defaultPollInterval = defaultPollInterval;
    }

    @Override
    protected String getErdcName() {
        return "Advanced Platform Performance Gatherer";
    }

    @Override
    protected void updateTimingSettings(ErdcConfiguration configuration) {
        // The interval comes from the constructor. For example, 10 gives checks every 10 minutes,
        // while rechecks stay at every 5 minutes, at most 2 times, with timeout 40.
        configuration.setCheckInterval(TimeInterval.minutes(defaultPollInterval));
        configuration.setRecheckInterval(TimeInterval.minutes(5));
        configuration.setMaxRechecks(2);
        configuration.setTimeout(40L);
    }

}
