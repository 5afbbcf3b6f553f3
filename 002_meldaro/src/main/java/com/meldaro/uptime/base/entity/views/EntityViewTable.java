/*
 * Describes the entity_view table to the generic TableMetaData layer: an id key, a name, a text
 * description and a parent id, with createRowObject giving each loaded row a new EntityView to
 * fill.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewTable extends TableMetaData<EntityView> {

    public static final String name = "entity_view";

    public EntityViewTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));

        ColumnMetaData parentIdColumn = new ColumnMetaData("parentId", ColumnType.LONG, "parent_id");
        addColumn(parentIdColumn);

        // The key points back into entity_view itself, so a view's parent must be another existing
        // view, which is what lets views form a tree.
        ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKVIEWPARENTID", parentIdColumn, EntityViewTable.name, "id", new IndexInfo("IDX_VIEWPARENT"));

        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected EntityView createRowObject() {
        return new EntityView();
    }
}
