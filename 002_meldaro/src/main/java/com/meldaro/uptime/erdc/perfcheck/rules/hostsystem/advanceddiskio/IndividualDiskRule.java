/*
 * Checks a disk I/O metric disk by disk. IndividualDeviceRule is given a PerSampleDeviceAverage
 * keyed by disk id. DiskRuleTest expects each disk averaged over all rounds, matched by id rather
 * than position, with every disk over threshold named in the message.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.PerSampleDeviceAverage;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;

import java.util.Collection;

public class IndividualDiskRule extends IndividualDeviceRule<Collection<HostSystemAdvancedDiskIo>, HostSystemAdvancedDiskIo> {

    private final String checkName;

    public IndividualDiskRule(DeviceCheck<HostSystemAdvancedDiskIo> deviceMetric, String checkName) {
        super(deviceMetric, new PerSampleDeviceAverage<HostSystemAdvancedDiskIo>(new AdvancedDiskIoDeviceNameExtractor()));
        this.checkName = checkName;
    }

    @Override
    protected String getCheckName() {
        return checkName;
    }
}
