/*
 * Describes the servicegroup_entity_groups table to the database layer. It has two LONG columns
 * bound to the row object's serviceGroupId and entityGroupId properties. servicegroup_id
 * references servicegroup.id, and entity_group_id references entity_group.entity_group_id with its
 * own index. The two columns are declared as the join pair, and createRowObject supplies empty
 * rows for the layer to fill.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupEntityGroupMembershipMetaData extends TableMetaData<ServiceGroupEntityGroupMembership> {

    public ServiceGroupEntityGroupMembershipMetaData() {
        setTableName("servicegroup_entity_groups");

        ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
        addColumn(serviceGroupIdColumn);

        ColumnMetaData elementGroupId = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
        addColumn(elementGroupId);

        addForeignKeyConstraint(new ForeignKeyConstraint("FKELEMENTGROUPSGID", serviceGroupIdColumn, "servicegroup", "id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSGELEMENTGROUPID", elementGroupId, "entity_group", "entity_group_id", new IndexInfo("IDX_SGENTITYGROUPID")));

        // Marks the two columns as the link between service groups and entity groups.
        setJoinTable(serviceGroupIdColumn, elementGroupId);
    }


    protected ServiceGroupEntityGroupMembership createRowObject() {
        return new ServiceGroupEntityGroupMembership();
    }

}
