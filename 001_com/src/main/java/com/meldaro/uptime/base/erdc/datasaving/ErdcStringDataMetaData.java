/*
 * Maps ErdcStringData onto the erdc_string_data table, using the same key, instance, parameter and
 * sample time columns as the other data tables and a TEXT value column. createRowObject supplies
 * the empty row that populateObject fills when LatestErdcStringDataByParameterLoader reads a
 * sample.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcStringDataMetaData extends TableMetaData<ErdcStringData> {

    @Override
    protected ErdcStringData createRowObject() {
        return new ErdcStringData();
    }

    public ErdcStringDataMetaData() {
        setTableName("erdc_string_data");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_int_data_id"));
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.LONG, "erdc_parameter_id"));
        addColumn(new ColumnMetaData("value", ColumnType.TEXT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
    }
}
