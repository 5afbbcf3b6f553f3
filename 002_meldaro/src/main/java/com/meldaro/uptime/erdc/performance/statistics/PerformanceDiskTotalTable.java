/*
 * Describes performance_disk_total, which holds the six disk counters as one aggregate row per
 * sample. sample_id is both the primary key and the foreign key to performance_sample.id, so a
 * sample can have at most one total row. createRowObject supplies the DiskSum each row maps to.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceDiskTotalTable extends TableMetaData<DiskSum> {

    public static final String name = "performance_disk_total";

    public PerformanceDiskTotalTable() {
        this.setTableName(PerformanceDiskTotalTable.name);
        // The same column object serves as primary key and as the foreign-key column, so a row's
        // key is its sample's id rather than a separate row id.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.setPrimaryKey(sampleIdColumn);
        this.addColumn(new ColumnMetaData("percentTimeBusy", ColumnType.LONG, "pct_time_busy"));
        this.addColumn(new ColumnMetaData("averageQueuedRequests", ColumnType.LONG, "avg_queue_req"));
        this.addColumn(new ColumnMetaData("readWritePerSecond", ColumnType.LONG, "rw_sec"));
        this.addColumn(new ColumnMetaData("blocksPerSecond", ColumnType.LONG, "blocks_sec"));
        this.addColumn(new ColumnMetaData("averageWaitTime", ColumnType.LONG, "avg_wait_time"));
        this.addColumn(new ColumnMetaData("averageServiceTime", ColumnType.LONG, "avg_serv_time"));
        // No IndexInfo is passed here, unlike the per-disk table, because the constrained column
        // is already the primary key.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKTOTALDISKSAMPLE",
                sampleIdColumn, "performance_sample", "id");
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected DiskSum createRowObject() {
        return new DiskSum();
    }
}
