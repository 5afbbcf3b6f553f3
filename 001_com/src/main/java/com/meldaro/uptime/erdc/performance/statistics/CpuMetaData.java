/*
 * Maps Cpu rows to the performance_cpu table. The constructor names the table, sets id as primary
 * key, adds a column for each Cpu metric field, and adds a sample_id column with an indexed
 * foreign key to performance_sample id. createRowObject supplies blank Cpu objects for the base
 * class to fill.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class CpuMetaData extends TableMetaData<Cpu> {
    public CpuMetaData() {
        setTableName("performance_cpu");
        // Built from the field name alone, and unlike AggregateMetaData the auto increment setting
        // is left unchanged.
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("cpuId", ColumnType.LONG, "cpu_id"));
        addColumn(new ColumnMetaData("cpuUsr", ColumnType.LONG, "cpu_usr"));
        addColumn(new ColumnMetaData("cpuSys", ColumnType.LONG, "cpu_sys"));
        addColumn(new ColumnMetaData("cpuWio", ColumnType.LONG, "cpu_wio"));

        addColumn(new ColumnMetaData("xcal", ColumnType.LONG));
        addColumn(new ColumnMetaData("intr", ColumnType.LONG));
        addColumn(new ColumnMetaData("smtx", ColumnType.LONG));

        addColumn(new ColumnMetaData("minf", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("mjf", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("ithr", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("csw", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("icsw", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("migr", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("srw", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("syscl", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("idle", ColumnType.FLOAT));

        // sample_id is an ordinary column here, not the key, so many Cpu rows can point at one
        // sample.
        ColumnMetaData sampleIdMetaData = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        addColumn(sampleIdMetaData);

        // The IndexInfo names a CPU_SAMPLE_ID index for the sample_id foreign key column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint(
                "FKF28C291960A224C3", sampleIdMetaData, "performance_sample", "id", new IndexInfo("CPU_SAMPLE_ID"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected Cpu createRowObject() {
        // Supplies a blank Cpu for TableMetaData to populate.
        return new Cpu();
    }
}
