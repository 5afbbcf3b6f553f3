/*
 * Describes the alert_notification_groups join table, which links alert profiles to notification
 * groups. It has two long columns, each with a foreign key to its parent table, and the pair is
 * registered as the join columns.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class AlertNotificationGroupsTable extends TableMetaData<AlertNotificationGroups> {
    public static final String name = "alert_notification_groups";

    public AlertNotificationGroupsTable() {
        setTableName(name);
        ColumnMetaData alertProfileIdColumn = new ColumnMetaData("alertProfileId", ColumnType.LONG, "alert_profile_id");
        addColumn(alertProfileIdColumn);
        ColumnMetaData notificationGroupIdColumn = new ColumnMetaData("notificationGroupId", ColumnType.LONG, "notification_group_id");
        addColumn(notificationGroupIdColumn);
        // Only the notification group key carries an index, IDX_006; the alert profile key below
        // is declared without one.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK70F0504581B81654", notificationGroupIdColumn, "notification_group", "notification_group_id", new IndexInfo("IDX_006")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK70F0504512D64A3B", alertProfileIdColumn, "alert_profile", "alert_profile_id"));
        // The columns are passed to setJoinTable in the order alert profile, then notification
        // group.
        setJoinTable(alertProfileIdColumn, notificationGroupIdColumn);
    }

    @Override
    protected AlertNotificationGroups createRowObject() {
        return new AlertNotificationGroups();
    }
}
