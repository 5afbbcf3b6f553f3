/*
 * Describes the data_center_details table to the table-metadata framework: the table name, the
 * "id" primary key and the mapping from DataCenterDetails properties to columns. It also supplies
 * a factory for the empty row objects that loaders such as DataCenterDetailsByEntityIdLoader fill.
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DataCenterDetailsTable extends TableMetaData<DataCenterDetails> {

    public static final String name = "data_center_details";

    public DataCenterDetailsTable() {
        setTableName(DataCenterDetailsTable.name);
        setPrimaryKey(new ColumnMetaData("id"));
        // The three-argument form pairs a property name with a column name that differs from it;
        // "offset" below uses the two-argument form and gives no separate column name.
        this.addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
        this.addColumn(new ColumnMetaData("shortName", ColumnType.STRING, "short_name"));
        this.addColumn(new ColumnMetaData("url", ColumnType.STRING, "url"));
        this.addColumn(new ColumnMetaData("dbLinkName", ColumnType.STRING, "db_link_name"));
        this.addColumn(new ColumnMetaData("offset", ColumnType.INTEGER));
        this.addColumn(new ColumnMetaData("configurationLastReplicated", ColumnType.DATE, "config_last_replicated"));
        this.addColumn(new ColumnMetaData("erdcStatusTransitionLogLatestId", ColumnType.LONG, "erdc_status_log_latest_id"));
        this.addColumn(new ColumnMetaData("timeZoneName", ColumnType.STRING, "time_zone_name"));
    }

    /**
     * Returns a new, empty DataCenterDetails for the framework to populate from a row.
     */
    protected DataCenterDetails createRowObject() {
        return new DataCenterDetails();
    }

}
