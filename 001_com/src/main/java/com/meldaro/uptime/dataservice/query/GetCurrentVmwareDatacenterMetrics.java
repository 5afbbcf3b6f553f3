/*
 * Adds a datacenter's cluster count and its effective and total host counts to the shared
 * current-metrics row, using the typed datacenter record loaded for the same sample.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.vmware.performance.DatacenterPerformance;
import com.meldaro.uptime.vmware.performance.DatacenterPerformanceMetaData;

public class GetCurrentVmwareDatacenterMetrics extends GetCurrentVmwareObjectMetrics<DatacenterPerformance> {
    @Override
    public String getName() {
        return "GET_CURRENT_VMWARE_DATACENTER_METRICS";
    }

    @Override
    protected void populateSpecifics(Long sampleId, BasicDataServiceResultSet result) {
        // The datacenter metadata is paired with the DatacenterPerformance type argument, so
        // getPerformance reads the matching table for this sample id.
        DatacenterPerformance perf = getPerformance(sampleId, new DatacenterPerformanceMetaData());
        result.setValue("cluster_count", perf.getClusterCount());
        result.setValue("hosts_effective", perf.getEffectiveHostCount());
        result.setValue("hosts_total", perf.getHostCount());
    }
}
