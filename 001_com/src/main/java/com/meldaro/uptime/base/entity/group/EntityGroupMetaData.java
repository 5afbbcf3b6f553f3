/*
 * Registers the entity_group table layout: entity_group_id as the LONG primary key behind the id
 * property, plus name, description, parent_id, and the create and modify timestamps. It also adds
 * a foreign key from parent_id back to entity_group_id.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Describes how {@link EntityGroup} is persisted in the database.
 */
public class EntityGroupMetaData extends TableMetaData<EntityGroup> {
    public EntityGroupMetaData() {
        setTableName("entity_group");
        // The third argument names the column; entity_group_id is also the column the tree
        // loader's SQL selects.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_group_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));
        // Kept in a variable because the foreign key below must reference this same column object.
        ColumnMetaData parentIdColumn = new ColumnMetaData("parentId", ColumnType.LONG, "parent_id");
        addColumn(parentIdColumn);
        addColumn(new ColumnMetaData("created", ColumnType.DATE, "create_timestamp"));
        addColumn(new ColumnMetaData("modified", ColumnType.DATE, "modify_timestamp"));


        // Self-reference: parent_id points at another group's primary key, which is the link
        // EntityGroupPopulator and EntityGroupTreeLoader follow.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK3F8B87236F6B1CDB",
                                                                             parentIdColumn,
                                                                             "entity_group",
                                                                             "entity_group_id",
                                                                             new IndexInfo("IDX_016"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected EntityGroup createRowObject() {
        return new EntityGroup();
    }
}
