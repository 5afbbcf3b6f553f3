/*
 * Describes the join table linking ERDC configurations to alert profiles. It has two long columns,
 * each with a foreign key: one to erdc_configuration.id and one to alert_profile.alert_profile_id,
 * the second with its own index. Each row is built as a membership object.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcAlertProfileMembershipTable extends TableMetaData<ErdcConfigurationAlertProfileMembership> {
	public static final String name = "erdc_alert_profiles";

	public ErdcAlertProfileMembershipTable() {
		setTableName(name);

		ColumnMetaData configurationIdColumn = new ColumnMetaData("configurationId", ColumnType.LONG, "configuration_id");
		addColumn(configurationIdColumn);

		ColumnMetaData alertProfileIdColumn = new ColumnMetaData("alertProfileId", ColumnType.LONG, "alert_profile_id");
		addColumn(alertProfileIdColumn);

		addForeignKeyConstraint(new ForeignKeyConstraint("FKC98C52202CCB7415", configurationIdColumn, "erdc_configuration", "id"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FKC98C522012D64A3B", alertProfileIdColumn, "alert_profile", "alert_profile_id", new IndexInfo("IDX_024")));

		// Registers the table as a join of the two columns added above, so rows are pairs of
		// configuration ID and alert profile ID.
		setJoinTable(configurationIdColumn, alertProfileIdColumn);
	}

	@Override
	protected ErdcConfigurationAlertProfileMembership createRowObject() {
		return new ErdcConfigurationAlertProfileMembership();
	}
}
