/*
 * Averages the disk_busy column across the selected entities per sample time.
 */
package com.meldaro.uptime.base.display.graph;

public class ResourceScanDiskBusyQuery extends ResourceScanQuery {
    protected String getColumnName() {
        return "disk_busy";
    }
}
