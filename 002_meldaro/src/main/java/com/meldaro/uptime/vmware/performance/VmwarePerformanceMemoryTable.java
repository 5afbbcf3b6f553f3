/*
 * Describes vmware_perf_mem, which stores one row per sample keyed by sample_id. That key is also
 * a foreign key to vmware_perf_sample. The active, ballooned and granted columns match the fields
 * of VmwarePerformanceMemory.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceMemoryTable extends TableMetaData<VmwarePerformanceMemory> {
    public static final String name = "vmware_perf_mem";

    public VmwarePerformanceMemoryTable() {
        setTableName(name);
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Key values come from the parent sample instead of being generated, which lets the key
        // double as the foreign key.
        sampleIdColumn.setAutoIncrement(false);
        ForeignKeyConstraint sampleFkConstraint = new ForeignKeyConstraint(
                "FK_VM_PERF_MEM_SAMPLE",
                sampleIdColumn,
                "vmware_perf_sample",
                "sample_id"
        );
        addForeignKeyConstraint(sampleFkConstraint);
        setPrimaryKey(sampleIdColumn);

        // These columns use the two-argument constructor, whereas every other column shown here
        // passes a separate third name.
        addColumn(new ColumnMetaData("active", ColumnType.LONG));
        addColumn(new ColumnMetaData("ballooned", ColumnType.LONG));
        addColumn(new ColumnMetaData("granted", ColumnType.LONG));
    }

    @Override
    protected VmwarePerformanceMemory createRowObject() {
        return new VmwarePerformanceMemory();
    }
}
