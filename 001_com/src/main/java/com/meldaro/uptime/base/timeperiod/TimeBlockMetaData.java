/*
 * Maps TimeBlock objects onto the time_block table. The columns are the time_block_id key, name,
 * duration, template date, recurrence, and time_period_id, which has its own foreign key and
 * index. The property names match TimeBlock's durationAsSeconds, templateDate and recurrence
 * accessors. Those accessors convert between seconds and TimeInterval, the masked template
 * calendar and a Date, and an enum name and RecurrenceType.
 */
package com.meldaro.uptime.base.timeperiod;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TimeBlockMetaData extends TableMetaData<TimeBlock> {

    public TimeBlockMetaData() {
        super();
        setTableName("time_block");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "time_block_id"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("durationAsSeconds", ColumnType.INTEGER, "duration"));
        addColumn(new ColumnMetaData("templateDate", ColumnType.DATE, "template_date"));
        addColumn(new ColumnMetaData("recurrence"));
        ColumnMetaData periodIdColumn = new ColumnMetaData("timePeriodId",  ColumnType.LONG, "time_period_id");
        addColumn(periodIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FK42C26C9B6318562C", periodIdColumn, "time_period", "time_period_id", new IndexInfo("IDX_050")));
    }

    /**
     * Returns a new TimeBlock with its defaults: a one-second duration, ONE_TIME recurrence and a
     * template at its creation time.
     */
    @Override
    protected TimeBlock createRowObject() {
        return new TimeBlock();
    }
}
