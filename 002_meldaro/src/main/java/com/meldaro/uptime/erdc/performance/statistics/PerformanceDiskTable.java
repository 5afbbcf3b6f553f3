/*
 * Describes the performance_disk table for TableMetaData. Each row holds one disk's figures for
 * one sample: the disk name, six LONG counters and a sample_id that links the row to a
 * performance_sample row, under a separate id key. The constructor registers all of this in one
 * pass, and createRowObject supplies the Disk object each row maps to.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceDiskTable extends TableMetaData<Disk> {

    public static final String name = "performance_disk";

    public PerformanceDiskTable() {
        this.setTableName(PerformanceDiskTable.name);
        // The key column is built from a name alone, so neither a type nor a separate column name
        // is passed here.
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // In the three-argument form the first argument matches a property name and the third
        // gives the snake_case column name.
        this.addColumn(new ColumnMetaData("diskName", ColumnType.STRING, "disk_name"));
        this.addColumn(new ColumnMetaData("percentTimeBusy", ColumnType.LONG, "pct_time_busy"));
        this.addColumn(new ColumnMetaData("averageQueuedRequests", ColumnType.LONG, "avg_queue_req"));
        this.addColumn(new ColumnMetaData("readWritePerSecond", ColumnType.LONG, "rw_sec"));
        this.addColumn(new ColumnMetaData("blocksPerSecond", ColumnType.LONG, "blocks_sec"));
        this.addColumn(new ColumnMetaData("averageWaitTime", ColumnType.LONG, "avg_wait_time"));
        this.addColumn(new ColumnMetaData("averageServiceTime", ColumnType.LONG, "avg_serv_time"));
        // Kept in a local because the foreign key below must refer to this same column object.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.addColumn(sampleIdColumn);
        // Links sample_id to performance_sample.id and also declares a DISK_SAMPLE_ID index on
        // sample_id, so a sample's disk rows can be looked up by that column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK5EF9544C60A224C3",
                sampleIdColumn, "performance_sample", "id", new IndexInfo("DISK_SAMPLE_ID"));
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected Disk createRowObject() {
        // Returns a new, empty Disk on every call, so no two rows share an instance.
        return new Disk();
    }
}
