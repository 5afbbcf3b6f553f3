/*
 * Describes the flattened_topology table: a long id primary key plus child_entity_id and
 * ancestor_entity_id columns, bound to the childId and ancestorId properties. Each of the two
 * columns has a foreign key to entity.entity_id backed by its own index. These are the same column
 * names the topology loaders use in their hand-written queries.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Metadata for storing a flattened topology relation.
 */
public class FlattenedTopologyRelationMetaData extends TableMetaData<FlattenedTopologyRelation> {
    public FlattenedTopologyRelationMetaData() {
        setTableName("flattened_topology");

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        ColumnMetaData childEntity = new ColumnMetaData("childId", ColumnType.LONG, "child_entity_id");
        ColumnMetaData ancestorEntity = new ColumnMetaData("ancestorId", ColumnType.LONG, "ancestor_entity_id");

        addColumn(childEntity);
        addColumn(ancestorEntity);

        // The ancestor and child columns each get a separately named constraint and index.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK419A9D8B780D1A5D",
                ancestorEntity, "entity", "entity_id", new IndexInfo("IDX_037")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK419A9D8B34E9BE66",
                childEntity, "entity", "entity_id", new IndexInfo("IDX_038")));
    }

    @Override
    protected FlattenedTopologyRelation createRowObject() {
        return new FlattenedTopologyRelation();
    }
}
