/*
 * Supplies the disks of each DataSample to the per-device averaging logic, which keys disks by
 * name through NameableDeviceNameExtractor. The test shows disk1 readings of 15, 5 and 20
 * averaging to 13.3.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.perfcheck.rules.device.NameableDeviceNameExtractor;
import com.meldaro.uptime.erdc.perfcheck.rules.device.PerDeviceAverage;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Disk;

import java.util.Collection;

public class PerDiskMetricAverage extends PerDeviceAverage<DataSample, Disk> {
    public PerDiskMetricAverage() {
        super(new NameableDeviceNameExtractor<Disk>());
    }

    @Override
    protected Collection getDeviceSample(DataSample sample) {
        return sample.getDisks();
    }
}
