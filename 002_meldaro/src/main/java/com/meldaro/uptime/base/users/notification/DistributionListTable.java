/*
 * Describes the distribution_list table to the generic table layer: an id primary key, a column
 * for each DistributionList field, and a foreign key from time_period_id to
 * combined_time_period.id. The first argument of each column names the DistributionList property,
 * and the third, where given, names the database column, so receiveAlerts is stored as
 * receive_alerts. createRowObject supplies empty DistributionList instances for the layer to fill.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DistributionListTable extends TableMetaData<DistributionList> {

    public static final String name = "distribution_list";

    public DistributionListTable() {

        setTableName(DistributionListTable.name);

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addColumn(new ColumnMetaData("name"));
        addColumn(new ColumnMetaData("email"));

        addColumn(new ColumnMetaData("receiveAlerts", ColumnType.BOOLEAN, "receive_alerts"));
        addColumn(new ColumnMetaData("alertOnCritical", ColumnType.BOOLEAN, "alert_on_critical"));
        addColumn(new ColumnMetaData("alertOnWarning", ColumnType.BOOLEAN, "alert_on_warning"));
        addColumn(new ColumnMetaData("alertOnRecovery", ColumnType.BOOLEAN, "alert_on_recovery"));
        addColumn(new ColumnMetaData("alertOnUnknown", ColumnType.BOOLEAN, "alert_on_unknown"));

        // The column is kept in a variable because the foreign key below must reference this same
        // column object.
        ColumnMetaData timePeriodColumn = new ColumnMetaData("timePeriodId", ColumnType.LONG, "time_period_id");
        addColumn(timePeriodColumn);

        ForeignKeyConstraint timePeriodIdFK = new ForeignKeyConstraint("FKDISTLISTTIMEPERIODID", timePeriodColumn,
                "combined_time_period", "id", new IndexInfo("IDX_DIST_LIST"));
        addForeignKeyConstraint(timePeriodIdFK);

    }

    @Override
    protected DistributionList createRowObject() {
        return new DistributionList();
    }

}
