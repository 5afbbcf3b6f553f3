/*
 * Builds three samples of three named disks and checks that PerDiskMetricAverage returns one %
 * Busy average per disk.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceValues;
import com.meldaro.uptime.erdc.perfcheck.rules.device.PerDeviceAverage;
import com.meldaro.uptime.erdc.perfcheck.rules.device.SingleDeviceValue;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Disk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junit.framework.TestCase;

public class PerDiskMetricAverageTest extends TestCase {

    private List<DataSample> samples;

    protected void setUp() throws Exception {
        samples = new ArrayList<DataSample>();
        // Each call is one sample giving disk1, disk2 and disk3 in that order. So disk1 reads 15,
        // 5 and 20, disk2 reads 20, 15 and 10, and disk3 reads 95, 100 and 90.
        addDiskValues(15, 20, 95);
        addDiskValues(5, 15, 100);
        addDiskValues(20, 10, 90);
    }

    public void testIndividualDiskAverage() {
        PerDeviceAverage diskMetric = new PerDiskMetricAverage();
        DeviceValues diskAverages = diskMetric.calculatePerDevice(DiskIOCheckType.PercentBusy, samples);

        // Results are copied into a map by device name, so each average can be checked without
        // relying on the order in which DeviceValues yields them.
        HashMap<String, Double> diskLookup = new HashMap<String, Double>();
        for (SingleDeviceValue singleDeviceValue : diskAverages) {
            diskLookup.put(singleDeviceValue.deviceName, singleDeviceValue.value);

        }

        assertEquals(3, diskLookup.size());
        // disk1 is 40/3 = 13.33..., and the expected 13.3 shows it is kept to one decimal. disk2
        // is 45/3 = 15.0 and disk3 is 285/3 = 95.0.
        assertEquals(Double.valueOf(13.3), diskLookup.get("disk1"));
        assertEquals(Double.valueOf(15.0), diskLookup.get("disk2"));
        assertEquals(Double.valueOf(95.0), diskLookup.get("disk3"));
    }

    private void addDiskValues(int diskValue1, int diskValue2, int diskValue3) {
        DataSample sample = new DataSample();
        Disk disk1 = getDisk("disk1", diskValue1);
        Disk disk2 = getDisk("disk2", diskValue2);
        Disk disk3 = getDisk("disk3", diskValue3);
        List<Disk> disks = new ArrayList<Disk>();
        disks.add(disk1);
        disks.add(disk2);
        disks.add(disk3);
        sample.setDisks(disks);
        samples.add(sample);
    }

    private Disk getDisk(String diskName, int diskValue) {
        Disk disk = new Disk();
        disk.setDiskName(diskName);
        disk.setPercentTimeBusy((long) diskValue);
        return disk;
    }
}
