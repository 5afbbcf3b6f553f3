/*
 * Applies one disk I/O metric to whole collections of disk samples through AverageDeviceRule,
 * passing each collection on unchanged and reporting the check name given at construction.
 * DiskRuleTest expects a single averaged figure with no disk name in the message.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.AverageDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;

import java.util.Collection;

/**
 * Rule that operates on Disks
 */
public class AverageAdvancedDiskIoRule extends AverageDeviceRule<Collection<HostSystemAdvancedDiskIo>, HostSystemAdvancedDiskIo> {

    private final String checkName;

    public AverageAdvancedDiskIoRule(DeviceCheck<HostSystemAdvancedDiskIo> metric, String checkName) {
        super(metric);
        this.checkName = checkName;
    }

    @Override
    protected Collection<HostSystemAdvancedDiskIo> getDeviceSamples(Collection<HostSystemAdvancedDiskIo> sample) {
        return sample;
    }

    @Override
    protected String getCheckName() {
        return checkName;
    }
}
