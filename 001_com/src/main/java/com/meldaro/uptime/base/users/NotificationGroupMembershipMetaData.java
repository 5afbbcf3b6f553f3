/*
 * Describes the notification_group_membership join table that pairs notification groups with
 * users, mapping two long columns and building a NotificationGroupMembership object for each row.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NotificationGroupMembershipMetaData extends TableMetaData<NotificationGroupMembership> {
    public NotificationGroupMembershipMetaData() {
        setTableName("notification_group_membership");
        ColumnMetaData notificationGroupIdColumn = new ColumnMetaData("notificationGroupId", ColumnType.LONG, "notification_group_id");
        addColumn(notificationGroupIdColumn);
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FKE6009E6A81B81654",
                notificationGroupIdColumn, "notification_group", "notification_group_id"));
        // The user foreign key also carries an index, IDX_040, while the group key above is
        // declared without one.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKE6009E6A173923E9",
                userIdColumn, "users", "user_id", new IndexInfo("IDX_040")));
        // Passes the same column instances already registered with addColumn, group column first
        // and user column second.
        setJoinTable(notificationGroupIdColumn, userIdColumn);
    }

    protected NotificationGroupMembership createRowObject() {
        return new NotificationGroupMembership();
    }
}
