/*
 * Averages the disk_usage column across the selected entities per sample time.
 */
package com.meldaro.uptime.base.display.graph;

public class ResourceScanDiskUsageQuery extends ResourceScanQuery {
    protected String getColumnName() {
        return "disk_usage";
    }
}
