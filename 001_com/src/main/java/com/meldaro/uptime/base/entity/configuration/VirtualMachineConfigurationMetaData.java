/*
 * Describes how a VirtualMachineConfiguration maps onto the virtual_machine_configuration table.
 * The mapping has a LONG primary key id and an entity_id foreign key to the entity table. The
 * remaining columns cover identity (uuid, architecture), power state, CPU count, and CPU and
 * memory limits and reservations. Properties given a third ColumnMetaData argument are stored
 * under that column name; memorySize, for instance, goes to memory_size.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

public class VirtualMachineConfigurationMetaData extends TableMetaData<VirtualMachineConfiguration> {

	public VirtualMachineConfigurationMetaData() {
		setTableName("virtual_machine_configuration");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

		// Added ahead of the descriptive columns, so entity_id comes first after the key.
		addEntityIdColumn();

		// uuid and architecture take no explicit column name, unlike the snake_case columns below.
		addColumn(new ColumnMetaData("uuid", ColumnType.STRING));
		addColumn(new ColumnMetaData("architecture", ColumnType.STRING));
		addColumn(new ColumnMetaData("powerStateString", ColumnType.STRING, "power_state"));
		addColumn(new ColumnMetaData("cpuCount", ColumnType.LONG, "cpu_count"));
		addColumn(new ColumnMetaData("cpuLimit", ColumnType.LONG, "cpu_limit"));
		addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG, "cpu_reservation"));
		addColumn(new ColumnMetaData("memorySize", ColumnType.LONG, "memory_size"));
		addColumn(new ColumnMetaData("memoryLimit", ColumnType.LONG, "memory_limit"));
		addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG, "memory_reservation"));

	}

	/**
	 * Reuses one ColumnMetaData for both the column and its foreign key to entity.entity_id. The
	 * key gets its own index, IDX_VM_CONFIG_ENTITY, and a constraint name distinct from the
	 * virtual app table's.
	 */
	private void addEntityIdColumn() {
		ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityIdColumn);
		ForeignKeyConstraint entityIdContraint = new ForeignKeyConstraint("FKVMCONFIGENTITY", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_VM_CONFIG_ENTITY"));
		addForeignKeyConstraint(entityIdContraint);
	}

	/**
	 * Each row read is filled into a new VirtualMachineConfiguration.
	 */
	@Override
	protected VirtualMachineConfiguration createRowObject() {
		return new VirtualMachineConfiguration();
	}

}
