/*
 * Describes the user_group_membership join table, which links user groups to users. It has two
 * long columns, userGroupId paired with user_group_id and userId paired with user_id. Each column
 * has a foreign key: one to user_group's user_group_id, the other to users' user_id with an
 * attached index. Rows map to UserGroupUserMembership objects.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupUserMembershipTable extends TableMetaData<UserGroupUserMembership> {

    public static final String name = "user_group_membership";
    
    public UserGroupUserMembershipTable() {
        setTableName(UserGroupUserMembershipTable.name);
        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);
        
        addForeignKeyConstraint(new ForeignKeyConstraint("FK70FA578A76569825", userGroupIdColumn, UserGroupTable.name, "user_group_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK70FA578A173923E9", userIdColumn, "users", "user_id", new IndexInfo("IDX_060")));

        // Registers both columns as the join pair, group column first, then user column.
        setJoinTable(userGroupIdColumn, userIdColumn);
    }

    @Override
    protected UserGroupUserMembership createRowObject() {
        return new UserGroupUserMembership();
    }

}
