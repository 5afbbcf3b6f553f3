/*
 * Declares index VM_PERF_SAMPLE_TIME over the single sample_time column of table
 * vmware_perf_sample, with every property set in the constructor.
 */
package com.meldaro.uptime.vmware.indexes;

import com.meldaro.uptime.database.metadata.IndexInfo;

import java.util.Arrays;

public class VmwarePerfSampleIndexOnSampleTime extends IndexInfo {
    public VmwarePerfSampleIndexOnSampleTime() {
        setTable("vmware_perf_sample");
        setColumnNames(Arrays.asList("sample_time"));
        setIndexName("VM_PERF_SAMPLE_TIME");
    }
}
