/*
 * Describes how ErdcConfiguration maps to the erdc_configuration table: an id primary key, one
 * column per scalar property, and an erdc_base_id foreign key to erdc_base. Only scalar values are
 * mapped here; profiles, parameters and rules live in their own tables and are written by
 * ErdcConfigurationSaverDeleter.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcConfigurationMetaData extends TableMetaData<ErdcConfiguration> {

    public ErdcConfigurationMetaData() {
        setTableName("erdc_configuration");
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("alertInterval",
                ColumnType.INTEGER, "alert_interval"));
        addColumn(new ColumnMetaData("alertOnCritical",
                ColumnType.BOOLEAN, "alert_on_critical"));
        addColumn(new ColumnMetaData("alertOnWarning",
                ColumnType.BOOLEAN, "alert_on_warning"));
        addColumn(new ColumnMetaData("alertOnUnknown",
                ColumnType.BOOLEAN, "alert_on_unknown"));
        addColumn(new ColumnMetaData("alertOnRecovery",
                ColumnType.BOOLEAN, "alert_on_recovery"));
        addColumn(new ColumnMetaData("timeout",
                ColumnType.LONG));
        addColumn(new ColumnMetaData("hidden",
                ColumnType.BOOLEAN));
        // Maps through getCheckIntervalAsSeconds and setCheckIntervalAsSeconds, so a stored 0
        // loads as zero seconds and is not turned into one minute.
        addColumn(new ColumnMetaData("checkIntervalAsSeconds",
                ColumnType.INTEGER, "check_interval"));
        addColumn(new ColumnMetaData("notificationEnabled",
                ColumnType.BOOLEAN,"notification_on"));
        addColumn(new ColumnMetaData("recheckInterval",
                ColumnType.INTEGER,"recheck_interval"));
        addColumn(new ColumnMetaData("maxRechecks",
                ColumnType.INTEGER,"max_rechecks"));
        addColumn(new ColumnMetaData("configurationCheck",
                ColumnType.BOOLEAN,"configuration_check"));
        addColumn(new ColumnMetaData("timePeriodId",
        		ColumnType.LONG, "time_period_id"));
        // Only the id is mapped; the ErdcBase object itself is not among these columns, so loading
        // fills erdcBaseId without setting erdcBase.
        ColumnMetaData erdcBaseIdColumn = new ColumnMetaData("erdcBaseId",
                ColumnType.LONG, "erdc_base_id");
        addColumn(erdcBaseIdColumn);
        addForeignKeyConstraint(
        		new ForeignKeyConstraint("FK9A891BE3A7020AF3",
        				erdcBaseIdColumn, "erdc_base", "erdc_base_id",
        				new IndexInfo("IDX_025")));
    }

	@Override
	protected ErdcConfiguration createRowObject() {
		return new ErdcConfiguration();
	}

}
