/*
 * Describes the user_group table: a long primary key that pairs the id field with user_group_id,
 * plus name and description string columns. It creates an empty UserGroup for each row that is
 * read.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupTable extends TableMetaData<UserGroup> {

    /**
     * Also used by UserGroupUserMembershipTable as the target table of its group foreign key.
     */
    public static final String name = "user_group";

    public UserGroupTable() {
        setTableName(UserGroupTable.name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_group_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
    }

    @Override
    protected UserGroup createRowObject() {
        return new UserGroup();
    }

}
