/*
 * Maps ActionProfile objects to the action_profile table: an id key, a name, the notification
 * start and end as integers, and the id of a linked workflow row.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionProfileMetaData extends TableMetaData<ActionProfile> {
	public ActionProfileMetaData() {
		setTableName("action_profile");
		ColumnMetaData id = new ColumnMetaData("id", ColumnType.LONG, "action_profile_id");
		setPrimaryKey(id);
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		addColumn(new ColumnMetaData("notificationStart", ColumnType.INTEGER, "notification_start"));
		addColumn(new ColumnMetaData("notificationEnd", ColumnType.INTEGER, "notification_end"));
		// vmo_action_id holds vmoActionId and references vmo_action.id with index
		// IDX_AP_VMO_ACTION_ID; only the id is mapped, not the VmoAction object.
		ColumnMetaData vmoActionIdColumn = new ColumnMetaData("vmoActionId", ColumnType.LONG, "vmo_action_id");
		addColumn(vmoActionIdColumn);
		ForeignKeyConstraint configurationIdFK = new ForeignKeyConstraint ("FKAPVMOACTIONID", vmoActionIdColumn, "vmo_action", "id", new IndexInfo("IDX_AP_VMO_ACTION_ID"));
		addForeignKeyConstraint(configurationIdFK);
	}

	@Override
	protected ActionProfile createRowObject() {
		return new ActionProfile();
	}
}
