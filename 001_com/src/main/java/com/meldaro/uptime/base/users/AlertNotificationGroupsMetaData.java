/*
 * Describes alert_notification_groups as a join table between alert profiles and notification
 * groups. Each id column carries a foreign key to its parent table, and the pair is registered as
 * the join.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AlertNotificationGroupsMetaData extends TableMetaData<AlertNotificationGroups> {

	public AlertNotificationGroupsMetaData() {
		setTableName("alert_notification_groups");
		// The column objects are kept in locals because the same instances are passed to the
		// constraints and to setJoinTable.
		ColumnMetaData alertProfileIdColumn = new ColumnMetaData("alertProfileId", ColumnType.LONG, "alert_profile_id");
	    addColumn(alertProfileIdColumn);
	    ColumnMetaData notificationGroupIdColumn = new ColumnMetaData("notificationGroupId", ColumnType.LONG, "notification_group_id");
	    addColumn(notificationGroupIdColumn);
	    // Only the notification group foreign key is given an index here; the alert profile key
	    // below is declared without one.
	    addForeignKeyConstraint(new ForeignKeyConstraint("FK70F0504581B81654", notificationGroupIdColumn, "notification_group", "notification_group_id", new IndexInfo("IDX_006")));
	    addForeignKeyConstraint(new ForeignKeyConstraint("FK70F0504512D64A3B", alertProfileIdColumn, "alert_profile", "alert_profile_id"));
	    setJoinTable(alertProfileIdColumn, notificationGroupIdColumn);
	}
	
	@Override
    protected AlertNotificationGroups createRowObject() {
	    return new AlertNotificationGroups();
	}
	

}
