/*
 * Maps string sample rows to the erdc_string_data table with the id, instance, parameter, value
 * and sample time columns. The latest-sample loaders build their SQL from name and use this
 * mapping to fill rows.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcStringDataTable extends TableMetaData<ErdcStringData> {
    public static final String name = "erdc_string_data";

    public ErdcStringDataTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG,"erdc_int_data_id"));
        // These column names must match the filter and ordering columns in
        // LatestRetainedDataByParameterLoader.getSql.
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG,"erdc_instance_id"));
        addColumn(new ColumnMetaData("parameterId", ColumnType.LONG,"erdc_parameter_id"));
        // TEXT holds the raw reported string, which may be null.
        addColumn(new ColumnMetaData("value", ColumnType.TEXT));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE,"sampletime"));
    }

    @Override
    protected ErdcStringData createRowObject() {
        return new ErdcStringData();
    }
}
