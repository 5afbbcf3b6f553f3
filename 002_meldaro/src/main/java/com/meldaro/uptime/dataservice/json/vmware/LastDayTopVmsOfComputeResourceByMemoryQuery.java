/*
 * Ranks a compute resource's virtual machines by the memory_usage column of the aggregate table
 * and reports each VM's newest memory usage.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.base.util.Kilobyte;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

import java.util.Arrays;
import java.util.Collection;

public class LastDayTopVmsOfComputeResourceByMemoryQuery extends LastDayTopVirtualMachinesOfComputeResourceQuery<VmwarePerformanceAggregate> {
    @Override
    public String getName() {
        return "LAST_DAY_TOP_VM_OF_COMPUTE_RESOURCE_BY_MEMORY";
    }

    @Override
    protected TableMetaData<VmwarePerformanceAggregate> getTableMetaData() {
        return new VmwarePerformanceAggregateTable();
    }

    @Override
    protected Collection<String> getColumnNamesToSum() {
        return Arrays.asList("memory_usage");
    }

    @Override
    protected double getLatestValue(VmwarePerformanceAggregate latestRecord) {
        // The stored usage is treated as kilobytes and converted to megabytes. Ranking therefore
        // compares raw kilobyte values, while the output is in megabytes.
        return Kilobyte.toMegabyte(latestRecord.getMemoryUsage());
    }
}
