/*
 * Describes the status_type table for StatusType rows: a long primary key "id" with
 * "status_type_id", a string "mnemonic" and an integer "sortOrder" with "sort_order".
 * createRowObject gives the base class an empty StatusType to fill for each row.
 */
package com.meldaro.setup.install.helper;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Table metadata for the status_type table.
 */
public class StatusTypeMetaData extends TableMetaData<StatusType> {

    /**
     * Set up me.
     */
    public StatusTypeMetaData() {
        setTableName("status_type");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "status_type_id"));
        addColumn(new ColumnMetaData("mnemonic", ColumnType.STRING));
        addColumn(new ColumnMetaData("sortOrder", ColumnType.INTEGER, "sort_order"));
    }

    
    /**
     * @see TableMetaData#createRowObject()
     */
    @Override
    protected StatusType createRowObject() {
        return new StatusType();
    }

}
