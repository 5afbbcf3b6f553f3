/*
 * Maps the notification_group table to NotificationGroup rows. The primary key
 * notification_group_id feeds the id property, name and description map directly, and
 * time_period_id is stored in notificationPeriodId.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NotificationGroupTable extends TableMetaData<NotificationGroup> {

    public static final String name = "notification_group";

    public NotificationGroupTable(){
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "notification_group_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        addColumn(new ColumnMetaData("notificationPeriodId", ColumnType.LONG, "time_period_id"));
    }

    @Override
    protected NotificationGroup createRowObject() {
        // Gives the metadata layer a fresh, empty group to fill for each row it reads.
        return new NotificationGroup();
    }
    
    

}
