/*
 * Shared table description for links between service groups and erdc instances. A subclass passes
 * the table name and supplies the constraint and index names. Each such table gets servicegroup_id
 * referencing servicegroup.id and instance_id referencing erdc_instance.erdc_instance_id with an
 * index, declared as a join pair. Rows come back as ServiceGroupInstanceMember.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public abstract class ServiceGroupInstanceMemberMetaData extends TableMetaData<ServiceGroupInstanceMember> {

    public ServiceGroupInstanceMemberMetaData(String tableName) {
        setTableName(tableName);
        
        ColumnMetaData serviceGroupIdMetaData = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
        addColumn(serviceGroupIdMetaData);
        // The abstract name getters are called from this constructor, before subclass fields are
        // initialised. Overrides must therefore return constants, as
        // ServiceGroupMasterMembershipMetaData does.
        ForeignKeyConstraint serviceGroupFK = new ForeignKeyConstraint(getServiceGroupFKName(), serviceGroupIdMetaData, "servicegroup",
                "id");
        addForeignKeyConstraint(serviceGroupFK);

        ColumnMetaData instanceIdMetaData = new ColumnMetaData("instanceId", ColumnType.LONG, "instance_id");
        addColumn(instanceIdMetaData);
        IndexInfo indexInfo = new IndexInfo(getErdcInstanceIndexName());
        ForeignKeyConstraint instanceFK = new ForeignKeyConstraint(getErdcInstanceFKName(), instanceIdMetaData, "erdc_instance", "erdc_instance_id", indexInfo);
        addForeignKeyConstraint(instanceFK);

        setJoinTable(serviceGroupIdMetaData, instanceIdMetaData);
    }
    
    protected abstract String getServiceGroupFKName();
    protected abstract String getErdcInstanceFKName();
    protected abstract String getErdcInstanceIndexName();


    protected ServiceGroupInstanceMember createRowObject() {
        return new ServiceGroupInstanceMember();
    }


}
