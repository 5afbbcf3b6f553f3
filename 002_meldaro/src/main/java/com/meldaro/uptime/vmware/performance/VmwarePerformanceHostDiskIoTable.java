/*
 * Describes the table of basic per-disk I/O figures for a host, mapped from HostSystemDiskIo. It
 * holds read, write and total latency plus read and write rates, stored as one row per disk per
 * sample. Each row links to vmware_perf_sample through sample_id.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceHostDiskIoTable extends TableMetaData<HostSystemDiskIo> {
    public static final String name = "vmware_perf_host_disk_io";

    public VmwarePerformanceHostDiskIoTable() {
        setTableName(name);
        // A separate id key is needed because a sample has one row per disk rather than a single
        // row.
        ColumnMetaData primaryKey = new ColumnMetaData("id", ColumnType.LONG);
        setPrimaryKey(primaryKey);

        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdColumn);
        addColumn(new ColumnMetaData("diskId", ColumnType.STRING, "disk_id"));
        addColumn(new ColumnMetaData("readLatency", ColumnType.LONG, "read_latency"));
        addColumn(new ColumnMetaData("writeLatency", ColumnType.LONG, "write_latency"));
        addColumn(new ColumnMetaData("totalLatency", ColumnType.LONG, "total_latency"));
        addColumn(new ColumnMetaData("readRate", ColumnType.LONG, "read_rate"));
        addColumn(new ColumnMetaData("writeRate", ColumnType.LONG, "write_rate"));

        // The constraint and its named index both cover the sample_id column object added above,
        // matched against vmware_perf_sample.sample_id.
        ForeignKeyConstraint sampleFkConstraint = new ForeignKeyConstraint(
                "FK_HOST_DISK_SAMPLE",
                sampleIdColumn,
                "vmware_perf_sample",
                "sample_id",
                new IndexInfo("IDX_HOST_DISK_SAMPLE")
        );
        addForeignKeyConstraint(sampleFkConstraint);
    }

    @Override
    protected HostSystemDiskIo createRowObject() {
        return new HostSystemDiskIo();
    }
}
