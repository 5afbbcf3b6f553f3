/*
 * Maps ActionArgumentValue objects to the action_argument_value table, where each row holds one
 * string value that is tied by foreign keys to one action profile and one action argument.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionArgumentValueMetaData extends TableMetaData<ActionArgumentValue> {

	public ActionArgumentValueMetaData() {
		setTableName("action_argument_value");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_argument_value_id"));
		addColumn(new ColumnMetaData("value", ColumnType.STRING));
		ColumnMetaData actionArgumentId = new ColumnMetaData("actionArgumentId", ColumnType.LONG, "action_argument_id");
		addColumn(actionArgumentId);

		// The profileId field is stored in the action_profile_id column, which references
		// action_profile with index IDX_002.
		ColumnMetaData profileId = new ColumnMetaData("profileId", ColumnType.LONG, "action_profile_id");
		addColumn(profileId);
		addForeignKeyConstraint(new ForeignKeyConstraint("FK1FD98E988FEBDF93", profileId, "action_profile",
				"action_profile_id", new IndexInfo("IDX_002")));
		// actionArgumentId references action_argument.action_argument_id with index IDX_003, and
		// together the two keys place each value in one profile for one argument.
		addForeignKeyConstraint(new ForeignKeyConstraint("FK1FD98E98CD63B141", actionArgumentId, "action_argument",
				"action_argument_id", new IndexInfo("IDX_003")));
	}

	@Override
	protected ActionArgumentValue createRowObject() {
		return new ActionArgumentValue();
	}

}
