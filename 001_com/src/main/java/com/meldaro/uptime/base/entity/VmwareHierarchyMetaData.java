/*
 * Describes the vmware_hierarchy join table, which pairs a parent entity with a child entity. Both
 * of its columns are foreign keys into the entity table's entity_id. The constructor adds the two
 * columns, each with its own constraint and index, and then registers them as the join pair.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareHierarchyMetaData extends TableMetaData<VmwareHierarchy> {

    public VmwareHierarchyMetaData() {
        // No primary key is set, and the only columns are the two ids added below.
        setTableName("vmware_hierarchy");

        ColumnMetaData parentColumn = addParentColumn();
        ColumnMetaData childColumn = addChildColumn();

        // The parent and child columns are passed in that order, the same order the two helpers
        // run in.
        setJoinTable(parentColumn, childColumn);
    }

    /**
     * Maps the parentId property to parent_id and ties it to entity.entity_id, with its own named
     * index.
     */
    private ColumnMetaData addParentColumn() {
        ColumnMetaData parentColumn = new ColumnMetaData("parentId", ColumnType.LONG, "parent_id");
        addColumn(parentColumn);
        ForeignKeyConstraint parentFK = new ForeignKeyConstraint("FKENTRELATIONPARENT", parentColumn, "entity",
                "entity_id", new IndexInfo("IDX_ENT_RELATION_PARENT"));
        addForeignKeyConstraint(parentFK);
        return parentColumn;
    }

    /**
     * Same as the parent column, but for childId and child_id with a separate constraint and
     * index. Both columns point at the same entity table.
     */
    private ColumnMetaData addChildColumn() {
        ColumnMetaData childColumn = new ColumnMetaData("childId", ColumnType.LONG, "child_id");
        addColumn(childColumn);
        ForeignKeyConstraint childFK = new ForeignKeyConstraint("FKENTRELATIONCHILD", childColumn, "entity",
                "entity_id", new IndexInfo("IDX_ENT_RELATION_CHILD"));
        addForeignKeyConstraint(childFK);
        return childColumn;
    }

    @Override
    protected VmwareHierarchy createRowObject() {
        return new VmwareHierarchy();
    }

}
