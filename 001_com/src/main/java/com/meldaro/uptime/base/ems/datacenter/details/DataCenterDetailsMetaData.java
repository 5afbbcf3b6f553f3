/*
 * Maps DataCenterDetails properties to data_center_details columns, giving the loaders the table
 * name, the primary key "id" and each typed column.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DataCenterDetailsMetaData extends TableMetaData<DataCenterDetails> {

    public DataCenterDetailsMetaData() {
        setTableName("data_center_details");
        setPrimaryKey(new ColumnMetaData("id"));
        // A third argument names the table column where it differs from the property, such as
        // entityId stored in entity_id; the offset entry gives only its property name.
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        addColumn(new ColumnMetaData("shortName", ColumnType.STRING, "short_name"));
        addColumn(new ColumnMetaData("url", ColumnType.STRING, "url"));
        addColumn(new ColumnMetaData("dbLinkName", ColumnType.STRING, "db_link_name"));
        addColumn(new ColumnMetaData("offset", ColumnType.INTEGER));
        addColumn(new ColumnMetaData("configurationLastReplicated", ColumnType.DATE, "config_last_replicated"));
        addColumn(new ColumnMetaData("erdcStatusTransitionLogLatestId", ColumnType.LONG, "erdc_status_log_latest_id"));
        addColumn(new ColumnMetaData("timeZoneName", ColumnType.STRING, "time_zone_name"));
    }

    @Override
    protected DataCenterDetails createRowObject() {
        return new DataCenterDetails();
    }
}
