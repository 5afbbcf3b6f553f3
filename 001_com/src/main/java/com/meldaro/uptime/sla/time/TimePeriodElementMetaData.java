/*
 * Maps TimePeriodElement to the time_period_element table, with id as the long primary key. The
 * subtractive, periodId and combinedPeriodId properties map to columns, the last two under the
 * names time_period_id and combined_period_id. createRowObject supplies the empty instance that
 * each loaded row fills.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Defines how to relate TimePeriodElement instances to the database.
 */
@SuppressWarnings("serial")
public class TimePeriodElementMetaData extends TableMetaData<TimePeriodElement> {

    public TimePeriodElementMetaData() {
        setTableName("time_period_element");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addColumn(new ColumnMetaData("subtractive", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("periodId", ColumnType.LONG, "time_period_id"));
        addColumn(new ColumnMetaData("combinedPeriodId", ColumnType.LONG, "combined_period_id"));
    }

    @Override
    protected TimePeriodElement createRowObject() {
        return new TimePeriodElement();
    }

}
