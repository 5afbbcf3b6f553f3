/*
 * Describes the notification_group_membership join table: two long columns that link a
 * notification group to a user. Each column is backed by a foreign key, and the table is
 * registered as a join table. NotificationGroupListByUserLoader names this table when it joins
 * users to groups.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NotificationGroupMembershipTable extends TableMetaData<NotificationGroupMembership> {

    /**
     * Shared table name, so loaders can join through this table without building the metadata.
     */
    public static final String name = "notification_group_membership";

    public NotificationGroupMembershipTable(){
        setTableName(name);
        
        ColumnMetaData notificationGroupIdColumn = new ColumnMetaData("notificationGroupId", ColumnType.LONG, "notification_group_id");
        addColumn(notificationGroupIdColumn);
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FKE6009E6A81B81654", notificationGroupIdColumn, NotificationGroupTable.name, "notification_group_id"));
        // The user key points at user_id in the users table and carries a named index; the group
        // key above has none.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKE6009E6A173923E9", userIdColumn, "users", "user_id", new IndexInfo("IDX_040")));
        setJoinTable(notificationGroupIdColumn, userIdColumn);
        
    }

    @Override
    protected NotificationGroupMembership createRowObject() {
        return new NotificationGroupMembership();
    }
    
    

}
