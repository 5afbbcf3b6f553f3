/*
 * Describes the combined_time_period table to the generic database layer: an id primary key, a
 * name string and a hidden flag. createRowObject supplies the empty CombinedTimePeriod instances
 * that rows are read into.
 */
package com.meldaro.uptime.sla.time;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class CombinedTimePeriodTable extends TableMetaData<CombinedTimePeriod> {
    public final static String name = "combined_time_period";

    public CombinedTimePeriodTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("hidden", ColumnType.BOOLEAN));
    }

    @Override
    protected CombinedTimePeriod createRowObject() {
        return new CombinedTimePeriod();
    }
}
