/*
 * Describes vmware_perf_vm_cpu, which holds at most one CPU row per sample. Its sample_id is both
 * the primary key and a foreign key to vmware_perf_sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceVirtualMachineCpuTable extends TableMetaData<VmwarePerformanceVirtualMachineCpu> {

    public static final String name = "vmware_perf_vm_cpu";

    public VmwarePerformanceVirtualMachineCpuTable() {
        super();
        this.setTableName(name);
        final ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // The key is copied from the parent sample, so it must not be generated here.
        sampleIdMetaData.setAutoIncrement(false);
        final ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_CPU_SAMPLE", sampleIdMetaData, VmwarePerformanceSampleTable.name, "sample_id");
        this.addForeignKeyConstraint(sampleFk);
        this.setPrimaryKey(sampleIdMetaData);

        // Going through the ready and wait properties, the stored value is what getReady and
        // getWait return: the running total's average.
        this.addColumn(new ColumnMetaData("ready", ColumnType.LONG));
        this.addColumn(new ColumnMetaData("wait", ColumnType.LONG));
        this.addColumn(new ColumnMetaData("cpuPercentUsage", ColumnType.LONG, "cpu_percent_usage"));
    }

    @Override
    protected VmwarePerformanceVirtualMachineCpu createRowObject() {
        return new VmwarePerformanceVirtualMachineCpu();
    }

}
