/*
 * Describes the topology_entities table to the metadata layer: its columns, its foreign keys and
 * how rows become TopologyEntityMembership objects. The constructor sets the table name and adds
 * the parent and child id columns, each with a foreign key to entity.entity_id. It then marks that
 * pair as the join columns and adds the type column last.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TopologyEntityMembershipTable extends TableMetaData<TopologyEntityMembership> {
    /**
     * TopologicalParentsByTypeLoader writes this table name as a literal in its own SQL, so
     * renaming this constant does not change that query.
     */
    public static final String name = "topology_entities";

    public TopologyEntityMembershipTable() {
        setTableName(name);

        ColumnMetaData parentEntityIdColumn = addParentEntityIdColumn();
        ColumnMetaData childEntityIdColumn = addChildEntityIdColumn();

        // The parent column is passed first and the child column second, so the two columns must
        // be created before this call.
        setJoinTable(parentEntityIdColumn, childEntityIdColumn);

        addMembershipTypeColumn();
    }

    private ColumnMetaData addParentEntityIdColumn() {
        ColumnMetaData parentEntityIdColumn = new ColumnMetaData("parentEntityId", ColumnType.LONG, "parent_host_id");
        addColumn(parentEntityIdColumn);
        addForeignKeyConstraint(new ForeignKeyConstraint("FK768203914C74C34F", parentEntityIdColumn, "entity", "entity_id"));
        return parentEntityIdColumn;
    }

    private ColumnMetaData addChildEntityIdColumn() {
        ColumnMetaData childEntityIdColumn = new ColumnMetaData("childEntityId", ColumnType.LONG, "child_host_id");
        addColumn(childEntityIdColumn);
        // Unlike the parent key, the child key also carries an index definition.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK76820391323B1DC1", childEntityIdColumn, "entity", "entity_id", new IndexInfo("IDX_051")));
        return childEntityIdColumn;
    }

    private void addMembershipTypeColumn() {
        // The first argument is the bean property, so the type is stored and read as text through
        // get/setMembershipTypeString rather than as the enum.
        addColumn(new ColumnMetaData("membershipTypeString", ColumnType.STRING, "type"));
    }

    @Override
    protected TopologyEntityMembership createRowObject() {
        // Gives the metadata layer an empty row object to fill from each result row.
        return new TopologyEntityMembership();
    }
}
