/*
 * Describes the vmware_config_vm_vnic table that maps VirtualMachineVirtualNic rows: a long id
 * key, the owning VM's object id stored as vmware_object_id, and an integer NIC id stored as
 * nic_id.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareConfigVirtualMachineVirtualNicTable extends TableMetaData<VirtualMachineVirtualNic>{

    public static final String name = "vmware_config_vm_vnic";

    public VmwareConfigVirtualMachineVirtualNicTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        ColumnMetaData vmwareObjectIdMetaData = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdMetaData);

        addColumn(new ColumnMetaData("nicId", ColumnType.INTEGER, "nic_id"));

        // Ties the owning id to vmware_object.vmware_object_id, indexed as IDX_VNIC_VMWARE_VM_ID,
        // so each NIC row refers to an existing VMware object.
        ForeignKeyConstraint vmwareObjectFk = new ForeignKeyConstraint(
                "FK_VNIC_VMWARE_VM_ID", vmwareObjectIdMetaData, "vmware_object",
                "vmware_object_id", new IndexInfo("IDX_VNIC_VMWARE_VM_ID"));

        addForeignKeyConstraint(vmwareObjectFk);
    }

    @Override
    protected VirtualMachineVirtualNic createRowObject() {
        return new VirtualMachineVirtualNic();
    }

}
