/*
 * Maps ERDC base properties to columns of the erdc_base table.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Meta data for loading ErdcBase objects.
 */
public class ErdcBaseTable extends TableMetaData<ErdcBase> {

    public static final String name = "erdc_base";

    public ErdcBaseTable() {
        setTableName(name);
        // erdc_base_id is the primary key and fills erdcBaseId.
        setPrimaryKey(new ColumnMetaData("erdcBaseId", ColumnType.LONG, "erdc_base_id"));
        addColumn(new ColumnMetaData("classToRun", ColumnType.STRING, "class_to_run"));
        // The boolean properties read from columns with different names: performance_type and
        // is_external.
        addColumn(new ColumnMetaData("performance", ColumnType.BOOLEAN, "performance_type"));
        addColumn(new ColumnMetaData("external", ColumnType.BOOLEAN, "is_external"));
        addColumn(new ColumnMetaData("erdcBaseTypeId", ColumnType.INTEGER, "erdc_base_type_id"));
        // version and name are given without a column name, unlike the entries above.
        addColumn(new ColumnMetaData("version", ColumnType.STRING));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
    }

    @Override
    protected ErdcBase createRowObject() {
        return new ErdcBase();
    }
}
