/*
 * Maps user_group_entity_visibility, the link table holding the entities each user group can see,
 * as two LONG columns, user_group_id and entity_id. The group column references
 * user_group.user_group_id, and the entity column references entity.entity_id with an index named
 * IDX_059. The pair is declared as the two sides of the join table, and VisibleEntityDeleter
 * removes rows by these same two columns.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupVisibleEntityMembershipMetaData extends TableMetaData<UserGroupVisibleEntityMembership> {

    @SuppressWarnings("Duplicates")
    public UserGroupVisibleEntityMembershipMetaData() {
        setTableName("user_group_entity_visibility");
        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FK734076BA76569825", userGroupIdColumn, "user_group", "user_group_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK734076BACFAF81C9", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_059")));
        setJoinTable(userGroupIdColumn, entityIdColumn);
    }

    @Override
    protected UserGroupVisibleEntityMembership createRowObject() {
        return new UserGroupVisibleEntityMembership();
    }

}
