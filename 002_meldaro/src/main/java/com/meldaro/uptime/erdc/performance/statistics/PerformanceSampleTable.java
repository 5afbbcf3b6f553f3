/*
 * Describes performance_sample, the parent table. Each row is one sample taken at sample_time,
 * with a separate id that the other performance tables reference through their sample_id foreign
 * keys. createRowObject supplies the DataSample each row maps to.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class PerformanceSampleTable extends TableMetaData<DataSample> {

    public static final String name = "performance_sample";

    public PerformanceSampleTable() {
        this.setTableName(PerformanceSampleTable.name);
        ColumnMetaData id = new ColumnMetaData("id");
        this.setPrimaryKey(id);
        // The four-argument form attaches an index to the column itself: SAMPLE_ERDC_ID on erdc_id
        // here and UPTIMEHOST_ID on uptimehost_id next, while sample_time gets no index.
        this.addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_id", new IndexInfo("SAMPLE_ERDC_ID")));
        this.addColumn(new ColumnMetaData("hostId", ColumnType.LONG, "uptimehost_id", new IndexInfo("UPTIMEHOST_ID")));
        this.addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sample_time"));
    }

    @Override
    protected DataSample createRowObject() {
        return new DataSample();
    }
}
