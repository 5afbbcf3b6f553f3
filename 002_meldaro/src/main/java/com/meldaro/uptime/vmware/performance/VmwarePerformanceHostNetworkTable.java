/*
 * Describes the table of per-NIC host network figures taken from HostSystemNicPerformance: receive
 * and transmit rates and dropped counts. Data is stored as one row per NIC per sample. Each row is
 * bound to vmware_perf_sample by sample_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceHostNetworkTable extends TableMetaData<HostSystemNicPerformance> {
    public static final String name = "vmware_perf_host_network";

    public VmwarePerformanceHostNetworkTable() {
        setTableName(name);
        // Has its own LONG id because several NIC rows, told apart by nicId, share one sample_id.
        ColumnMetaData primaryKey = new ColumnMetaData("id", ColumnType.LONG);
        setPrimaryKey(primaryKey);

        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdColumn);
        addColumn(new ColumnMetaData("nicId", ColumnType.STRING, "nic_id"));
        addColumn(new ColumnMetaData("receiveRate", ColumnType.LONG, "receive_rate"));
        addColumn(new ColumnMetaData("receiveDropped", ColumnType.LONG, "receive_dropped"));
        addColumn(new ColumnMetaData("transmitRate", ColumnType.LONG, "transmit_rate"));
        addColumn(new ColumnMetaData("transmitDropped", ColumnType.LONG, "transmit_dropped"));

        // sample_id must match an existing vmware_perf_sample row, and the named index covers the
        // same column.
        ForeignKeyConstraint sampleFkConstraint = new ForeignKeyConstraint(
                "FK_HOST_NETWORK_SAMPLE",
                sampleIdColumn,
                "vmware_perf_sample",
                "sample_id",
                new IndexInfo("IDX_HOST_NETWORK_SAMPLE")
         );
        addForeignKeyConstraint(sampleFkConstraint);
    }

    @Override
    protected HostSystemNicPerformance createRowObject() {
        return new HostSystemNicPerformance();
    }
}
