/*
 * Maps UserGroup objects to the user_group table. The id property is the LONG primary key, stored
 * in column user_group_id, and name and description are STRING columns.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupMetaData extends TableMetaData<UserGroup> {

    public UserGroupMetaData() {
        setTableName("user_group");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_group_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
    }

    @Override
    protected UserGroup createRowObject() {
        return new UserGroup();
    }
}
