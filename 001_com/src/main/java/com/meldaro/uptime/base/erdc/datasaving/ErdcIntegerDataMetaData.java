/*
 * Maps ErdcIntegerData onto the erdc_int_data table, using the same key, instance, parameter and
 * sample time columns as the decimal and string tables and a LONG value column. createRowObject
 * supplies the empty row that populateObject fills when LatestErdcIntegerDataByParameterLoader
 * reads a sample.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcIntegerDataMetaData extends TableMetaData<ErdcIntegerData> {

    @Override
    protected ErdcIntegerData createRowObject() {
        return new ErdcIntegerData();
    }

    public ErdcIntegerDataMetaData() {
        setTableName("erdc_int_data");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_int_data_id"));
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.LONG, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("value", ColumnType.LONG));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }
}
