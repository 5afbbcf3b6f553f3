/*
 * Maps the net_device_perf_ping table to NetworkDevicePingPerformance, with an id key, two FLOAT
 * metric columns and a sample_id. The constructor registers the columns in order, and addSampleId
 * also links sample_id to the sample table.
 */
package com.meldaro.uptime.networkdevice.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDevicePingPerformanceTable extends TableMetaData<NetworkDevicePingPerformance> {
    public static final String name = "net_device_perf_ping";

    public NetworkDevicePingPerformanceTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // Both metrics are stored as FLOAT while the Java properties are Double.
        addColumn(new ColumnMetaData("averageTime", ColumnType.FLOAT, "average_time"));
        addColumn(new ColumnMetaData("percentLoss", ColumnType.FLOAT, "percent_loss"));
        addSampleId();
    }

    /**
     * Adds sample_id and ties it to the sample table's id with a named foreign key backed by its
     * own index, so each ping row points to one sample.
     */
    private void addSampleId() {
        ColumnMetaData sampleId = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleId);
        ForeignKeyConstraint constraint = new ForeignKeyConstraint(
                "FK_NET_DEV_PERF_PING_SAMPLE", sampleId,
                NetworkDevicePerformanceSampleTable.name, "id", new IndexInfo("IDX_NET_DEV_PERF_PING_SAMPLE"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected NetworkDevicePingPerformance createRowObject() {
        return new NetworkDevicePingPerformance();
    }
}
