/*
 * Describes the virtual_machine_disk table for mapping rows to VirtualMachineDisk. It has a long
 * id primary key, a sample_id column tied to vmware_performance_sample, and path, capacity and
 * free-space columns. createRowObject supplies the empty disk object that a loaded row fills.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VirtualMachineDiskMetaData extends TableMetaData<VirtualMachineDisk> {

    public VirtualMachineDiskMetaData() {
        setTableName("virtual_machine_disk");

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addPerformanceSampleIdColumn();
        addColumn(new ColumnMetaData("path", ColumnType.STRING));
        addColumn(new ColumnMetaData("capacity", ColumnType.LONG));
        // The third argument gives the stored column name when it differs from the field name,
        // here freeSpace stored as free_space.
        addColumn(new ColumnMetaData("freeSpace", ColumnType.LONG, "free_space"));
    }

    private void addPerformanceSampleIdColumn() {
        // Foreign key FKVMDISKSAMPLE links each disk row to its sample's id, with index
        // IDX_VM_DISK_SAMPLE on sample_id.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdColumn);
        ForeignKeyConstraint hostIdConstraint = new ForeignKeyConstraint("FKVMDISKSAMPLE", sampleIdColumn, "vmware_performance_sample", "id", new IndexInfo("IDX_VM_DISK_SAMPLE"));
        addForeignKeyConstraint(hostIdConstraint);
    }

    @Override
    protected VirtualMachineDisk createRowObject() {
        return new VirtualMachineDisk();
    }
}
