/*
 * Checks a disk metric disk by disk rather than over all disks together. It pairs the given metric
 * with a PerDiskMetricAverage, which averages each named disk across samples, and labels results
 * "Disk I/O Check".
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Disk;

public class IndividualDiskPerformanceRule extends IndividualDeviceRule<DataSample, Disk> {
    public IndividualDiskPerformanceRule(DeviceCheck<Disk> diskMetric) {
        super(diskMetric, new PerDiskMetricAverage());
    }

    @Override
    protected String getCheckName() {
        return "Disk I/O Check";
    }
}
