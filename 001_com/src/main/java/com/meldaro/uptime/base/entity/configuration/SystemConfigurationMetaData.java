/*
 * Maps SystemConfiguration to the entity_configuration table. The primary key is
 * entity_configuration_id, the entity_id column is bound to entity.entity_id by a foreign key, and
 * each scalar property has one column. Each ColumnMetaData pairs a property name with its type and
 * column name, so renaming a property in SystemConfiguration needs the matching change here. The
 * CPU, disk, interface, volume, file system, VMware and LPAR lists have no columns in this table.
 * Their rows live in other tables, which SystemConfigurationDeleter clears by
 * entity_configuration_id.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SystemConfigurationMetaData extends TableMetaData<SystemConfiguration>{
	public SystemConfigurationMetaData() {
		setTableName("entity_configuration");
		setPrimaryKey(new ColumnMetaData("configurationId", ColumnType.LONG,"entity_configuration_id"));
		
		// The column is registered first and then reused by the constraint, so foreign key
		// FKCONFENTITYID, with index IDX_CONF_ENTITY_ID, points at that same registered column.
		ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityIdColumn);
		ForeignKeyConstraint entityIdFK = new ForeignKeyConstraint("FKCONFENTITYID", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_CONF_ENTITY_ID"));
		addForeignKeyConstraint(entityIdFK);
		
		// Many column names differ from their property names. For example, domainName is stored in
		// ip_domain and cpuCount in numcpus.
		addColumn(new ColumnMetaData("systemName", ColumnType.STRING, "sysname"));
		addColumn(new ColumnMetaData("domainName", ColumnType.STRING, "ip_domain"));
		addColumn(new ColumnMetaData("architecture", ColumnType.STRING, "arch"));
		addColumn(new ColumnMetaData("osVersion", ColumnType.STRING, "osver"));
		addColumn(new ColumnMetaData("cpuCount", ColumnType.INTEGER, "numcpus"));
		// This memsize column is the one that MemorySizeByHostLoader reads directly with its own
		// query.
		addColumn(new ColumnMetaData("memSize", ColumnType.LONG, "memsize"));
		addColumn(new ColumnMetaData("pageSize", ColumnType.LONG, "pagesize"));
		addColumn(new ColumnMetaData("swapSize", ColumnType.LONG, "swapsize"));
		addColumn(new ColumnMetaData("hostId", ColumnType.STRING, "hostid"));
		addColumn(new ColumnMetaData("lvm", ColumnType.BOOLEAN, "has_lvm"));
		addColumn(new ColumnMetaData("sampleTime", ColumnType.DATE, "sampletime"));
		addColumn(new ColumnMetaData("vmwareCpuCount", ColumnType.INTEGER, "vmware_cpus"));
		addColumn(new ColumnMetaData("vmwareVersion", ColumnType.STRING, "vmware_version"));
		addColumn(new ColumnMetaData("vmwareInstance", ColumnType.BOOLEAN, "is_vmware_instance"));
		addColumn(new ColumnMetaData("vmwareUuid", ColumnType.STRING, "vmware_uuid"));
		addColumn(new ColumnMetaData("lparServer", ColumnType.STRING, "lpar_server"));
		addColumn(new ColumnMetaData("lparHostname", ColumnType.STRING, "lpar_hostname"));
		addColumn(new ColumnMetaData("agentVersion", ColumnType.STRING, "agent_version"));
		
		// The four SNMP counters map to flat columns, and SystemConfiguration regroups them as
		// SnmpReferenceData.
		addColumn(new ColumnMetaData("snmpSystemTicks", ColumnType.LONG, "snmp_system_ticks"));
		addColumn(new ColumnMetaData("snmpCpuSys", ColumnType.LONG, "snmp_cpu_sys"));
		addColumn(new ColumnMetaData("snmpCpuUsr", ColumnType.LONG, "snmp_cpu_usr"));
		addColumn(new ColumnMetaData("snmpCpuWait", ColumnType.LONG, "snmp_cpu_wait"));
	}

	/**
	 * Returns a new, empty SystemConfiguration on every call, so each row gets its own instance.
	 */
	@Override
	protected SystemConfiguration createRowObject() {
		return new SystemConfiguration();
	}
}
