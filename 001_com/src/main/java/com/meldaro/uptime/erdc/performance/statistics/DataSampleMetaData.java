/*
 * Maps DataSample to the performance_sample table. The primary key is id. instanceId goes to
 * erdc_id and hostId to uptimehost_id, each with its own index, and sampleTime goes to
 * sample_time. Loaders, the saver and the deleter all take the table name and column mapping from
 * here.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Stores an arbitrary point-in-time sample of performance data for a computer system.
 *
 */
public class DataSampleMetaData extends TableMetaData<DataSample> {

    public DataSampleMetaData() {
        setTableName("performance_sample");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_id", new IndexInfo("SAMPLE_ERDC_ID")));
        addColumn(new ColumnMetaData("hostId", ColumnType.LONG, "uptimehost_id", new IndexInfo("UPTIMEHOST_ID")));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sample_time"));
    }

    /**
     * Gives the loaders an empty DataSample, with empty child lists, to fill from a result row.
     */
    @Override
    protected DataSample createRowObject() {
        return new DataSample();
    }
}
