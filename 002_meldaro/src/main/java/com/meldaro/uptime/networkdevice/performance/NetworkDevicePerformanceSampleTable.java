/*
 * Describes the net_device_perf_sample table: one row per sample, with an id key, the owning
 * entity and the sample time. The port and ping tables point their sample_id foreign keys at this
 * table's name and id.
 */
package com.meldaro.uptime.networkdevice.performance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDevicePerformanceSampleTable extends TableMetaData<NetworkDevicePerformanceSample> {

    public static final String name = "net_device_perf_sample";

    public NetworkDevicePerformanceSampleTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        // The loader compares this DATE column against a timestamp cutoff.
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sample_time"));
    }

    @Override
    protected NetworkDevicePerformanceSample createRowObject() {
        return new NetworkDevicePerformanceSample();
    }
}
