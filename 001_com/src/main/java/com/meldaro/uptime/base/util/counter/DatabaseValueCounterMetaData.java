/*
 * Describes the value_counter table for DatabaseValueCounter: an id primary key, the string
 * columns domain, subdomain and name, and two long columns.
 */
package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DatabaseValueCounterMetaData extends TableMetaData<DatabaseValueCounter> {
    public DatabaseValueCounterMetaData() {
        setTableName("value_counter");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("domain", ColumnType.STRING));
        addColumn(new ColumnMetaData("subdomain", ColumnType.STRING));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        // counterValue and timeInSeconds go through DatabaseValueCounter accessors that read and
        // write its ValueCounter, creating one when it is absent.
        addColumn(new ColumnMetaData("counterValue", ColumnType.LONG, "counter"));
        addColumn(new ColumnMetaData("timeInSeconds", ColumnType.LONG, "time_in_seconds"));
    }

    protected DatabaseValueCounter createRowObject() {
        return new DatabaseValueCounter();
    }
}
