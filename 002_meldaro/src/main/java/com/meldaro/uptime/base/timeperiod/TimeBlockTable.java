/*
 * Describes how TimeBlock rows are stored in the time_block table. Each column entry names a bean
 * property, its type where one is given, and its column name. The time period id column carries a
 * foreign key to time_period. createRowObject supplies an empty TimeBlock for each row to be
 * filled.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TimeBlockTable extends TableMetaData<TimeBlock> {

    public static final String name = "time_block";

    public TimeBlockTable() {
        super();
        this.setTableName("time_block");
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "time_block_id"));
        this.addColumn(new ColumnMetaData("name"));
        // Read and written through getDurationAsSeconds and setDurationAsSeconds, so the duration
        // is stored as whole seconds.
        this.addColumn(new ColumnMetaData("durationAsSeconds", ColumnType.INTEGER, "duration"));
        this.addColumn(new ColumnMetaData("templateDate", ColumnType.DATE, "template_date"));
        // Stored as the enum constant's name through getRecurrence and setRecurrence.
        this.addColumn(new ColumnMetaData("recurrence"));

        ColumnMetaData periodIdColumn = new ColumnMetaData("timePeriodId", ColumnType.LONG, "time_period_id");
        this.addColumn(periodIdColumn);
        this.addForeignKeyConstraint(new ForeignKeyConstraint(
                "FK42C26C9B6318562C",
                periodIdColumn,
                "time_period",
                "time_period_id",
                new IndexInfo("IDX_050")
        ));
    }

    /**
     * Instantiates a new time block.
     *
     * @return the time block
     */
    @Override
    protected TimeBlock createRowObject() {
        return new TimeBlock();
    }
}
