/*
 * Maps ErdcBase properties to erdc_base columns. erdc_base_id is the primary key, and
 * createRowObject gives each row a new ErdcBase to fill.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcBaseMetaData extends TableMetaData<ErdcBase> {

    public ErdcBaseMetaData() {
        setTableName("erdc_base");
        setPrimaryKey(new ColumnMetaData("erdcBaseId", ColumnType.LONG, "erdc_base_id"));
        // Three-argument entries name a column that differs from the property name.
        addColumn(new ColumnMetaData("classToRun", ColumnType.STRING, "class_to_run"));
        addColumn(new ColumnMetaData("performance", ColumnType.BOOLEAN, "performance_type"));
        addColumn(new ColumnMetaData("external", ColumnType.BOOLEAN, "is_external"));
        addColumn(new ColumnMetaData("erdcBaseTypeId", ColumnType.INTEGER, "erdc_base_type_id"));
        // version and name give no column name, only a property name and a type.
        addColumn(new ColumnMetaData("version", ColumnType.STRING));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("className", ColumnType.STRING, "class"));
    }

    @Override
    protected ErdcBase createRowObject() {
        return new ErdcBase();
    }

}
