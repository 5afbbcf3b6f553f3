/*
 * Holder whose final fields pair one loaded performance record with the display name and VMware
 * object id of the object it belongs to.
 */
package com.meldaro.uptime.dataservice.json.vmware;

import com.meldaro.uptime.vmware.performance.VmwarePerformanceSampleChild;

public class VmwarePerformanceRecord<T extends VmwarePerformanceSampleChild> {
    public final Long vmwareObjectId;
    public final String displayName;
    public final T record;

    public VmwarePerformanceRecord(String displayName, Long vmwareObjectId, T record) {
        this.displayName = displayName;
        this.vmwareObjectId = vmwareObjectId;
        this.record = record;
    }
}
