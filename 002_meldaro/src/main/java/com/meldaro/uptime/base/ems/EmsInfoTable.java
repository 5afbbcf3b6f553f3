/*
 * Maps ems_info: a long primary key "id" and the "nextOffset" property stored in the "next_offset"
 * column.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EmsInfoTable extends TableMetaData<EmsInfo> {
    public static final String name = "ems_info";

    public EmsInfoTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addColumn(new ColumnMetaData("nextOffset", ColumnType.INTEGER, "next_offset"));
    }

    /**
     * Rows come back as DbEmsInfo, the type EmsInfo's list loader reads.
     */
    protected DbEmsInfo createRowObject() {
        return new DbEmsInfo();
    }
}
