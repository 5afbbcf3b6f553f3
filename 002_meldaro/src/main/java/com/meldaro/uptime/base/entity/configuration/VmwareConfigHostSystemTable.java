/*
 * Maps HostSystemConfiguration objects to the vmware_config_host_system table. The constructor
 * fixes the table name and a LONG id primary key. It adds a vmware_object_id column whose foreign
 * key and index point at vmware_object. Then come the host's version, CPU, memory, state and
 * naming columns. createRowObject gives the base class a fresh HostSystemConfiguration for each
 * row.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

public class VmwareConfigHostSystemTable extends TableMetaData<HostSystemConfiguration> {
    public static final String name = "vmware_config_host_system";

    public VmwareConfigHostSystemTable() {
        super.setTableName(name);
        super.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

        addVmwareObjectIdColumn();

        // version, build and uuid use the two-argument form, so unlike the other columns they are
        // given no separate snake-case column name.
        addColumn(new ColumnMetaData("version", ColumnType.STRING));
        addColumn(new ColumnMetaData("build", ColumnType.STRING));
        addColumn(new ColumnMetaData("cpuCoreCount", ColumnType.LONG, "cpu_cores"));
        addColumn(new ColumnMetaData("cpuThreadCount", ColumnType.LONG, "cpu_threads"));
        addColumn(new ColumnMetaData("cpuMhz", ColumnType.LONG, "cpu_mhz"));
        addColumn(new ColumnMetaData("processorSockets", ColumnType.LONG, "processor_sockets"));
        addColumn(new ColumnMetaData("processorType", ColumnType.STRING, "processor_type"));
        addColumn(new ColumnMetaData("memorySize", ColumnType.LONG, "memory_size"));
        // in_maintenance is the only BOOLEAN column among these configuration tables.
        addColumn(new ColumnMetaData("inMaintenance", ColumnType.BOOLEAN, "in_maintenance"));
        // Power and connection state are stored as text through the properties ending in String.
        addColumn(new ColumnMetaData("powerStateString", ColumnType.STRING, "power_state"));
        addColumn(new ColumnMetaData("connectionStateString", ColumnType.STRING, "connection_state"));
        addColumn(new ColumnMetaData("hostname", ColumnType.STRING, "hostname"));
        addColumn(new ColumnMetaData("esxName", ColumnType.STRING, "esx_name"));
        addColumn(new ColumnMetaData("domainName", ColumnType.STRING, "domain_name"));
        addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
    }

    private void addVmwareObjectIdColumn() {
        ColumnMetaData vmwareObjectIdColumn = new ColumnMetaData("vmwareObjectId", ColumnType.LONG, "vmware_object_id");
        addColumn(vmwareObjectIdColumn);

        // Each host row references a vmware_object_id in vmware_object, and the named index is
        // created along with the constraint on that column.
        ForeignKeyConstraint constraint = new ForeignKeyConstraint("FKHOSTCONFIGVMWAREOBJECT", vmwareObjectIdColumn, "vmware_object", "vmware_object_id", new IndexInfo("IDX_HOST_CONFIG_VMWARE_OBJECT"));
        addForeignKeyConstraint(constraint);
    }

    @Override
    protected HostSystemConfiguration createRowObject() {
        return new HostSystemConfiguration();
    }
}
