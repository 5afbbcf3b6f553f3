/*
 * Maps rows of status_type to StatusType objects. id is the long primary key stored in
 * status_type_id, mnemonic is a string, and sortOrder is an integer held in sort_order.
 */
package com.meldaro.setup.install.helper;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Friendly data mapping of Status between database row and StatusType.
 *
 */
public class StatusTypeTable extends TableMetaData<StatusType>
{
    public static final String name = "status_type";

    public StatusTypeTable()
    {
        super();
        setTableName(name);
        // id and sortOrder name their own columns, status_type_id and sort_order; mnemonic passes
        // no separate column name.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "status_type_id"));
        addColumn(new ColumnMetaData("mnemonic", ColumnType.STRING));
        addColumn(new ColumnMetaData("sortOrder", ColumnType.INTEGER, "sort_order"));
    }

    @Override
    protected StatusType createRowObject()
    {
        return new StatusType();
    }
}
