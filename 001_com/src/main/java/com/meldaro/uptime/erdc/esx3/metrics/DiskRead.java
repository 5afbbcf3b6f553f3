/*
 * Adds the disk read counter into a DiskData's blks_s total and leaves the workload unchanged.
 */
package com.meldaro.uptime.erdc.esx3.metrics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.performance.DiskData;

public class DiskRead extends Esx3DataMetric {
    public DiskRead() {
        groupName = "disk";
        counterName = "read";
    }

    @Override
    public Esx3DataMetric getCopy() {
        DiskRead m = new DiskRead();
        setFieldValues(m);
        return m;
    }

    @Override
    public Esx3Workload populateWorkload(Esx3Workload wl) {
        return wl;
    }

    @Override
    public DiskData populateDiskData(DiskData diskData) {
        // Accumulates with +=, so DiskRead and DiskWrite together sum into blks_s; an unset or
        // negative value adds 0.
        diskData.blks_s += getZeroIfValueNegative();
        return diskData;
    }
}
