/*
 * Maps the VMware HostSystemConfiguration type to host_system_configuration. The table has an id
 * key, an entity id column tied by foreign key to entity, and columns for the power state string,
 * uuid, CPU speed, memory size and core and thread counts. Unlike the configuration-item tables,
 * it links straight to an entity rather than to entity_configuration.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;

public class HostSystemConfigurationMetaData extends TableMetaData<HostSystemConfiguration> {

	public HostSystemConfigurationMetaData() {
		setTableName("host_system_configuration");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		// Called before the other addColumn calls, so entity_id is the first column registered
		// after the key.
		addEntityColumn();
		// The power state is held as a string property and stored in power_state.
		addColumn(new ColumnMetaData("powerStateString", ColumnType.STRING, "power_state"));
		addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
		addColumn(new ColumnMetaData("cpuMhz", ColumnType.LONG, "cpu_mhz"));
		addColumn(new ColumnMetaData("memorySize", ColumnType.LONG, "memory_size"));
		// Core and thread counts are stored as LONG in cpu_cores and cpu_threads.
		addColumn(new ColumnMetaData("cpuCoreCount", ColumnType.LONG, "cpu_cores"));
		addColumn(new ColumnMetaData("cpuThreadCount", ColumnType.LONG, "cpu_threads"));
	}

	private void addEntityColumn() {
		// The column object is shared with the foreign key, so the constraint names the very
		// column just added.
		ColumnMetaData hostIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(hostIdColumn);
		ForeignKeyConstraint hostIdConstraint = new ForeignKeyConstraint("FKHOSTCONFIGENTITY", 
		        hostIdColumn, "entity", "entity_id", new IndexInfo("IDX_HOST_CONFIG_ENTITY"));
        addForeignKeyConstraint(hostIdConstraint);
	}

	@Override
	protected HostSystemConfiguration createRowObject() {
		return new HostSystemConfiguration();
	}

}
