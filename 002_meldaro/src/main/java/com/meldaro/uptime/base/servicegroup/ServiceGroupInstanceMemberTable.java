/*
 * Defines the layout shared by join tables that link service groups to instances. Each subclass
 * passes its table name and supplies the constraint and index names. The constructor then declares
 * two long columns, a foreign key from each to its parent table, and the pair that forms the join.
 * Rows are read into ServiceGroupInstanceMember objects.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Provide standardized table meta-data for ErdcInstances that belong to service groups.
 */
public abstract class ServiceGroupInstanceMemberTable extends TableMetaData<ServiceGroupInstanceMember> {

    public ServiceGroupInstanceMemberTable(String tableName) {
        setTableName(tableName);

        ColumnMetaData serviceGroupIdMetaData = new ColumnMetaData("serviceGroupId", ColumnType.LONG,
                "servicegroup_id");
        addColumn(serviceGroupIdMetaData);
        // The abstract name hooks run here, inside the superclass constructor, before any subclass
        // field is set, so overrides must return values that don't depend on subclass instance
        // state, such as the string literals used by ServiceGroupMasterMembershipTable.
        ForeignKeyConstraint serviceGroupFK = new ForeignKeyConstraint(getServiceGroupFKName(), serviceGroupIdMetaData,
                "servicegroup", "id");
        addForeignKeyConstraint(serviceGroupFK);

        ColumnMetaData instanceIdMetaData = new ColumnMetaData("instanceId", ColumnType.LONG, "instance_id");
        addColumn(instanceIdMetaData);
        // Only the instance key is given a named index; the service group key is declared without
        // one.
        IndexInfo indexInfo = new IndexInfo(getErdcInstanceIndexName());
        ForeignKeyConstraint instanceFK = new ForeignKeyConstraint(getErdcInstanceFKName(), instanceIdMetaData,
                "erdc_instance", "erdc_instance_id", indexInfo);
        addForeignKeyConstraint(instanceFK);

        // The join is declared with the group column first and the instance column second.
        setJoinTable(serviceGroupIdMetaData, instanceIdMetaData);
    }

    protected abstract String getServiceGroupFKName();

    protected abstract String getErdcInstanceFKName();

    protected abstract String getErdcInstanceIndexName();

    @Override
    protected ServiceGroupInstanceMember createRowObject() {
        return new ServiceGroupInstanceMember();
    }

}
