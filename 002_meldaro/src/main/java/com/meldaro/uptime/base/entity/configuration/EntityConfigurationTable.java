/*
 * Maps SystemConfiguration objects to entity_configuration, the parent table of one stored host
 * configuration. Its primary key entity_configuration_id is the column that the CPU, disk, file
 * system, interface, volume and LPAR tables reference. It is also the column
 * CurrentConfigurationLoader joins on and that entity_configuration_current points to. Each row
 * belongs to an entity through entity_id and holds system, memory, virtualisation, LPAR, agent and
 * SNMP values sampled at sampletime.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityConfigurationTable extends TableMetaData<SystemConfiguration> {
    public static final String name = "entity_configuration";

    public EntityConfigurationTable() {
        setTableName(name);
        // The key property is configurationId, the same property name the child tables use for
        // their reference to this column.
        setPrimaryKey(new ColumnMetaData("configurationId", ColumnType.LONG, "entity_configuration_id"));
        // entity_id is held in a local so the foreign key refers to the registered column.
        ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
        addColumn(entityIdColumn);
        // Each configuration must belong to an existing entity.entity_id, with an index named
        // IDX_CONF_ENTITY_ID.
        ForeignKeyConstraint entityIdFK = new ForeignKeyConstraint("FKCONFENTITYID",
                entityIdColumn,
                "entity",
                "entity_id",
                new IndexInfo("IDX_CONF_ENTITY_ID"));
        addForeignKeyConstraint(entityIdFK);
        // Most property names differ from their columns. For example, systemName is stored in
        // sysname and architecture in arch.
        addColumn(new ColumnMetaData("systemName", ColumnType.STRING, "sysname"));
        addColumn(new ColumnMetaData("domainName", ColumnType.STRING, "ip_domain"));
        addColumn(new ColumnMetaData("architecture", ColumnType.STRING, "arch"));
        addColumn(new ColumnMetaData("osVersion", ColumnType.STRING, "osver"));
        // cpuCount and vmwareCpuCount are INTEGER columns, while the size columns are LONG.
        addColumn(new ColumnMetaData("cpuCount", ColumnType.INTEGER, "numcpus"));
        addColumn(new ColumnMetaData("memSize", ColumnType.LONG, "memsize"));
        addColumn(new ColumnMetaData("pageSize", ColumnType.LONG, "pagesize"));
        addColumn(new ColumnMetaData("swapSize", ColumnType.LONG, "swapsize"));
        // This hostId is a STRING column named hostid. It is separate from the LONG host_id in
        // entity_configuration_current, which refers to entity.
        addColumn(new ColumnMetaData("hostId", ColumnType.STRING, "hostid"));
        // lvm and vmwareInstance are the two BOOLEAN columns, stored as has_lvm and
        // is_vmware_instance.
        addColumn(new ColumnMetaData("lvm", ColumnType.BOOLEAN, "has_lvm"));
        addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
        addColumn(new ColumnMetaData("vmwareCpuCount", ColumnType.INTEGER, "vmware_cpus"));
        addColumn(new ColumnMetaData("vmwareVersion", ColumnType.STRING, "vmware_version"));
        addColumn(new ColumnMetaData("vmwareInstance", ColumnType.BOOLEAN, "is_vmware_instance"));
        addColumn(new ColumnMetaData("vmwareUuid", ColumnType.STRING, "vmware_uuid"));
        addColumn(new ColumnMetaData("lparServer", ColumnType.STRING, "lpar_server"));
        addColumn(new ColumnMetaData("lparHostname", ColumnType.STRING, "lpar_hostname"));
        addColumn(new ColumnMetaData("agentVersion", ColumnType.STRING, "agent_version"));
        // The four SNMP values are LONG columns named in snake_case. For example, snmpCpuWait is
        // stored as snmp_cpu_wait.
        addColumn(new ColumnMetaData("snmpSystemTicks", ColumnType.LONG, "snmp_system_ticks"));
        addColumn(new ColumnMetaData("snmpCpuSys", ColumnType.LONG, "snmp_cpu_sys"));
        addColumn(new ColumnMetaData("snmpCpuUsr", ColumnType.LONG, "snmp_cpu_usr"));
        addColumn(new ColumnMetaData("snmpCpuWait", ColumnType.LONG, "snmp_cpu_wait"));
    }

    @Override
    protected SystemConfiguration createRowObject() {
        return new SystemConfiguration();
    }


}
