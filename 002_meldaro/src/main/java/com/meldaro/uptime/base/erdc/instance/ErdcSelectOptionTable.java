/*
 * Maps the erdc_select_option table to ErdcSelectOption rows. It declares a LONG primary key in
 * erdc_select_option_id, an INTEGER parameterId in erdc_parameter_id and a name column.
 * createRowObject supplies each empty row object for the metadata to fill.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcSelectOptionTable extends TableMetaData<ErdcSelectOption> {

    public static final String name = "erdc_select_option";

    public ErdcSelectOptionTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_select_option_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.INTEGER, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("name"));
    }

    @Override
    protected ErdcSelectOption createRowObject() {
        return new ErdcSelectOption();
    }

}
