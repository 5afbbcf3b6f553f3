/*
 * Describes the entity_view_group link table with two LONG columns, entity_view_id and group_id.
 * Each column carries a foreign key, to entity_view.id and to entity_group.entity_group_id, with a
 * named index. Both columns are passed together to setJoinTable, and rows read from the table are
 * built through createRowObject.
 */
package com.meldaro.uptime.database.schema;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewGroupMembershipTable extends TableMetaData<EntityViewGroupMembership> {
    public static final String name = "entity_view_group";

    public EntityViewGroupMembershipTable() {
        setTableName(name);

        // The first argument matches the row object's property name and the third is the SQL
        // column name. The same column objects are reused below for the constraints and for
        // setJoinTable.
        ColumnMetaData entityViewIdcolumn = new ColumnMetaData("entityViewId", ColumnType.LONG, "entity_view_id");
        addColumn(entityViewIdcolumn);

        ColumnMetaData groupIdColumn = new ColumnMetaData("groupId", ColumnType.LONG, "group_id");
        addColumn(groupIdColumn);

        addForeignKeyConstraint(new ForeignKeyConstraint("FK_VG_VIEWID", entityViewIdcolumn, "entity_view", "id", new IndexInfo("IDX_GROUP_VIEW_ID")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK_VG_CHILDGROUP", groupIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_VIEW_GROUP_ID")));
        setJoinTable(entityViewIdcolumn, groupIdColumn);
    }

    @Override
    protected EntityViewGroupMembership createRowObject() {
        return new EntityViewGroupMembership();
    }
}
