/*
 * Describes the erdc_action_profiles join table that links ERDC configurations to action profiles.
 * It has two LONG columns, a foreign key from each one to its parent table, and a join-table
 * declaration over the pair; createRowObject supplies an empty membership object for each row.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * <code>ErdcActionProfileMembershipTable</code> describes the join table between
 * ERDC configurations and action profiles, whose rows are
 * <code>ErdcConfigurationActionProfileMembership</code> objects.
 */
public class ErdcActionProfileMembershipTable extends TableMetaData<ErdcConfigurationActionProfileMembership> {
	public static final String name = "erdc_action_profiles";

	public ErdcActionProfileMembershipTable() {
		setTableName(name);

		ColumnMetaData confIdColumn = new ColumnMetaData("erdcConfigurationId", ColumnType.LONG, "configuration_id");
		addColumn(confIdColumn);
		ColumnMetaData actionProfileIdColumn = new ColumnMetaData("actionProfileId", ColumnType.LONG,
				"action_profile_id");
		addColumn(actionProfileIdColumn);
		IndexInfo index = new IndexInfo("IDX_023");
		// Only the action profile key's constraint carries an index; the configuration key's
		// constraint below is created without one.
		addForeignKeyConstraint(new ForeignKeyConstraint("FK990B9B808FEBDF93", actionProfileIdColumn, "action_profile",
				"action_profile_id", index));

		addForeignKeyConstraint(new ForeignKeyConstraint("FK990B9B802CCB7415", confIdColumn, "erdc_configuration", "id"));

		// Takes the configuration column first and the action profile column second, passing the
		// same objects that were given to addColumn above.
		setJoinTable(confIdColumn, actionProfileIdColumn);
	}

	@Override
	protected ErdcConfigurationActionProfileMembership createRowObject() {
		return new ErdcConfigurationActionProfileMembership();
	}

}
