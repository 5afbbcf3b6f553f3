/*
 * Describes the topology_groups join table, which links an entity to an entity group. host_id
 * references entity.entity_id and entity_group_id references entity_group.entity_group_id, each
 * through a named foreign key with its own index. createRowObject supplies TopologyGroupMembership
 * rows.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TopologyGroupMembershipMetaData extends TableMetaData<TopologyGroupMembership> {

    public TopologyGroupMembershipMetaData() {
        setTableName("topology_groups");
        ColumnMetaData entityIdColumn = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        addColumn(entityIdColumn);
        ColumnMetaData entityGroupIdColumn = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
        addColumn(entityGroupIdColumn );

        
        addForeignKeyConstraint(new ForeignKeyConstraint("FK2AE849A4C208DFC2", entityGroupIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_052")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK2AE849A43D505DE4", entityIdColumn, "entity", "entity_id",  new IndexInfo("IDX_108")));
        // The group column is passed to setJoinTable first, even though the host column is
        // declared first.
        setJoinTable(entityGroupIdColumn, entityIdColumn);
    }

    @Override
    protected TopologyGroupMembership createRowObject() {
        return new TopologyGroupMembership();
    }
}
