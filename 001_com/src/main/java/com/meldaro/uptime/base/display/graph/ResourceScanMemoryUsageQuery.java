/*
 * Averages the memory_usage column across the selected entities per sample time.
 */
package com.meldaro.uptime.base.display.graph;

public class ResourceScanMemoryUsageQuery extends ResourceScanQuery {
    protected String getColumnName() {
        return "memory_usage";
    }
}
