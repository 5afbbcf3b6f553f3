/*
 * Describes the topology_entities join table, which links a parent entity to a child entity. The
 * constructor declares the parent_host_id and child_host_id LONG columns and ties each to
 * entity.entity_id with a named foreign key. It then marks the pair as a join table, parent first.
 * createRowObject supplies TopologyEntityMembership rows.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TopologyEntityMembershipMetaData extends TableMetaData<TopologyEntityMembership> {

    public TopologyEntityMembershipMetaData() {
        setTableName("topology_entities");
        ColumnMetaData parentEntityIdColumn = new ColumnMetaData("parentEntityId", ColumnType.LONG, "parent_host_id");
        addColumn(parentEntityIdColumn );
        ColumnMetaData childEntityIdColumn = new ColumnMetaData("childEntityId", ColumnType.LONG, "child_host_id");
        addColumn(childEntityIdColumn );

        addForeignKeyConstraint(new ForeignKeyConstraint("FK768203914C74C34F", parentEntityIdColumn, "entity", "entity_id"));
        // Only the child-side foreign key names an index, IDX_051; the parent-side constraint is
        // declared without one.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK76820391323B1DC1", childEntityIdColumn, "entity", "entity_id", new IndexInfo("IDX_051")));
        
        setJoinTable(parentEntityIdColumn, childEntityIdColumn);
    }

    @Override
    protected TopologyEntityMembership createRowObject() {
        return new TopologyEntityMembership();
    }
}
