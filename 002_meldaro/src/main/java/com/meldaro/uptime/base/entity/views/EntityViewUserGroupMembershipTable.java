/*
 * Describes the entity_view_user_group link table, which pairs views with user groups. Each of its
 * two long columns carries a foreign key with its own named index, one to entity_view.id and one
 * to user_group.user_group_id, and setJoinTable marks the pair as the join between them; no
 * primary key is set. The visibility query reads this table to reach views through group
 * membership.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewUserGroupMembershipTable extends TableMetaData<EntityViewUserGroupMembership> {

    public static final String name = "entity_view_user_group";

    public EntityViewUserGroupMembershipTable() {

        setTableName(name);
        ColumnMetaData viewIdColumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(viewIdColumn);

        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);

        addForeignKeyConstraint(new ForeignKeyConstraint("FKUSRGRPVIEW", viewIdColumn, EntityViewTable.name, "id", new IndexInfo("IDX_USR_GRP_VIEW_ID")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKVIEWUSRGRPID", userGroupIdColumn, "user_group", "user_group_id", new IndexInfo("IDX_VIEW_USR_GRP_ID")));

        setJoinTable(viewIdColumn, userGroupIdColumn);
    }

    @Override
    protected EntityViewUserGroupMembership createRowObject() {
        return new EntityViewUserGroupMembership();
    }
}
