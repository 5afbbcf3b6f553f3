/*
 * Maps NetworkDeviceSummary properties to the network_device_summary table through TableMetaData,
 * giving each one a column type and a database column name. createRowObject returns a blank
 * NetworkDeviceSummary to serve as a row object.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDeviceSummaryTable extends TableMetaData<NetworkDeviceSummary> {
    public static final String name = "network_device_summary";

    public NetworkDeviceSummaryTable() {
        setTableName(name);
        // Unlike the entity summary table, the primary key column here is named plainly id.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "id"));
        // entity_id is the only indexed column, under IDX_NETWORK_DEVICE_SUMMARY.
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id", new IndexInfo("IDX_NETWORK_DEVICE_SUMMARY")));
        // The property strings equal the NetworkDeviceSummary field names, and the Double values
        // are declared FLOAT.
        addColumn(new ColumnMetaData("totalErrorRate",ColumnType.FLOAT,"errors_total_rate"));
        addColumn(new ColumnMetaData("totalDiscardRate",ColumnType.FLOAT,"discards_total_rate"));
        addColumn(new ColumnMetaData("latency",ColumnType.FLOAT,"latency"));
        addColumn(new ColumnMetaData("usageInPercent",ColumnType.FLOAT,"usage_in_percent"));
        addColumn(new ColumnMetaData("usageOutPercent",ColumnType.FLOAT,"usage_out_percent"));
        // sampletime is the only DATE column, matching the Date field on the row object.
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }

    @Override
    protected NetworkDeviceSummary createRowObject() {
        return new NetworkDeviceSummary();
    }
}
