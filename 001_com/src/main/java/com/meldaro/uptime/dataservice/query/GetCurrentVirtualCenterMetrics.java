/*
 * Extends the shared current-metrics query with the cluster count, effective host count and total
 * host count, all read from the per-sample performance record for this object.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.vmware.VirtualCenterPerformance;
import com.meldaro.uptime.vmware.performance.VirtualCenterPerformanceMetaData;

public class GetCurrentVirtualCenterMetrics extends GetCurrentVmwareObjectMetrics<VirtualCenterPerformance> {

    @Override
    protected void populateSpecifics(Long sampleId, BasicDataServiceResultSet result) {
        // The base query calls this only after it finds a sample, so sampleId is non-null here,
        // and the metadata selects the table that the typed record is loaded from.
        VirtualCenterPerformance perf = getPerformance(sampleId, new VirtualCenterPerformanceMetaData());
        result.setValue("cluster_count", perf.getClusterCount());
        result.setValue("hosts_effective", perf.getEffectiveHostCount());
        result.setValue("hosts_total", perf.getHostCount());
    }

    @Override
    public String getName() {
        return "GET_CURRENT_VIRTUAL_CENTER_METRICS";
    }
}
