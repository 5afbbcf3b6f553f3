/*
 * Describes performance_fscap. For each sample it holds one row per filesystem, with its total
 * size, used and available space, percent used and mount point, under a separate id key. Rows link
 * to performance_sample through an indexed sample_id foreign key, and createRowObject supplies the
 * FilesystemCapacity objects.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceFilesystemCapacityTable extends TableMetaData<FilesystemCapacity> {

    public static final String name = "performance_fscap";

    public PerformanceFilesystemCapacityTable() {
        this.setTableName(PerformanceFilesystemCapacityTable.name);
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // The two-argument form gives a type but no separate column name, unlike the snake_case
        // columns that follow.
        this.addColumn(new ColumnMetaData("filesystem", ColumnType.STRING));
        this.addColumn(new ColumnMetaData("totalSize", ColumnType.LONG, "total_size"));
        this.addColumn(new ColumnMetaData("spaceUsed", ColumnType.LONG, "space_used"));
        this.addColumn(new ColumnMetaData("spaceAvail", ColumnType.LONG, "space_avail"));
        this.addColumn(new ColumnMetaData("percentUsed", ColumnType.LONG, "percent_used"));
        this.addColumn(new ColumnMetaData("mountPoint", ColumnType.STRING, "mount_point"));
        // Kept in a local so the foreign key below can reference the same column object.
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.addColumn(sampleIdColumn);
        // Declares the FSCAP_SAMPLE_ID index on sample_id along with the constraint, so one
        // sample's filesystem rows can be found by that column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK8051B31660A224C3",
                sampleIdColumn, "performance_sample", "id", new IndexInfo("FSCAP_SAMPLE_ID"));
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected FilesystemCapacity createRowObject() {
        // Returns a fresh FilesystemCapacity on every call.
        return new FilesystemCapacity();
    }
}
