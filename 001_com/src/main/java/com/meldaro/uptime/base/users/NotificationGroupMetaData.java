/*
 * Maps the notification_group table to NotificationGroup objects: a long key, name, description
 * and the id of the group's notification time period.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NotificationGroupMetaData extends TableMetaData<NotificationGroup> {
    public NotificationGroupMetaData() {
        setTableName("notification_group");
        // The key column notification_group_id is the one that the membership table's foreign key
        // points at.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "notification_group_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        addColumn(new ColumnMetaData("notificationPeriodId", ColumnType.LONG, "time_period_id"));
    }

    protected NotificationGroup createRowObject() {
        return new NotificationGroup();
    }
}
