/*
 * Describes vmware_perf_vm_storage_usage, which holds one row per sample. The row contains long
 * columns for provisioned, disk, snapshot, swap and other usage. sample_id is both the primary key
 * and a foreign key to vmware_perf_sample, so each sample has at most one storage row.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceVirtualMachineStorageUsageTable extends TableMetaData<VirtualMachineStorageUsage> {

    public static final String name = "vmware_perf_vm_storage_usage";

    public VmwarePerformanceVirtualMachineStorageUsageTable() {
        super();
        this.setTableName(name);

        final ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // The key comes from the parent sample, so it is not generated.
        sampleIdMetaData.setAutoIncrement(false);
        final ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_STORGAE_SAMPLE", sampleIdMetaData, VmwarePerformanceSampleTable.name, "sample_id");
        this.addForeignKeyConstraint(sampleFk);
        this.setPrimaryKey(sampleIdMetaData);

        // Unlike the other columns here, this one passes no explicit column name.
        this.addColumn(new ColumnMetaData("provisioned", ColumnType.LONG));
        this.addColumn(new ColumnMetaData("disk", ColumnType.LONG, "disk"));
        this.addColumn(new ColumnMetaData("snapshot", ColumnType.LONG, "snapshot"));
        this.addColumn(new ColumnMetaData("swap", ColumnType.LONG, "swap"));
        this.addColumn(new ColumnMetaData("other", ColumnType.LONG, "other"));
    }

    @Override
    protected VirtualMachineStorageUsage createRowObject() {
        return new VirtualMachineStorageUsage();
    }
}
