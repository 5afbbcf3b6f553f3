/*
 * Maps the net_device_perf_port table to NetworkDevicePortPerformance: an id key, fourteen metric
 * columns and a sample_id with a foreign key. The loader keeps one instance and calls
 * populateObject on it for every result row. Each call depends on createRowObject for a new target
 * object.
 */
package com.meldaro.uptime.networkdevice.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDevicePortPerformanceTable extends TableMetaData<NetworkDevicePortPerformance> {
    public static final String name = "net_device_perf_port";

    public NetworkDevicePortPerformanceTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // if_index is the column the loader's SQL joins to net_device_port_config.
        addColumn(new ColumnMetaData("ifIndex", ColumnType.LONG, "if_index"));
        addColumn(new ColumnMetaData("ifOperStatus", ColumnType.LONG, "if_oper_status"));
        addColumn(new ColumnMetaData("kbpsInRate", ColumnType.LONG, "kbps_in_rate"));
        addColumn(new ColumnMetaData("kbpsOutRate", ColumnType.LONG, "kbps_out_rate"));
        addColumn(new ColumnMetaData("kbpsTotalRate", ColumnType.LONG, "kbps_total_rate"));
        addColumn(new ColumnMetaData("discardsInRate", ColumnType.LONG, "discards_in_rate"));
        addColumn(new ColumnMetaData("discardsOutRate", ColumnType.LONG, "discards_out_rate"));
        addColumn(new ColumnMetaData("discardsTotalRate", ColumnType.LONG, "discards_total_rate"));
        addColumn(new ColumnMetaData("errorsInRate", ColumnType.LONG, "errors_in_rate"));
        addColumn(new ColumnMetaData("errorsOutRate", ColumnType.LONG, "errors_out_rate"));
        addColumn(new ColumnMetaData("errorsTotalRate", ColumnType.LONG, "errors_total_rate"));
        // The three usage columns are INTEGER, matching the Integer properties; every other metric
        // is LONG.
        addColumn(new ColumnMetaData("usageInPercent", ColumnType.INTEGER, "usage_in_percent"));
        addColumn(new ColumnMetaData("usageOutPercent", ColumnType.INTEGER, "usage_out_percent"));
        addColumn(new ColumnMetaData("usagePercent", ColumnType.INTEGER, "usage_percent"));
        // sample_id is registered last, after the metric columns.
        addSampleId();
    }

    /**
     * Links sample_id to the sample table's id under its own constraint and index names, separate
     * from the ping table's, so both tables can reference samples.
     */
    private void addSampleId() {
        ColumnMetaData sampleId = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleId);
        ForeignKeyConstraint constraint = new ForeignKeyConstraint(
                "FK_NET_DEV_PERF_PORT_SAMPLE", sampleId,
                NetworkDevicePerformanceSampleTable.name, "id", new IndexInfo("IDX_NET_DEV_PERF_PORT_SAMPLE"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected NetworkDevicePortPerformance createRowObject() {
        return new NetworkDevicePortPerformance();
    }
}
