/*
 * Describes the time_period_element table, which links combined periods to time periods: an id
 * key, a subtractive flag and two id columns.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TimePeriodElementTable extends TableMetaData<TimePeriodElement> {
    public final static String name = "time_period_element";

    public TimePeriodElementTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addColumn(new ColumnMetaData("subtractive", ColumnType.BOOLEAN));
        // The property periodId is paired with the column time_period_id, and on the next line
        // combinedPeriodId is paired with combined_period_id, the column CombinedTimePeriodSaver
        // deletes by.
        addColumn(new ColumnMetaData("periodId", ColumnType.LONG, "time_period_id"));
        addColumn(new ColumnMetaData("combinedPeriodId", ColumnType.LONG, "combined_period_id"));
    }

    @Override
    protected TimePeriodElement createRowObject() {
        return new TimePeriodElement();
    }
}
