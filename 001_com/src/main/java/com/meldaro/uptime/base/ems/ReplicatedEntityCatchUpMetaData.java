/*
 * Maps ReplicatedEntityCatchUp objects to the replicated_entity_catch_up table for the generic
 * table-metadata layer. Each entry pairs a property name with a column type and a column name.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ReplicatedEntityCatchUpMetaData extends TableMetaData<ReplicatedEntityCatchUp> {

    public ReplicatedEntityCatchUpMetaData() {
        setTableName("replicated_entity_catch_up");

        // The key is given by name only, while the other columns also carry a type and a column
        // name.
        setPrimaryKey(new ColumnMetaData("id"));

        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        addColumn(new ColumnMetaData("perfCatchUpTime", ColumnType.DATE, "perf_catch_up_time"));
        // The property name differs from the column name, so SQL must use
        // erdc_status_log_latest_id.
        addColumn(new ColumnMetaData("latestErdcStatusTransitionLogId", ColumnType.LONG, "erdc_status_log_latest_id"));
        addColumn(new ColumnMetaData("earliestTime", ColumnType.DATE, "earliest_time"));
    }


    @Override
    protected ReplicatedEntityCatchUp createRowObject() {
        return new ReplicatedEntityCatchUp();
    }
}
