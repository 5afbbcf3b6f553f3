/*
 * Maps ErdcDecimalData onto the erdc_decimal_data table: the constructor registers the key and
 * four columns, and createRowObject supplies the empty row that populateObject fills from a result
 * set for the latest-sample loaders. The value column is declared FLOAT to hold the Double field.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcDecimalDataMetaData extends TableMetaData<ErdcDecimalData> {

    @Override
    protected ErdcDecimalData createRowObject() {
        return new ErdcDecimalData();
    }

    public ErdcDecimalDataMetaData() {
        setTableName("erdc_decimal_data");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_int_data_id"));
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.LONG, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("value", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }
}
