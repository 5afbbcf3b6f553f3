/*
 * Describes the entity_latest_data_sample table for the metadata layer. The constructor names the
 * table, uses id as the primary key and maps the hostId and dataSampleId properties to the LONG
 * columns host_id and sample_id. createRowObject supplies empty LatestDataSample rows.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class LatestDataSampleMetaData extends TableMetaData<LatestDataSample> {

    public LatestDataSampleMetaData() {

        setTableName("entity_latest_data_sample");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("hostId", ColumnType.LONG, "host_id"));
        addColumn(new ColumnMetaData("dataSampleId", ColumnType.LONG, "sample_id"));
    }

    @Override
    protected LatestDataSample createRowObject() {
        return new LatestDataSample();
    }
}
