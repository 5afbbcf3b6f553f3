/*
 * Describes vmware_perf_vm_disk_io, which can hold many disk rows per sample. Each row has its own
 * id key, names its disk in disk_id, and links to vmware_perf_sample through an indexed foreign
 * key on sample_id. The remaining columns are long counts and rates.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceVirtualMachineDiskIoTable extends TableMetaData<VirtualMachineDiskIo> {

    public static final String name = "vmware_perf_vm_disk_io";

    public VmwarePerformanceVirtualMachineDiskIoTable() {
        super();
        this.setTableName(name);

        // A separate key is used because sample_id repeats once for each disk in a sample.
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        final ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id"); // not part of the primary key, because there can be multiple disks.
        this.addColumn(sampleIdMetaData);
        // Tells apart the disk rows that share one sample_id.
        this.addColumn(new ColumnMetaData("diskId", ColumnType.STRING, "disk_id"));
        this.addColumn(new ColumnMetaData("busResets", ColumnType.LONG, "bus_resets"));
        this.addColumn(new ColumnMetaData("commandsAborted", ColumnType.LONG, "commands_aborted"));
        this.addColumn(new ColumnMetaData("readCount", ColumnType.LONG, "read_count"));
        this.addColumn(new ColumnMetaData("readRate", ColumnType.LONG, "read_rate"));
        this.addColumn(new ColumnMetaData("writeCount", ColumnType.LONG, "write_count"));
        this.addColumn(new ColumnMetaData("writeRate", ColumnType.LONG, "write_rate"));

        // The named index on sample_id serves the join and lookup of all disk rows belonging to
        // one sample.
        final ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_DISK_SAMPLE", sampleIdMetaData, VmwarePerformanceSampleTable.name, "sample_id", new IndexInfo("IDX_VM_DISK_ADV_SAMPLE"));
        this.addForeignKeyConstraint(sampleFk);
    }

    @Override
    protected VirtualMachineDiskIo createRowObject() {
        return new VirtualMachineDiskIo();
    }

}
