/*
 * Describes the vmware_config_host_vnetwork table that maps VirtualNetwork rows: a long id key,
 * the owning object's id stored as vmware_object_id, and a name column, with the owning id tied to
 * vmware_object by a foreign key.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareConfigHostSystemVirtualNetworkTable extends TableMetaData<VirtualNetwork> {
    public static final String name = "vmware_config_host_vnetwork";

    public VmwareConfigHostSystemVirtualNetworkTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        ColumnMetaData vmwareObjectIdMetaData = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdMetaData);

        addColumn(new ColumnMetaData("name", ColumnType.STRING));

        // Reuses the column object added above, so the constraint and its index
        // IDX_NETWORK_VMWARE_HOST_ID point at that same column and at
        // vmware_object.vmware_object_id.
        ForeignKeyConstraint vmwareObjectFk = new ForeignKeyConstraint(
                "FK_NETWORK_VMWARE_HOST_ID", vmwareObjectIdMetaData, "vmware_object",
                "vmware_object_id", new IndexInfo("IDX_NETWORK_VMWARE_HOST_ID"));

        addForeignKeyConstraint(vmwareObjectFk);
    }

    @Override
    protected VirtualNetwork createRowObject() {
        return new VirtualNetwork();
    }

}
