/*
 * Describes the servicegroup_hosts table. It has two LONG columns bound to serviceGroupId and
 * hostId. servicegroup_id references servicegroup.id, and host_id references entity.entity_id with
 * its own index. The pair is declared as the join table, and createRowObject supplies empty
 * ServiceGroupHostMembership rows. ServiceGroupDeletingSaver writes one row per entity id of the
 * group.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupHostMembershipMetaData extends TableMetaData<ServiceGroupHostMembership> {

    public ServiceGroupHostMembershipMetaData() {
        setTableName("servicegroup_hosts");

        ColumnMetaData serviceGroupIdMetaData = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
        addColumn(serviceGroupIdMetaData);
        ForeignKeyConstraint serviceGroupFK = new ForeignKeyConstraint("FK2970643649478315", serviceGroupIdMetaData, "servicegroup", "id");
        addForeignKeyConstraint(serviceGroupFK);

        ColumnMetaData hostIdMetaData = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
        addColumn(hostIdMetaData);
        ForeignKeyConstraint hostFK = new ForeignKeyConstraint("FK297064363D505DE4", hostIdMetaData, "entity", "entity_id", new IndexInfo("IDX_044"));
        addForeignKeyConstraint(hostFK);

        setJoinTable(serviceGroupIdMetaData, hostIdMetaData);
    }


    protected ServiceGroupHostMembership createRowObject() {
        return new ServiceGroupHostMembership();
    }

}
