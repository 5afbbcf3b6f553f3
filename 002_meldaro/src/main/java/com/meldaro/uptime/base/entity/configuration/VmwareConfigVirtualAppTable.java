/*
 * Maps VirtualAppConfiguration objects to the vmware_config_virtual_app table. Its columns match
 * those of the resource pool table: an id key, a vmware_object_id foreign key to vmware_object,
 * and the ten CPU and memory allocation columns. It adds one more column, a power state string.
 * createRowObject supplies a new VirtualAppConfiguration for each row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;

public class VmwareConfigVirtualAppTable extends TableMetaData<VirtualAppConfiguration>{

    public static final String name = "vmware_config_virtual_app";

    public VmwareConfigVirtualAppTable() {
        super.setTableName(name);
        super.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addVmwareObjectIdColumn();
        // These ten columns repeat the resource pool table's names and types exactly; only
        // power_state, added last, is extra.
        addColumn(new ColumnMetaData("cpuLimit", ColumnType.LONG, "cpu_limit"));
        addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG, "cpu_reservation"));
        addColumn(new ColumnMetaData("cpuUnreserved", ColumnType.LONG, "cpu_unreserved"));
        addColumn(new ColumnMetaData("cpuShares", ColumnType.LONG, "cpu_shares"));
        addColumn(new ColumnMetaData("cpuSharesLevel", ColumnType.STRING, "cpu_shares_level"));
        addColumn(new ColumnMetaData("memoryLimit", ColumnType.LONG, "memory_limit"));
        addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG, "memory_reservation"));
        addColumn(new ColumnMetaData("memoryUnreserved", ColumnType.LONG, "memory_unreserved"));
        addColumn(new ColumnMetaData("memoryShares", ColumnType.LONG, "memory_shares"));
        addColumn(new ColumnMetaData("memorySharesLevel", ColumnType.STRING, "memory_shares_level"));
        // Power state is stored as text through the powerStateString property.
        addColumn(new ColumnMetaData("powerStateString", ColumnType.STRING, "power_state"));
    }

    private void addVmwareObjectIdColumn() {
        ColumnMetaData vmwareObjectIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdColumn);

        // The FKVACONFIG and IDX_VA names differ from those used by the resource pool table's
        // otherwise identical foreign key to vmware_object.
        ForeignKeyConstraint constraint = new ForeignKeyConstraint("FKVACONFIGVMWAREOBJECT", vmwareObjectIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_VA_CONFIG_VMWARE_OBJECT"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected VirtualAppConfiguration createRowObject() {
        return new VirtualAppConfiguration();
    }
}
