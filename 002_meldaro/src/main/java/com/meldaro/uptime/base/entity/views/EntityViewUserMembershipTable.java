/*
 * Describes the entity_view_user link table, which pairs views with individual users. Each long
 * column gets a foreign key, to entity_view.id and to users.user_id, and setJoinTable marks the
 * two as the join; no primary key is set. The visibility query reads this table for views assigned
 * straight to a user.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewUserMembershipTable extends TableMetaData<EntityViewUserMembership> {

    public static final String name = "entity_view_user";

    public EntityViewUserMembershipTable() {
        setTableName(name);

        ColumnMetaData entityViewIdcolumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(entityViewIdcolumn);

        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);

        // Unlike the user key below, this constraint is given no IndexInfo.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKED27E7C958EB34E3", entityViewIdcolumn, EntityViewTable.name, "id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKED27E7C9173923E9", userIdColumn, "users", "user_id", new IndexInfo("IDX_021")));

        setJoinTable(entityViewIdcolumn, userIdColumn);
    }

    @Override
    protected EntityViewUserMembership createRowObject() {
        return new EntityViewUserMembership();
    }
}
