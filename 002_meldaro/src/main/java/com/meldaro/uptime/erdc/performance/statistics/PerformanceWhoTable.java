/*
 * Describes performance_who. For each sample it holds one row per user name with a LONG session
 * count, under a separate id key. Rows link to performance_sample through an indexed sample_id
 * foreign key, and createRowObject supplies the Who objects.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceWhoTable extends TableMetaData<Who> {

    public static final String name = "performance_who";

    public PerformanceWhoTable() {
        this.setTableName(PerformanceWhoTable.name);
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // Like the id column, username is built from a name alone, so no type is given here.
        this.addColumn(new ColumnMetaData("username"));
        this.addColumn(new ColumnMetaData("sessionCount", ColumnType.LONG, "session_count"));
        ColumnMetaData sampleIdColumn = new ColumnMetaData("sampleId", ColumnType.LONG, "sample_id");
        this.addColumn(sampleIdColumn);
        // Links sample_id to performance_sample.id and declares the WHO_SAMPLE_ID index on that
        // column.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKF28C732F60A224C3",
                sampleIdColumn, "performance_sample", "id", new IndexInfo("WHO_SAMPLE_ID"));
        this.addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected Who createRowObject() {
        // Returns a new Who on every call.
        return new Who();
    }
}
