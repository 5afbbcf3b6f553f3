/*
 * Maps ErdcBaseType to the erdc_base_type table, with id as primary key and erdc_base_type_id read
 * as LONG. createRowObject supplies a new ErdcBaseType for each row.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcBaseTypeMetaData extends TableMetaData<ErdcBaseType> {
    
    public ErdcBaseTypeMetaData() {
        setTableName("erdc_base_type");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("erdcBaseTypeId", ColumnType.LONG, "erdc_base_type_id"));
    }

    @Override
    protected ErdcBaseType createRowObject() {
        return new ErdcBaseType();
    }

}
