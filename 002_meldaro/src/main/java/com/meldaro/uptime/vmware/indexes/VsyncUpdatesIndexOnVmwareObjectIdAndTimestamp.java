/*
 * Declares composite index VSYNC_UPDATE_VMOID_TIME on table vsync_update over vmware_object_id and
 * then timestamp, with all properties set in the constructor.
 */
package com.meldaro.uptime.vmware.indexes;

import com.meldaro.uptime.database.metadata.IndexInfo;

import java.util.Arrays;

public class VsyncUpdatesIndexOnVmwareObjectIdAndTimestamp extends IndexInfo {
    public VsyncUpdatesIndexOnVmwareObjectIdAndTimestamp() {
        setTable("vsync_update");
        setColumnNames(Arrays.asList("vmware_object_id", "timestamp"));
        setIndexName("VSYNC_UPDATE_VMOID_TIME");
    }
}
