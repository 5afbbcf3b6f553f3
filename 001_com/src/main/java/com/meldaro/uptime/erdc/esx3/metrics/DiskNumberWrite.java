/*
 * Adds the disk numberWrite counter into a DiskData's rw_s total and leaves the workload
 * unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskNumberWrite extends Esx3DataMetric {
    public DiskNumberWrite() {
        groupName = "disk";
        counterName = "numberWrite";
    }

    @Override
    public Esx3DataMetric getCopy() {
        DiskNumberWrite m = new DiskNumberWrite();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }

    @Override
    public DiskData populateDiskData(DiskData diskData) {
        // Adds rather than assigns, so reads of 40 and writes of 10 leave rw_s 50 higher; an unset
        // or negative value adds 0.
        diskData.rw_s += getZeroIfValueNegative();
        return diskData;
    }
}
