/*
 * Ranks a compute resource's virtual machines by the cpu_usage column of the performance aggregate
 * table and reports each VM's newest CPU usage.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregateTable;

import java.util.Arrays;
import java.util.Collection;

public class LastDayTopVmsOfComputeResourceByCpuQuery extends LastDayTopVirtualMachinesOfComputeResourceQuery<VmwarePerformanceAggregate> {
    @Override
    public String getName() {
        return "LAST_DAY_TOP_VM_OF_COMPUTE_RESOURCE_BY_CPU";
    }

    @Override
    protected TableMetaData<VmwarePerformanceAggregate> getTableMetaData() {
        return new VmwarePerformanceAggregateTable();
    }

    @Override
    protected Collection<String> getColumnNamesToSum() {
        return Arrays.asList("cpu_usage");
    }

    @Override
    protected double getLatestValue(VmwarePerformanceAggregate latestRecord) {
        // longValue drops any fractional part before the value widens to double, so a usage of
        // 1234.7 would be reported as 1234.0.
        return latestRecord.getCpuUsage().longValue();
    }
}
