/*
 * Maps ActionProfileMembership objects to the action_profile_membership join table. The table
 * links action profiles to actions through two foreign-key columns and has no primary key set.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionProfileMembershipMetaData extends
		TableMetaData<ActionProfileMembership> {

	public ActionProfileMembershipMetaData() {
		setTableName("action_profile_membership");
		ColumnMetaData actionProfileId = new ColumnMetaData("actionProfileId",
				ColumnType.LONG, "action_profile_id");
		addColumn(actionProfileId);
		ColumnMetaData actionId = new ColumnMetaData("actionId",
				ColumnType.LONG, "action_id");
		addColumn(actionId);
		// Only the action side gets a named index (IDX_004); the profile key is declared without
		// one.
		addForeignKeyConstraint(new ForeignKeyConstraint("FK6AC520D58FEBDF93",
				actionProfileId, "action_profile", "action_profile_id"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FK6AC520D5624444D4",
				actionId, "action", "action_id", new IndexInfo("IDX_004")));
		// Registers the two columns as the join pair, with the profile id first and the action id
		// second.
		setJoinTable(actionProfileId, actionId);
	}

	@Override
	protected ActionProfileMembership createRowObject() {
		return new ActionProfileMembership();
	}
}
