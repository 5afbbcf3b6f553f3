/*
 * Describes how VirtualCenterSettings maps to the virtual_center_settings table. It declares id as
 * the primary key, a vmware_object_id column tied by a foreign key to the vmware_object table, and
 * one column per persisted bean property. The agent/WMI and action/alert properties are not mapped
 * here, because they live in their own tables. createRowObject supplies the empty instance that
 * each row is read into.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VirtualCenterSettingsTable extends TableMetaData<VirtualCenterSettings> {
    public static final String name = "virtual_center_settings";

    public VirtualCenterSettingsTable() {
        setTableName(name);
        // Where ColumnMetaData is given a property name, a type and a column name, the column name
        // can differ from the property, as in the next several entries.
        setPrimaryKey(new ColumnMetaData("id"));
        addVmwareObjectIdColumn();
        addColumn(new ColumnMetaData("hostname"));
        addColumn(new ColumnMetaData("webServicesPort", ColumnType.INTEGER, "web_services_port"));
        addColumn(new ColumnMetaData("username"));
        addColumn(new ColumnMetaData("encryptedPassword"));
        addColumn(new ColumnMetaData("uuid"));
        addColumn(new ColumnMetaData("discoveredVMGroupId", ColumnType.LONG, "discovered_vms_group_id"));
        addColumn(new ColumnMetaData("discoveredHostsGroupId", ColumnType.LONG, "discovered_hosts_group_id"));
        // The property syncDeletesPropagate is stored in a column named vsync_deletes_propagate;
        // SQL written by hand must use the column name.
        addColumn(new ColumnMetaData("syncDeletesPropagate", ColumnType.BOOLEAN, "vsync_deletes_propagate"));
        // Holds the raw minute count, not a converted interval.
        addColumn(new ColumnMetaData("vmDiscoveryIntervalMinutes", ColumnType.INTEGER, "vm_discovery_interval"));
        addColumn(new ColumnMetaData("basicHostPerformancePollingInterval", ColumnType.INTEGER, "basic_host_perf_default_poll"));
        addColumn(new ColumnMetaData("advancedHostPerformancePollingInterval", ColumnType.INTEGER, "adv_host_perf_default_poll"));
        addColumn(new ColumnMetaData("apiVersion", ColumnType.STRING, "api_version"));
    }

    private void addVmwareObjectIdColumn() {
        ColumnMetaData hostIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(hostIdColumn);

        // Links vmware_object_id to vmware_object.vmware_object_id under constraint
        // FKVCVMWAREOBJECT, with index IDX_VC_VMWARE.
        ForeignKeyConstraint entityIdConstraint = new ForeignKeyConstraint("FKVCVMWAREOBJECT", hostIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_VC_VMWARE"));
        addForeignKeyConstraint(entityIdConstraint);
    }

    @Override
    protected VirtualCenterSettings createRowObject() {
        return new VirtualCenterSettings();
    }
}
