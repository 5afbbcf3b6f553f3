/*
 * Maps VmwarePerformanceAggregate to vmware_performance_aggregate, one row per sample. sample_id
 * is both the primary key and a foreign key to the sample table's id. The VM-count, CPU and memory
 * fields map to the columns the date-range series query selects.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceAggregateMetaData extends TableMetaData<VmwarePerformanceAggregate> {

    public VmwarePerformanceAggregateMetaData() {
        setTableName("vmware_performance_aggregate");

        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Auto-increment is off because the key is the owning sample's id, copied in through
        // VmwarePerformance.setSampleId, not generated for this table.
        sampleIdMetaData.setAutoIncrement(false);
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_SAMPLE", sampleIdMetaData, "vmware_performance_sample", "id");
        addForeignKeyConstraint(sampleFk);
        setPrimaryKey(sampleIdMetaData);

        // The field names here must match the aggregate's getters and setters, and the column
        // names must match the names selected by the series query.
        addColumn(new ColumnMetaData("virtualMachinesOn", ColumnType.INTEGER, "vms_on"));
        addColumn(new ColumnMetaData("virtualMachineCount", ColumnType.INTEGER, "vms"));
        addColumn(new ColumnMetaData("cpuUsed", ColumnType.LONG, "cpu_used"));
        addColumn(new ColumnMetaData("cpuTotal", ColumnType.LONG, "cpu_total"));
        addColumn(new ColumnMetaData("memoryUsed", ColumnType.LONG, "memory_used"));
        addColumn(new ColumnMetaData("memoryTotal", ColumnType.LONG, "memory_total"));
    }

    @Override
    protected VmwarePerformanceAggregate createRowObject() {
        return new VmwarePerformanceAggregate();
    }
}
