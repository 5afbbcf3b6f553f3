/*
 * Describes the stored_report_log table and supplies a new StoredReportLog as its row object. It
 * declares the id primary key and plain columns for label, started, finished, scheduled and
 * status. userId and statusMessage carry a third, differing name. A foreign key links userId to
 * user_id in the users table.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class StoredReportLogMetaData extends TableMetaData<StoredReportLog> {

    public StoredReportLogMetaData() {
        setTableName("stored_report_log");

        setPrimaryKey(new ColumnMetaData("id"));

        addColumn(new ColumnMetaData("label"));
        addColumn(new ColumnMetaData("started", ColumnType.DATE));
        addColumn(new ColumnMetaData("finished", ColumnType.DATE));
        addColumn(new ColumnMetaData("scheduled", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("status"));

        // The column is held in a local so the same object is both added as a column and used in
        // the foreign key below.
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);
        addColumn(new ColumnMetaData("statusMessage", ColumnType.TEXT, "status_msg"));

        addForeignKeyConstraint(new ForeignKeyConstraint("FKCC660BD5173923E9", userIdColumn, "users", "user_id",
                new IndexInfo("IDX_049")));
    }

    @Override
    protected StoredReportLog createRowObject() {
        return new StoredReportLog();
    }
}
