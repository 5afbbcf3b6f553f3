/*
 * Describes the net_device_perf_latest_sample table for the TableMetaData mapping: an id primary
 * key plus entity_id and sample_id columns. createRowObject supplies a new
 * NetworkDevicePerformanceLatestSample to receive each row.
 */
package com.meldaro.uptime.networkdevice.performance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDevicePerformanceLatestSampleTable extends TableMetaData<NetworkDevicePerformanceLatestSample> {
    public static final String name = "net_device_perf_latest_sample";

    public NetworkDevicePerformanceLatestSampleTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // Each column pairs a property name with its snake_case column name.
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        addColumn(new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id"));
    }

    @Override
    protected NetworkDevicePerformanceLatestSample createRowObject() {
        return new NetworkDevicePerformanceLatestSample();
    }
}
