/*
 * Describes the database table for advanced per-disk I/O counters of a host. Each
 * HostSystemAdvancedDiskIo property maps to a column, and every row is tied to a parent row in
 * vmware_perf_sample through sample_id. The constructor builds the whole schema in one pass. The
 * base TableMetaData then calls createRowObject to get a new object to fill for each row it maps.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceHostDiskIoAdvancedTable extends TableMetaData<HostSystemAdvancedDiskIo>{
    public static final String name = "vmware_perf_host_disk_io_adv";

    public VmwarePerformanceHostDiskIoAdvancedTable() {
        setTableName(name);
        // Rows get their own LONG id because one sample can hold several disks, each stored as a
        // separate row and told apart by diskId.
        ColumnMetaData primaryKey = new ColumnMetaData("id", ColumnType.LONG);
        setPrimaryKey(primaryKey);

        // Kept in a local variable so the same column object can be handed to the foreign key
        // constraint further down.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdColumn);
        addColumn(new ColumnMetaData("diskId", ColumnType.STRING, "disk_id"));
        addColumn(new ColumnMetaData("busRests", ColumnType.LONG, "bus_resets"));
        addColumn(new ColumnMetaData("commandsAborted", ColumnType.LONG, "commands_aborted"));
        addColumn(new ColumnMetaData("deviceLatency", ColumnType.LONG, "device_latency"));
        addColumn(new ColumnMetaData("deviceReadLatency", ColumnType.LONG, "device_read_latency"));
        addColumn(new ColumnMetaData("deviceWriteLatency", ColumnType.LONG, "device_write_latency"));
        addColumn(new ColumnMetaData("kernelLatency", ColumnType.LONG, "kernel_latency"));
        addColumn(new ColumnMetaData("kernelReadLatency", ColumnType.LONG, "kernel_read_latency"));
        addColumn(new ColumnMetaData("kernelWriteLatency", ColumnType.LONG, "kernel_write_latency"));
        addColumn(new ColumnMetaData("queueLatency", ColumnType.LONG, "queue_latency"));
        addColumn(new ColumnMetaData("queueReadLatency", ColumnType.LONG, "queue_read_latency"));
        addColumn(new ColumnMetaData("queueWriteLatency", ColumnType.LONG, "queue_write_latency"));
        addColumn(new ColumnMetaData("readCount", ColumnType.LONG, "read_count"));
        addColumn(new ColumnMetaData("writeCount", ColumnType.LONG, "write_count"));

        // Requires sample_id to match vmware_perf_sample.sample_id and names an index,
        // IDX_HOST_DISK_ADV_SAMPLE, on that same column.
        ForeignKeyConstraint sampleFkConstraint = new ForeignKeyConstraint(
                "FK_HOST_DISK_ADV_SAMPLE",
                sampleIdColumn,
                "vmware_perf_sample",
                "sample_id",
                new IndexInfo("IDX_HOST_DISK_ADV_SAMPLE")
        );
        addForeignKeyConstraint(sampleFkConstraint);
    }

    @Override
    protected HostSystemAdvancedDiskIo createRowObject() {
        return new HostSystemAdvancedDiskIo();
    }
}
