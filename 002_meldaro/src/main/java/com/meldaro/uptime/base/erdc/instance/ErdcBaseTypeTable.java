/*
 * Maps ErdcBaseType objects to the erdc_base_type table.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcBaseTypeTable extends TableMetaData<ErdcBaseType> {

    public static final String name = "erdc_base_type";

    public ErdcBaseTypeTable() {
        setTableName(name);
        // The key property is id. Besides it, the table maps name and erdcBaseTypeId, which is
        // read as a LONG from erdc_base_type_id.
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("erdcBaseTypeId", ColumnType.LONG, "erdc_base_type_id"));
    }

    @Override
    protected ErdcBaseType createRowObject() {
        return new ErdcBaseType();
    }
}
