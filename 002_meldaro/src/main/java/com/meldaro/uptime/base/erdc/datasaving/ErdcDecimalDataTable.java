/*
 * Maps decimal sample rows to the erdc_decimal_data table with the id, instance, parameter, value
 * and sample time columns. The latest-sample loaders build their SQL from name and use this
 * mapping to fill rows.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcDecimalDataTable extends TableMetaData<ErdcDecimalData> {
    public static final String name = "erdc_decimal_data";

    public ErdcDecimalDataTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG,"erdc_int_data_id"));
        // The column names erdc_instance_id, erdc_parameter_id and sampletime must match the WHERE
        // clause in LatestRetainedDataByParameterLoader.getSql.
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG,"erdc_instance_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.LONG,"erdc_parameter_id"));
        // Stored as FLOAT; MonitorVariableConverter fills this from Double.valueOf.
        addColumn(new ColumnMetaData("value", ColumnType.FLOAT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE,"sampletime"));
    }

    @Override
    protected ErdcDecimalData createRowObject() {
        return new ErdcDecimalData();
    }
}
