/*
 * Describes the data_center_config_check table to the metadata layer. Each row belongs to one data
 * center, keyed by data_center_id, and holds four boolean check results plus the time of the last
 * run. Rows are built as DataCenterConfigCheck objects, and the key column also references
 * entity.entity_id.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DataCenterConfigCheckTable extends TableMetaData<DataCenterConfigCheck> {
    /**
     * Public because DataCenterDeleter names this table when it clears a data center's
     * config-check rows.
     */
    public static final String name = "data_center_config_check";

    public DataCenterConfigCheckTable() {
        setTableName(name);
        // The same column object serves as the primary key and as the foreign-key source, so each
        // config-check row links to exactly one entity row.
        ColumnMetaData dataCenterIdColumn = new ColumnMetaData("dataCenterId", ColumnType.LONG, "data_center_id");
        setPrimaryKey(dataCenterIdColumn);
        addColumn(new ColumnMetaData("configPull", ColumnType.BOOLEAN, "config_pull_status"));
        addColumn(new ColumnMetaData("hasRecentPerformanceData", ColumnType.BOOLEAN, "recent_performance_data"));
        addColumn(new ColumnMetaData("inTimeSync", ColumnType.BOOLEAN, "time_sync"));
        addColumn(new ColumnMetaData("httpCheck", ColumnType.BOOLEAN, "http_check"));
        addColumn(new ColumnMetaData("lastRunTime", ColumnType.DATE, "last_run"));
        ForeignKeyConstraint dataCenterIdFK = new ForeignKeyConstraint("FKCURRENTSTATUSDCID", dataCenterIdColumn, "entity", "entity_id");
        addForeignKeyConstraint(dataCenterIdFK);
    }

    @Override
    protected DataCenterConfigCheck createRowObject() {
        return new DataCenterConfigCheck();
    }
}
