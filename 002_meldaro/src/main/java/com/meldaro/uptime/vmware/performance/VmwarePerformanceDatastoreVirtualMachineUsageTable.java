/*
 * Describes the vmware_perf_datastore_vm_usage table for DatastoreByVirtualMachineUsage rows, each
 * linking a sample, a virtual machine id and a usage total. Unlike the one-row-per-sample tables,
 * the key is a separate id column and sample_id is an ordinary indexed foreign key, so several
 * rows can share one sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceDatastoreVirtualMachineUsageTable extends TableMetaData<DatastoreByVirtualMachineUsage> {

    public static final String name = "vmware_perf_datastore_vm_usage";

    public VmwarePerformanceDatastoreVirtualMachineUsageTable() {

        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addSampleIdColumn();
        addColumn(new ColumnMetaData("virtualMachineId", ColumnType.LONG, "virtual_machine_id"));
        addColumn(new ColumnMetaData("usage", ColumnType.LONG, "usage_total"));
    }

    private void addSampleIdColumn() {
        // sample_id is added as a plain column rather than the key. Its foreign key to
        // vmware_perf_sample carries the index IDX_DATASTORE_VM_USAGE_SAMPLE.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");

        ForeignKeyConstraint sampleId = new ForeignKeyConstraint("FKDVMUPERFSAMPLE", sampleIdColumn, "vmware_perf_sample", "sample_id", new IndexInfo("IDX_DATASTORE_VM_USAGE_SAMPLE"));
        addColumn(sampleIdColumn);
        addForeignKeyConstraint(sampleId);
    }


    @Override
    protected DatastoreByVirtualMachineUsage createRowObject() {
        return new DatastoreByVirtualMachineUsage();
    }
}
