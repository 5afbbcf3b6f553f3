/*
 * Names and schedules the platform performance gatherer. A base named as the network-device
 * gatherer gets its own name, a fixed 10-minute check interval and a 10-second timeout, which
 * replaces the parent's 60. Every other base uses the performance check interval from the global
 * configuration.
 */
package com.meldaro.uptime.base.erdc.creator;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;

public class PlatformPerformanceErdcBuilder extends PlatformErdcBuilder {

    @Override
    protected void setNameAndConfiguration(ErdcInstance platformERDC, ErdcConfiguration configuration) {
        platformERDC.setName("Platform Performance Gatherer");
        platformERDC.setDescription("Collects basic performance data");
        // The name set above is overwritten for network devices, but the description is kept.
        if (isNetworkDevice(configuration.getErdcBase())) {
            platformERDC.setName("Platform Performance Gatherer - Network Device");
            configuration.setCheckInterval(TimeInterval.minutes(10));
            configuration.setTimeout(10L);
        }else {
            configuration.setCheckInterval(getCheckInterval());
        }
    }

    private TimeInterval getCheckInterval() {
        return Uptime.getConfiguration().getPerformanceCheckInterval();
    }

    private boolean isNetworkDevice(ErdcBase base) {
        return base.isNameEqual("NetworkDevicePlatformPerformanceGatherer");
    }
}
