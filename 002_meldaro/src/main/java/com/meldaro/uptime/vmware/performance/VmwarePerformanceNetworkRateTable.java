/*
 * Describes vmware_perf_network_rate, which stores one row per sample with receive and transmit
 * rate columns from VmwareNetworkRate. Rows are keyed by sample_id, which also references
 * vmware_perf_sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceNetworkRateTable extends TableMetaData<VmwareNetworkRate> {
    public static final String name = "vmware_perf_network_rate";

    public VmwarePerformanceNetworkRateTable() {
        setTableName(name);
        // Sets up the key column and its foreign key before the data columns are added.
        addSampleIdColumn();
        addColumn(new ColumnMetaData("receiveRate", ColumnType.LONG, "receive_rate"));
        addColumn(new ColumnMetaData("transmitRate", ColumnType.LONG, "transmit_rate"));
    }

    private void addSampleIdColumn() {
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // The key value is copied from the parent sample rather than generated, so it can serve as
        // both primary key and foreign key.
        sampleIdColumn.setAutoIncrement(false);
        ForeignKeyConstraint sampleFkConstraint = new ForeignKeyConstraint(
                "FK_NETWORK_RATE_SAMPLE",
                sampleIdColumn,
                "vmware_perf_sample",
                "sample_id"
        );
        addForeignKeyConstraint(sampleFkConstraint);
        setPrimaryKey(sampleIdColumn);
    }

    @Override
    protected VmwareNetworkRate createRowObject() {
        return new VmwareNetworkRate();
    }
}
