/*
 * Describes the table entity_view_user that links views to users: the two Long columns, a foreign
 * key from each to the table it points at, and the pair registered as a join table.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewUserMembershipMetaData extends TableMetaData<EntityViewUserMembership> {

    public EntityViewUserMembershipMetaData() {
        super();
        setTableName("entity_view_user");
        ColumnMetaData entityViewIdcolumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(entityViewIdcolumn);
        ColumnMetaData userIdColumn = new ColumnMetaData("userId", ColumnType.LONG, "user_id");
        addColumn(userIdColumn);

        // The view key is built without an IndexInfo, while the user key names IDX_021; they point
        // at entity_view.id and users.user_id.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKED27E7C958EB34E3", entityViewIdcolumn, "entity_view", "id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKED27E7C9173923E9", userIdColumn, "users", "user_id", new IndexInfo("IDX_021")));

        setJoinTable(entityViewIdcolumn, userIdColumn);
    }

    /**
     * Returns a new empty row object on every call.
     */
    @Override
    protected EntityViewUserMembership createRowObject() {
        return new EntityViewUserMembership();
    }
}
