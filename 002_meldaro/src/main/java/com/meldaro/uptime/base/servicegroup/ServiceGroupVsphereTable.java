/*
 * Maps ServiceGroupVsphere to the servicegroup_vsphere table. It declares an id primary key and
 * two foreign-key columns, each with its own index: the service group id points at
 * servicegroup.id, and the virtual center id points at vmware_object.vmware_object_id. Six boolean
 * columns follow. In each column the first string must match a ServiceGroupVsphere property name
 * and the last string is the database column. createRowObject supplies the empty instance that the
 * framework fills from these columns.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupVsphereTable extends TableMetaData<ServiceGroupVsphere> {
    public static final String name = "servicegroup_vsphere";

    public ServiceGroupVsphereTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addServiceGroupColumn();
        addVirtualCenterColumn();
        
        // The property names here must stay in step with the field and accessor names in
        // ServiceGroupVsphere, or those flags will not be read or written.
        addColumn(new ColumnMetaData("anyHostSystems", ColumnType.BOOLEAN, "any_hostsystems"));
        addColumn(new ColumnMetaData("anyVms", ColumnType.BOOLEAN, "any_vms"));
        addColumn(new ColumnMetaData("anyDatacenters", ColumnType.BOOLEAN, "any_datacenters"));
        addColumn(new ColumnMetaData("anyClusters", ColumnType.BOOLEAN, "any_clusters"));
        addColumn(new ColumnMetaData("anyResourcePools", ColumnType.BOOLEAN, "any_resourcepools"));
        addColumn(new ColumnMetaData("anyVapps", ColumnType.BOOLEAN, "any_vapps"));
    }

    private void addVirtualCenterColumn() {
        ColumnMetaData virtualCenterIdColumn = new ColumnMetaData("virtualCenterId", ColumnType.LONG, "virtual_center_id");
        // The constraint holds the same ColumnMetaData object that is added as a column on the
        // next line, so the key and the column share one definition.
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSGVVMWAREOBJECT", virtualCenterIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_SGV_VMWARE_OBJECT_ID")));
        addColumn(virtualCenterIdColumn);
    }

    @Override
    protected ServiceGroupVsphere createRowObject() {
        // Uses the no-argument constructor, so every flag starts false until column values are
        // applied.
        return new ServiceGroupVsphere();
    }

    private void addServiceGroupColumn() {
        ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
        addForeignKeyConstraint(new ForeignKeyConstraint("FKSGVSPHERESERVICEGROUP", serviceGroupIdColumn,
                "servicegroup", "id",
                new IndexInfo("IDX_SGV_SERVICE_GROUP_ID")));
        addColumn(serviceGroupIdColumn);
    }
}
