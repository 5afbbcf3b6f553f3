/*
 * Maps VmwarePerformanceLatestDatastoreSample to vmware_latest_datastore_sample, with an id key
 * and vmware_object_id and sample_id columns. The datastore loader filters this table on
 * vmware_object_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceLatestDatastoreSampleTable
        extends TableMetaData<VmwarePerformanceLatestDatastoreSample> {
    public static final String name = "vmware_latest_datastore_sample";

    public VmwarePerformanceLatestDatastoreSampleTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id"));
        addColumn(new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id"));
    }

    @Override
    protected VmwarePerformanceLatestDatastoreSample createRowObject() {
        return new VmwarePerformanceLatestDatastoreSample();
    }
}
