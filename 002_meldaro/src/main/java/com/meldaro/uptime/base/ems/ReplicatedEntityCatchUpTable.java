/*
 * Maps the replicated_entity_catch_up table for TableMetaData. It sets id as the primary key, adds
 * four typed columns, and creates a ReplicatedEntityCatchUp for each row.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ReplicatedEntityCatchUpTable extends TableMetaData<ReplicatedEntityCatchUp> {

    public static final String name = "replicated_entity_catch_up";

    public ReplicatedEntityCatchUpTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        // The first argument is the row object's property and the last is the table column. So
        // latestErdcStatusTransitionLogId is stored in erdc_status_log_latest_id even though the
        // two names differ.
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        addColumn(new ColumnMetaData("perfCatchUpTime", ColumnType.DATE, "perf_catch_up_time"));
        addColumn(new ColumnMetaData("latestErdcStatusTransitionLogId", ColumnType.LONG, "erdc_status_log_latest_id"));
        addColumn(new ColumnMetaData("earliestTime", ColumnType.DATE, "earliest_time"));
    }

    @Override
    protected ReplicatedEntityCatchUp createRowObject() {
        return new ReplicatedEntityCatchUp();
    }
}
