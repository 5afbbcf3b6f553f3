/*
 * Adds the disk numberRead counter into a DiskData's rw_s total and leaves the workload unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskNumberRead extends Esx3DataMetric {
    public DiskNumberRead() {
        groupName = "disk";
        counterName = "numberRead";
    }

    @Override
    public Esx3DataMetric getCopy() {
        DiskNumberRead m = new DiskNumberRead();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }

    @Override
    public DiskData populateDiskData(DiskData diskData) {
        // Adds rather than assigns, so a DiskData passed through this and DiskNumberWrite holds
        // their sum; an unset or negative value adds 0.
        diskData.rw_s += getZeroIfValueNegative();
        return diskData;
    }
}
