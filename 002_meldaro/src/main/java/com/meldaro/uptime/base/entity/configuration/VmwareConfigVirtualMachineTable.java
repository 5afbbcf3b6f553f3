/*
 * Maps VirtualMachineConfiguration objects to the vmware_config_vm table. The constructor sets the
 * table name and a LONG id primary key. It adds vmware_object_id with a foreign key and index on
 * vmware_object. It then adds columns for architecture, CPU and memory sizing and allocation, the
 * host reference, power state, hostname and uuid. createRowObject returns a fresh
 * VirtualMachineConfiguration for each row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

public class VmwareConfigVirtualMachineTable extends TableMetaData<VirtualMachineConfiguration> {
    public static final String name = "vmware_config_vm";

    public VmwareConfigVirtualMachineTable() {
        super.setTableName(name);
        super.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addVmwareObjectIdColumn();

        addColumn(new ColumnMetaData("architecture", ColumnType.STRING));
        // Unlike the pool and virtual app tables, this table has no unreserved columns, but it
        // adds a CPU count and a memory size.
        addColumn(new ColumnMetaData("cpuCount", ColumnType.LONG, "cpu_count"));
        addColumn(new ColumnMetaData("cpuLimit", ColumnType.LONG, "cpu_limit"));
        addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG, "cpu_reservation"));
        addColumn(new ColumnMetaData("cpuShares", ColumnType.LONG, "cpu_shares"));
        addColumn(new ColumnMetaData("cpuSharesLevel", ColumnType.STRING, "cpu_shares_level"));
        addColumn(new ColumnMetaData("memorySize", ColumnType.LONG, "memory_size"));
        addColumn(new ColumnMetaData("memoryLimit", ColumnType.LONG, "memory_limit"));
        addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG, "memory_reservation"));
        addColumn(new ColumnMetaData("memoryShares", ColumnType.LONG, "memory_shares"));
        addColumn(new ColumnMetaData("memorySharesLevel", ColumnType.STRING, "memory_shares_level"));
        // The host system is kept in string form in host_system_mor, not as a foreign key to the
        // host configuration table.
        addColumn(new ColumnMetaData("hostSystemMorString", ColumnType.STRING, "host_system_mor"));
        addColumn(new ColumnMetaData("powerStateString", ColumnType.STRING, "power_state"));
        // hostname and uuid take the two-argument form, with no separate column name given.
        addColumn(new ColumnMetaData("hostname", ColumnType.STRING));
        addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
    }

    private void addVmwareObjectIdColumn() {
        ColumnMetaData vmwareObjectIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdColumn);

        // vmware_object_id is the only column that carries a foreign key; its constraint and index
        // names belong to this table.
        ForeignKeyConstraint constraint = new ForeignKeyConstraint("FKVMCONFIGVMWAREOBJECT", vmwareObjectIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_VM_CONFIG_VMWARE_OBJECT"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected VirtualMachineConfiguration createRowObject() {
        return new VirtualMachineConfiguration();
    }
}
