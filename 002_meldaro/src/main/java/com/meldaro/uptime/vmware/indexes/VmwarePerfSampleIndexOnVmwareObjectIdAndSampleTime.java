/*
 * Declares composite index VM_PERF_SAMPLE_VMOID_TIME on vmware_perf_sample, ordered
 * vmware_object_id first and then sample_time, with all properties set in the constructor.
 */
package com.meldaro.uptime.vmware.indexes;

import com.meldaro.uptime.database.metadata.IndexInfo;

import java.util.Arrays;

public class VmwarePerfSampleIndexOnVmwareObjectIdAndSampleTime extends IndexInfo {
    public VmwarePerfSampleIndexOnVmwareObjectIdAndSampleTime() {
        setTable("vmware_perf_sample");
        setColumnNames(Arrays.asList("vmware_object_id", "sample_time"));
        setIndexName("VM_PERF_SAMPLE_VMOID_TIME");
    }
}
