/*
 * Describes performance_vxvol. For each sample it holds one row per dg and vol pair, with read and
 * write operation counts, block counts and averages as LONG, under a separate id key. Rows link to
 * performance_sample through an indexed sample_id, and createRowObject supplies the Vxvol objects.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceVxvolTable extends TableMetaData<Vxvol> {

    public static final String name = "performance_vxvol";

    public PerformanceVxvolTable() {
        this.setTableName(PerformanceVxvolTable.name);
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // dg and vol use the two-argument form, so they are STRING columns with no separate column
        // name passed.
        this.addColumn(new ColumnMetaData("dg", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("vol", ColumnType.STRING));
        // The six counters come in read and write pairs, each mapped to a snake_case column.
        this.addColumn(new ColumnMetaData("rdOps", ColumnType.LONG, "rd_ops"));
        this.addColumn(new ColumnMetaData("wrOps", ColumnType.LONG, "wr_ops"));
        this.addColumn(new ColumnMetaData("rdBlks", ColumnType.LONG, "rd_blks"));
        this.addColumn(new ColumnMetaData("wrBlks", ColumnType.LONG, "wr_blks"));
        this.addColumn(new ColumnMetaData("avgRd", ColumnType.LONG, "avg_rd"));
        this.addColumn(new ColumnMetaData("avgWr", ColumnType.LONG, "avg_wr"));
        // Kept in a local so the foreign key below references the same column object.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.addColumn(sampleIdColumn);
        // Links sample_id to performance_sample.id and declares the VXVOL_SAMPLE_ID index on that
        // column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK8135BA0260A224C3",
                sampleIdColumn, "performance_sample", "id", new IndexInfo("VXVOL_SAMPLE_ID"));
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected Vxvol createRowObject() {
        return new Vxvol();
    }
}
