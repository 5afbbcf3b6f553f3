/*
 * Maps StoredReport beans to the stored_report table, with id as the primary key, and supplies a
 * fresh StoredReport as each row object. The first argument of each column matches a StoredReport
 * property. Where a third name is given it differs from that property, as with name and label,
 * nextRun and next_run, and reportOptions and report_opts.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class StoredReportMetaData extends TableMetaData<StoredReport> {

    public StoredReportMetaData() {
        setTableName("stored_report");

        setPrimaryKey(new ColumnMetaData("id"));

        addColumn(new ColumnMetaData("name", ColumnType.STRING, "label"));
        addColumn(new ColumnMetaData("description"));
        addColumn(new ColumnMetaData("modified", ColumnType.DATE));
        addColumn(new ColumnMetaData("created", ColumnType.DATE));
        addColumn(new ColumnMetaData("scheduled", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("published", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("background", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("status"));
        addColumn(new ColumnMetaData("nextRun", ColumnType.DATE, "next_run"));
        // All report options are held in one PROPERTIES column. Keys such as
        // separate_child_reports, which StoredReport reads, are stored inside it and have no
        // column of their own.
        addColumn(new ColumnMetaData("reportOptions", ColumnType.PROPERTIES, "report_opts"));

        // The column is kept in a local so the foreign key to users.user_id is built on the same
        // object that was added as a column.
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);
        addColumn(new ColumnMetaData("statusMessage", ColumnType.TEXT, "status_msg"));

        addForeignKeyConstraint(new ForeignKeyConstraint("FK75EA6150173923E9", userIdColumn, "users", "user_id",
                new IndexInfo("IDX_048")));
    }

    @Override
    protected StoredReport createRowObject() {
        return new StoredReport();
    }
}
