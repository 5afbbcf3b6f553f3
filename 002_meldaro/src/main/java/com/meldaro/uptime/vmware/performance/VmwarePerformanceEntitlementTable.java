/*
 * Describes the vmware_perf_entitlement table for VmwarePerformanceEntitlement rows, one per
 * sample. Its cpu and memory columns match the metric names registered in
 * VmwarePerformanceEntitlementMetaData.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceEntitlementTable extends TableMetaData<VmwarePerformanceEntitlement> {

    public static final String name = "vmware_perf_entitlement";

    public VmwarePerformanceEntitlementTable() {
        setTableName(name);

        // sample_id is both primary key and foreign key to vmware_perf_sample. It is not
        // auto-incremented because it reuses the parent sample's id.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        sampleIdMetaData.setAutoIncrement(false);
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_ENTITLEMENT_SAMPLE", sampleIdMetaData, "vmware_perf_sample", "sample_id");
        addForeignKeyConstraint(sampleFk);
        setPrimaryKey(sampleIdMetaData);

        addColumn(new ColumnMetaData("cpu", ColumnType.LONG));
        addColumn(new ColumnMetaData("memory", ColumnType.LONG));
    }

    @Override
    protected VmwarePerformanceEntitlement createRowObject() {
        return new VmwarePerformanceEntitlement();
    }

}
