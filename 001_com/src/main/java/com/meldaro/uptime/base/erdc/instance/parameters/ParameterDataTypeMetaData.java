/*
 * Maps rows of the data_type table to ParameterDataType objects, with a data_type_id key and a
 * name column.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ParameterDataTypeMetaData extends TableMetaData<ParameterDataType> {

    public ParameterDataTypeMetaData() {
        setTableName("data_type");

        ColumnMetaData pkColumn = new ColumnMetaData("id", ColumnType.LONG, "data_type_id");
        // Auto-increment is switched off for this key, unlike the keys of the other tables here.
        pkColumn.setAutoIncrement(false);
        setPrimaryKey(pkColumn);

        // Uses the one-argument ColumnMetaData form, with no explicit type or column name.
        addColumn(new ColumnMetaData("name"));
    }

    @Override
    protected ParameterDataType createRowObject() {
        return new ParameterDataType();
    }
}
