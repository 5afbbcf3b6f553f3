/*
 * Describes performance_network. For each sample it holds one row per network interface, with byte
 * counts in and out, collisions, and error counts in and out, all as LONG, under a separate id
 * key. Rows link to performance_sample through sample_id, which carries its own index, and
 * createRowObject supplies the Network objects.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceNetworkTable extends TableMetaData<Network> {

    public static final String name = "performance_network";

    public PerformanceNetworkTable() {
        this.setTableName(PerformanceNetworkTable.name);
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // The interface name is the only STRING column, stored as iface_name.
        this.addColumn(new ColumnMetaData("interfaceName", ColumnType.STRING, "iface_name"));
        this.addColumn(new ColumnMetaData("inBytes", ColumnType.LONG, "in_bytes"));
        this.addColumn(new ColumnMetaData("outBytes", ColumnType.LONG, "out_bytes"));
        // No separate column name is passed for collisions, unlike the other counters here.
        this.addColumn(new ColumnMetaData("collisions", ColumnType.LONG));
        this.addColumn(new ColumnMetaData("inErrors", ColumnType.LONG, "in_errors"));
        this.addColumn(new ColumnMetaData("outErrors", ColumnType.LONG, "out_errors"));
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.addColumn(sampleIdColumn);
        // Links sample_id to performance_sample.id and declares the NETWORK_SAMPLE_ID index on
        // that column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK42F8E11F60A224C3",
                sampleIdColumn, "performance_sample", "id", new IndexInfo("NETWORK_SAMPLE_ID"));
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected Network createRowObject() {
        // Returns a new Network on every call.
        return new Network();
    }
}
