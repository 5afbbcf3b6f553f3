/*
 * Describes how ErdcConfiguration maps onto the erdc_configuration table. It sets id as the
 * primary key and adds one column entry per stored property, giving its type and, where the name
 * differs, its column name. It also adds a foreign key from erdc_base_id to erdc_base. Only scalar
 * columns are listed here; profile memberships, parameters and simple rules live in their own
 * tables keyed by configuration_id.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcConfigurationTable extends TableMetaData<ErdcConfiguration> {

    public static final String name = "erdc_configuration";
    
	public ErdcConfigurationTable() {
		super();
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("alertInterval", ColumnType.INTEGER, "alert_interval"));
		addColumn(new ColumnMetaData("alertOnCritical", ColumnType.BOOLEAN, "alert_on_critical"));
		addColumn(new ColumnMetaData("alertOnWarning", ColumnType.BOOLEAN, "alert_on_warning"));
		addColumn(new ColumnMetaData("alertOnUnknown", ColumnType.BOOLEAN, "alert_on_unknown"));
		addColumn(new ColumnMetaData("alertOnRecovery", ColumnType.BOOLEAN, "alert_on_recovery"));
		addColumn(new ColumnMetaData("timeout", ColumnType.LONG));
		addColumn(new ColumnMetaData("hidden", ColumnType.BOOLEAN));
		addColumn(new ColumnMetaData("checkIntervalAsSeconds", ColumnType.INTEGER, "check_interval"));
		addColumn(new ColumnMetaData("notificationEnabled", ColumnType.BOOLEAN, "notification_on"));
		addColumn(new ColumnMetaData("recheckIntervalAsSeconds", ColumnType.INTEGER, "recheck_interval"));
		addColumn(new ColumnMetaData("maxRechecks", ColumnType.INTEGER, "max_rechecks"));
		addColumn(new ColumnMetaData("configurationCheck", ColumnType.BOOLEAN, "configuration_check"));
		addColumn(new ColumnMetaData("timePeriodId", ColumnType.LONG, "time_period_id"));
		// Kept in a variable so the same column object is passed to the foreign key constraint
		// below, which links erdc_base_id to erdc_base.erdc_base_id and names an index for it.
		ColumnMetaData erdcBaseIdColumn =
				new ColumnMetaData("erdcBaseId", ColumnType.LONG, "erdc_base_id");
		addColumn(erdcBaseIdColumn);
		addForeignKeyConstraint(
				new ForeignKeyConstraint("FK9A891BE3A7020AF3", erdcBaseIdColumn, "erdc_base", "erdc_base_id", new IndexInfo("IDX_025")));
	}
	
	@Override
	protected ErdcConfiguration createRowObject(){
		return new ErdcConfiguration();
	}

}
