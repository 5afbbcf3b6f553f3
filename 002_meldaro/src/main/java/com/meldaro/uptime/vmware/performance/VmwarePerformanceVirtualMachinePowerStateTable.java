/*
 * Describes vmware_perf_vm_power_state, which holds one row per sample. The row contains integer
 * counts of powered-on, powered-off and suspended machines. sample_id is both the primary key and
 * a foreign key to vmware_perf_sample.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceVirtualMachinePowerStateTable extends TableMetaData<VirtualMachinePowerStateTally> {

    public static final String name = "vmware_perf_vm_power_state";

    public VmwarePerformanceVirtualMachinePowerStateTable() {
        super();
        this.setTableName(name);

        final ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // The key is taken from the parent sample row, so auto increment is switched off.
        sampleIdMetaData.setAutoIncrement(false);
        this.setPrimaryKey(sampleIdMetaData);
        final ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_POWER_SAMPLE", sampleIdMetaData, VmwarePerformanceSampleTable.name, "sample_id");
        this.addForeignKeyConstraint(sampleFk);

        // The property names differ from the column names, for example poweredOnCount is stored in
        // powered_on.
        this.addColumn(new ColumnMetaData("poweredOnCount", ColumnType.INTEGER, "powered_on"));
        this.addColumn(new ColumnMetaData("poweredOffCount", ColumnType.INTEGER, "powered_off"));
        this.addColumn(new ColumnMetaData("suspendedCount", ColumnType.INTEGER, "suspended"));
    }

    @Override
    protected VirtualMachinePowerStateTally createRowObject() {
        return new VirtualMachinePowerStateTally();
    }

}
