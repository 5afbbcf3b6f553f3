/*
 * Describes the vmware_config_vm_vdisk table that maps VirtualMachineVirtualDisk rows. It has a
 * long id key, the owning object id, device name, provisioned size, a boolean thin-provisioning
 * flag, the datastore's object id, and share count and level.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareConfigurationVirtualDiskTable extends TableMetaData<VirtualMachineVirtualDisk> {

    public static final String name = "vmware_config_vm_vdisk";

    public VmwareConfigurationVirtualDiskTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        ColumnMetaData vmwareObjectIdMetaData = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdMetaData);

        addColumn(new ColumnMetaData("deviceName", ColumnType.STRING));

        addColumn(new ColumnMetaData("provisioned", ColumnType.LONG));

        addColumn(new ColumnMetaData("thinProvisioned", ColumnType.BOOLEAN, "thin_provisioned"));

        // Kept in a variable so the datastore foreign key below is built on this column;
        // createFrom leaves datastoreId null when the inventory has no match.
        ColumnMetaData datastore = new ColumnMetaData("datastoreId", ColumnType.LONG, "datastore_id");
        addColumn(datastore);

        addColumn(new ColumnMetaData("shares", ColumnType.LONG));

        addColumn(new ColumnMetaData("sharesLevel", ColumnType.STRING, "shares_level"));

        // The owning object and the datastore both reference vmware_object.vmware_object_id, each
        // with its own constraint and index.
        ForeignKeyConstraint vmwareObjectFk = new ForeignKeyConstraint(
                "FK_VDISK_VMWARE_HOST_ID", vmwareObjectIdMetaData, "vmware_object",
                "vmware_object_id", new IndexInfo("IDX_VDISK_VMWARE_HOST_ID"));

        ForeignKeyConstraint datastoreFk = new ForeignKeyConstraint(
                "FK_VDISK_DATASTORE_ID", datastore, "vmware_object",
                "vmware_object_id", new IndexInfo("IDX_VDISK_DATASTORE_ID"));

        addForeignKeyConstraint(vmwareObjectFk);
        addForeignKeyConstraint(datastoreFk);
    }

    @Override
    protected VirtualMachineVirtualDisk createRowObject() {
        return new VirtualMachineVirtualDisk();
    }
}
