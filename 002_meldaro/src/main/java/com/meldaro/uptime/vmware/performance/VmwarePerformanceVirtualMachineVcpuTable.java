/*
 * Describes the database table that stores one row of performance counters per virtual CPU. The
 * constructor registers a long "id" primary key, a sample reference column, and four long counter
 * columns. It then links the sample column to the sample table through a named foreign key that
 * carries its own index. createRowObject returns a new, empty VirtualMachineVcpuPerformance for
 * each row read.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceVirtualMachineVcpuTable extends TableMetaData<VirtualMachineVcpuPerformance> {

    public static final String name = "vmware_perf_vm_vcpu";

    public VmwarePerformanceVirtualMachineVcpuTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        // Kept in a local because the same column object is both added as a column and given to
        // the foreign key constraint below.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdMetaData);
        addColumn(new ColumnMetaData("cpuId", ColumnType.LONG, "cpu_id"));
        addColumn(new ColumnMetaData("cpuUsage", ColumnType.LONG, "cpu_usage"));
        addColumn(new ColumnMetaData("system", ColumnType.LONG));
        addColumn(new ColumnMetaData("wait", ColumnType.LONG));
        addColumn(new ColumnMetaData("used", ColumnType.LONG));
        // The constraint points sample_id at vmware_perf_sample.sample_id and gives it a named
        // index. The watts table passes no index for its constraint.
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_VCPU_SAMPLE",
                sampleIdMetaData, "vmware_perf_sample", "sample_id", new IndexInfo("IDX_VM_VCPU_SAMPLE"));
        addForeignKeyConstraint(sampleFk);
    }

    @Override
    protected VirtualMachineVcpuPerformance createRowObject() {
        return new VirtualMachineVcpuPerformance();
    }
}
