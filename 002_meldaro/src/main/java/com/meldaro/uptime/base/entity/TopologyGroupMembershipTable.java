/*
 * Describes the topology_groups table, which links hosts to entity groups, to the metadata layer
 * and builds its rows as TopologyGroupMembership objects. It registers the host and group id
 * columns, gives each a foreign key with an index, and marks the two as join columns.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class TopologyGroupMembershipTable extends TableMetaData<TopologyGroupMembership> {
    /**
     * TopologicalParentsByTypeLoader reads host_id from this table by its literal name, not
     * through this constant.
     */
    public static final String name = "topology_groups";

    public TopologyGroupMembershipTable() {
        setTableName(name);
        
        ColumnMetaData entityIdColumn = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        addColumn(entityIdColumn);
        
        ColumnMetaData entityGroupIdColumn = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
        addColumn(entityGroupIdColumn);

        addForeignKeyConstraint( new ForeignKeyConstraint("FK2AE849A4C208DFC2", entityGroupIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_052")));
        addForeignKeyConstraint( new ForeignKeyConstraint("FK2AE849A43D505DE4", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_108")));

        // The group column is passed first and the host column second, which is the reverse of the
        // order in which the columns were added.
        setJoinTable(entityGroupIdColumn, entityIdColumn);
    }
    
    @Override
    protected TopologyGroupMembership createRowObject() {
        return new TopologyGroupMembership();
    }
}
