/*
 * Maps VmwarePerformanceLatestBasicSample to vmware_latest_basic_sample, with an id key plus
 * vmware_object_id and sample_id columns. The matching loader queries this table by
 * vmware_object_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceLatestBasicSampleTable
        extends TableMetaData<VmwarePerformanceLatestBasicSample> {
    public static final String name = "vmware_latest_basic_sample";

    public VmwarePerformanceLatestBasicSampleTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id"));
        addColumn(new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id"));
    }

    @Override
    protected VmwarePerformanceLatestBasicSample createRowObject() {
        return new VmwarePerformanceLatestBasicSample();
    }
}
