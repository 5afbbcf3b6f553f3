/*
 * Ranks a compute resource's virtual machines by disk read rate plus write rate and reports the
 * same sum from each VM's newest disk-rate record.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwareDiskRate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceDiskRateTable;

import java.util.Arrays;
import java.util.Collection;

public class LastDayTopVmsOfComputeResourceByDiskQuery extends LastDayTopVirtualMachinesOfComputeResourceQuery<VmwareDiskRate> {
    @Override
    public String getName() {
        return "LAST_DAY_TOP_VM_OF_COMPUTE_RESOURCE_BY_DISK";
    }

    @Override
    protected TableMetaData<VmwareDiskRate> getTableMetaData() {
        return new VmwarePerformanceDiskRateTable();
    }

    @Override
    protected Collection<String> getColumnNamesToSum() {
        // These are summed in SQL as perf.read_rate + perf.write_rate for ranking, which mirrors
        // the sum in getLatestValue.
        return Arrays.asList("read_rate", "write_rate");
    }

    @Override
    protected double getLatestValue(VmwareDiskRate latestRecord) {
        return latestRecord.getReadRate() + latestRecord.getWriteRate();
    }
}
