/*
 * Maps ReplicationGroup properties to replication_group columns, with id as the primary key, for
 * the loaders, savers and deleter here.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ReplicationGroupMetaData extends TableMetaData<ReplicationGroup> {

    public ReplicationGroupMetaData() {
        setTableName("replication_group");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        // A third argument names the table column where it differs from the property, such as
        // dataCenterId in data_center_id, which ReplicationGroupByDataCenterListLoader filters on.
        ColumnMetaData dataCenterId = new ColumnMetaData("dataCenterId", ColumnType.LONG, "data_center_id");
        addColumn(dataCenterId);
        addColumn(new ColumnMetaData("monitored", ColumnType.BOOLEAN));
        addColumn(new ColumnMetaData("intervalFormat", ColumnType.STRING, "interval_format"));
        addColumn(new ColumnMetaData("lastReplicated", ColumnType.DATE, "last_replicated"));
        addColumn(new ColumnMetaData("fromDate", ColumnType.DATE, "from_date"));
    }

    @Override
    protected ReplicationGroup createRowObject() {
        return new ReplicationGroup();
    }
}
