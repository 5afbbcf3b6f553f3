/*
 * Plugs NIC readings into the average device rule and reports under the Network Errors Check name.
 * Each sample is already the collection of per-NIC readings, so getDeviceSamples returns it
 * unchanged.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic;

import com.meldaro.uptime.erdc.perfcheck.rules.device.AverageDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;

import java.util.Collection;

public class AverageNicRule extends
        AverageDeviceRule<Collection<HostSystemNicPerformance>, HostSystemNicPerformance> {

    public AverageNicRule(DeviceCheck<HostSystemNicPerformance> metric) {
        super(metric);
    }

    @Override
    protected Collection<HostSystemNicPerformance> getDeviceSamples(Collection<HostSystemNicPerformance> sample) {
        return sample;
    }

    @Override
    protected String getCheckName() {
        return "Network Errors Check";
    }

}
