/*
 * Describes the table of power draw per sample. Its primary key is the sample id itself, which is
 * also a foreign key to the sample table, so each sample has at most one row. The table has a
 * single data column, watts.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwarePerformanceWattsTable extends TableMetaData<PowerConsumption> {
    public static final String name = "vmware_perf_watts";

    public VmwarePerformanceWattsTable() {
        setTableName(name);
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        // Auto-increment is turned off because this key must hold the id of the sample it
        // references, not a generated number.
        sampleIdMetaData.setAutoIncrement(false);
        ForeignKeyConstraint sampleFk = new ForeignKeyConstraint("FK_VM_WATTS_SAMPLE",
                sampleIdMetaData, "vmware_perf_sample", "sample_id");
        addForeignKeyConstraint(sampleFk);
        // The same column object serves as both foreign key and primary key. There is no separate
        // "id" column as in the vCPU table.
        setPrimaryKey(sampleIdMetaData);
        // The property wattsUsed is stored under the column name watts.
        addColumn(new ColumnMetaData("wattsUsed", ColumnType.LONG, "watts"));
    }

    @Override
    protected PowerConsumption createRowObject() {
        return new PowerConsumption();
    }
}
