/*
 * Loads the latest VMware performance row for each requested virtual machine and turns it into a
 * GlobalScanPerfInfo, laying agent-collected figures over it wherever an agent sample exists for
 * the same entity. The base class runs the query from getSql and calls buildPerformanceData for
 * each row. setEntityPerfInfoMap must be called before execution, because buildPerformanceData
 * looks up every row's entity in that map.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class LatestVirtualMachineGlobalScanPerfInfoLoader extends LatestGlobalScanPerfInfoLoaderBase {

    private Map<Long, GlobalScanPerfInfo> allAgentData;

    /**
     * Virtual machines get an empty DatastorePerformance rather than an aggregate.
     */
    @Override
    protected DatastorePerformance getAggregatedDatastorePerformanceFor(Long vmwareObejctId) {
        return new DatastorePerformance();
    }

    @Override
    protected GlobalScanPerfInfo buildPerformanceData(ResultSet rs, Long memorySwap) throws SQLException {
        GlobalScanPerfInfo performanceData = super.buildPerformanceData(rs, memorySwap);

        // These two values replace whatever the base class filled in; cpu_total is the aliased
        // cpu_percent_usage column.
        performanceData.setCpuUsedMhz(rs.getLong("cpu_usage"));
        performanceData.setCpuTotal(rs.getDouble("cpu_total"));

        long entityId = rs.getLong("entity_id");
        GlobalScanPerfInfo agentData = allAgentData.get(entityId);
        // When an agent sample exists, its CPU breakdown, CPU total and disk figures take
        // precedence over the VMware values.
        if (hasAgentData(agentData)) {
            injectAgentData(agentData, performanceData);
        }
        return performanceData;
    }

    private boolean hasAgentData(GlobalScanPerfInfo agentData) {
        return agentData != null;
    }

    private void injectAgentData(GlobalScanPerfInfo agentData, GlobalScanPerfInfo performanceData) {
        performanceData.setCpuWio(agentData.getCpuWio());
        performanceData.setCpuSystem(agentData.getCpuSystem());
        performanceData.setCpuUser(agentData.getCpuUser());
        // intValue truncates, so an agent total of 42.7 is stored as 42.0; disk used is truncated
        // the same way.
        performanceData.setCpuTotal((double) agentData.getCpuTotal().intValue());
        performanceData.setDiskUsed((double) agentData.getDiskUsed().intValue());
    }

    public void setEntityPerfInfoMap(Map<Long, GlobalScanPerfInfo> allEntityPerfInfo) {
        this.allAgentData = allEntityPerfInfo;
    }

    @Override
    public String getSql() {
        //noinspection StringConcatenationMissingWhitespace
        return "SELECT vo.vmware_object_id, vo.entity_id, "
                + "aggregate.cpu_usage, cpu.cpu_percent_usage as cpu_total, "
                + "aggregate.disk_usage busy, sample.sample_time "
                + "FROM vmware_perf_aggregate aggregate "
                + "LEFT JOIN vmware_perf_sample sample ON sample.sample_id = aggregate.sample_id "
                + "LEFT JOIN vmware_object vo on sample.vmware_object_id = vo.vmware_object_id "
                + "LEFT JOIN vmware_perf_vm_cpu cpu on cpu.sample_id = sample.sample_id "
                + "INNER JOIN vmware_latest_basic_sample latest on sample.sample_id = latest.sample_id "
                + "WHERE" + SqlHelper.getInClauseFor("sample.vmware_object_id", vmwareObjectIds);
    }

}
