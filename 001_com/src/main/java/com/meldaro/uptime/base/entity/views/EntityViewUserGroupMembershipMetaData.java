/*
 * Describes the table that links views to user groups: two Long columns mapped to the row class's
 * properties, each with a foreign key and a named index, with the pair then registered as a join
 * table.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewUserGroupMembershipMetaData extends TableMetaData<EntityViewUserGroupMembership> {

    public EntityViewUserGroupMembershipMetaData() {
        setTableName("entity_view_user_group");
        ColumnMetaData viewIdColumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(viewIdColumn);
        ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
        addColumn(userGroupIdColumn);
        
        // The view id must match entity_view.id and the group id user_group.user_group_id; each
        // key names its own index.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKUSRGRPVIEW", viewIdColumn, "entity_view", "id", new IndexInfo("IDX_USR_GRP_VIEW_ID")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKVIEWUSRGRPID", userGroupIdColumn, "user_group", "user_group_id", new IndexInfo("IDX_VIEW_USR_GRP_ID")));

        setJoinTable(viewIdColumn, userGroupIdColumn);
    }

    /**
     * Returns a new empty row object on every call.
     */
    @Override
    protected EntityViewUserGroupMembership createRowObject() {
        return new EntityViewUserGroupMembership();
    }
}
