/*
 * Describes the entity_group table as metadata: a long primary key, name and description, a parent
 * id column, create and modify timestamps, and a foreign key from the parent column back to this
 * same table. It also supplies the empty row object for each group.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityGroupTable extends TableMetaData<EntityGroup> {
    public static final String name = "entity_group";

    public EntityGroupTable() {
        setTableName("entity_group");

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "entity_group_id"));

        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));

        // Kept in a local because the foreign key below must refer to this same column object.
        ColumnMetaData parentIdColumn = new ColumnMetaData("parentId", ColumnType.LONG, "parent_id");
        addColumn(parentIdColumn);

        addColumn(new ColumnMetaData("created", ColumnType.DATE, "create_timestamp"));
        addColumn(new ColumnMetaData("modified", ColumnType.DATE, "modify_timestamp"));

        // Self-referencing key: parent_id refers to entity_group_id in this table, so a non-null
        // parent id names another group row.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FK3F8B87236F6B1CDB", parentIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_016"));
        addForeignKeyConstraint(foreignKeyConstraint);

    }

    /**
     * Returns a new EntityGroup on every call, so no row object is shared between rows.
     */
    @Override
    protected EntityGroup createRowObject() {
        return new EntityGroup();
    }

}
