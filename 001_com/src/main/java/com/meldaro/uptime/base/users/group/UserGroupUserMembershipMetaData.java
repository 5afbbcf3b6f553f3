/*
 * Maps the user_group_membership link table, which pairs a user group id with a user id, both LONG
 * columns. Each column gets a foreign key: the group id references user_group.user_group_id, and
 * the user id references users.user_id with an index named IDX_060. The two columns are then
 * declared as the two sides of the join table.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupUserMembershipMetaData extends TableMetaData<UserGroupUserMembership> {

    @SuppressWarnings("Duplicates")
    public UserGroupUserMembershipMetaData() {
        setTableName("user_group_membership");
        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FK70FA578A76569825", userGroupIdColumn, "user_group", "user_group_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK70FA578A173923E9", userIdColumn, "users", "user_id", new IndexInfo("IDX_060")));
        setJoinTable(userGroupIdColumn, userIdColumn);
    }

    @Override
    protected UserGroupUserMembership createRowObject() {
        return new UserGroupUserMembership();
    }

}
