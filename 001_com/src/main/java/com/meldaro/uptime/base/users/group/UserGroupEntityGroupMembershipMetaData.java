/*
 * Describes the table user_group_entity_groups for UserGroupEntityGroupMembership rows. It binds
 * two long columns to the bean's properties, ties each column to its parent table by a foreign
 * key, and marks the table as a join between user groups and entity groups.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupEntityGroupMembershipMetaData extends TableMetaData<UserGroupEntityGroupMembership> {
    @Override
    protected UserGroupEntityGroupMembership createRowObject() {
        return new UserGroupEntityGroupMembership();
    }

    public UserGroupEntityGroupMembershipMetaData() {
        setTableName("user_group_entity_groups");

        // The arguments pair the bean property name with its type and the SQL column name.
        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);
        ColumnMetaData entityGroupIdColumn = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
        addColumn(entityGroupIdColumn);

        addForeignKeyConstraint(new ForeignKeyConstraint("FK51F4017C76569825", userGroupIdColumn, "user_group", "user_group_id"));
        // Only the entity group foreign key carries named index info. The user group key has none.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK51F4017CC208DFC2", entityGroupIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_057")));
        // The user group column is passed first, followed by the entity group column.
        setJoinTable(userGroupIdColumn, entityGroupIdColumn);
    }
}
