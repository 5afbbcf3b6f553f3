/*
 * Maps EntityView onto the entity_view table: an id primary key, name, description and a parent id
 * that points back into the same table. As a result, the views form a tree. Only these four
 * properties are columns, so none of the collection fields of EntityView are mapped here.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityViewMetaData extends TableMetaData<EntityView> {

    public EntityViewMetaData() {
        setTableName("entity_view");

        // Only the property name is given, so the column name and type come from the
        // ColumnMetaData defaults.
        setPrimaryKey(new ColumnMetaData("id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.TEXT));

        ColumnMetaData parentIdColumn = new ColumnMetaData("parentId", ColumnType.LONG, "parent_id");
        addColumn(parentIdColumn);

        // This self-reference is the link that EntityViewTransitiveClosure follows to find child
        // views; it also declares an index named IDX_VIEWPARENT.
        ForeignKeyConstraint foreignKeyConstraint =
            new ForeignKeyConstraint("FKVIEWPARENTID", parentIdColumn, "entity_view", "id",
                                     new IndexInfo("IDX_VIEWPARENT"));
        addForeignKeyConstraint(foreignKeyConstraint);
    }

    @Override
    protected EntityView createRowObject() {
        return new EntityView();
    }
}
