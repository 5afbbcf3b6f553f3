/*
 * Evaluates NIC readings device by device under the Network Errors Check name. It hands the parent
 * a PerSampleDeviceAverage built on NicNameExtractor, so each NIC is named by its id, as in the
 * test message "for nic1 (91.0), nic0 (90.0)".
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.nic;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.PerSampleDeviceAverage;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;

import java.util.Collection;

public class IndividualNicRule extends IndividualDeviceRule<Collection<HostSystemNicPerformance>, HostSystemNicPerformance> {

    public IndividualNicRule(DeviceCheck<HostSystemNicPerformance> deviceMetric) {
        super(deviceMetric, new PerSampleDeviceAverage<HostSystemNicPerformance>(new NicNameExtractor()));
    }

    @Override
    protected String getCheckName() {
        return "Network Errors Check";
    }
}
