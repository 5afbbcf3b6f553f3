/*
 * Averages the cpu_usage_total column across the selected entities per sample time.
 */
package com.meldaro.uptime.base.display.graph;

public class ResourceScanCpuUsageQuery extends ResourceScanQuery {
    protected String getColumnName() {
        return "cpu_usage_total";
    }
}
