/*
 * Maps the erdc_select_option table onto ErdcSelectOption rows. The key is a long,
 * erdc_parameter_id is read as an integer, and name is given by property name alone.
 * createRowObject returns a new empty option.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcSelectOptionMetaData extends TableMetaData<ErdcSelectOption> {
    public ErdcSelectOptionMetaData() {
        setTableName("erdc_select_option");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_select_option_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.INTEGER, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("name"));
    }    

    @Override
    protected ErdcSelectOption createRowObject() {
        return new ErdcSelectOption();
    }
}
