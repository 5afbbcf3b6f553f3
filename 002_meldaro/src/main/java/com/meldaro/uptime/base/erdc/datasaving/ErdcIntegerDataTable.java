/*
 * Maps integer sample rows to the erdc_int_data table with the id, instance, parameter, value and
 * sample time columns. The latest-sample loaders build their SQL from name and use this mapping to
 * fill rows.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcIntegerDataTable extends TableMetaData<ErdcIntegerData> {
    public static final String name = "erdc_int_data";

    public ErdcIntegerDataTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG,"erdc_int_data_id"));
        // These column names must match the filter and ordering columns in
        // LatestRetainedDataByParameterLoader.getSql.
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG,"erdc_instance_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.LONG,"erdc_parameter_id"));
        // Stored as LONG; MonitorVariableConverter fills this from Long.valueOf.
        addColumn(new ColumnMetaData("value", ColumnType.LONG));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE,"sampletime"));
    }

    @Override
    protected ErdcIntegerData createRowObject() {
        return new ErdcIntegerData();
    }
}
