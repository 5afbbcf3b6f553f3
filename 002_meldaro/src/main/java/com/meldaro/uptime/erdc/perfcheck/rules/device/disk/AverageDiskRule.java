/*
 * Plugs disks into the shared averaging device rule by handing over each DataSample's disks and
 * naming the check "Disk I/O Check".
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.perfcheck.rules.device.AverageDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Disk;

import java.util.Collection;

public class AverageDiskRule extends AverageDeviceRule<DataSample, Disk> {
    public AverageDiskRule(DeviceCheck<Disk> metric) {
        super(metric);
    }

    @Override
    protected Collection<Disk> getDeviceSamples(DataSample sample) {
        // The rule test shows every disk of every sample going into one average: 60, 60, 80 and
        // 100 give 75.0.
        return sample.getDisks();
    }

    @Override
    protected String getCheckName() {
        return "Disk I/O Check";
    }
}
