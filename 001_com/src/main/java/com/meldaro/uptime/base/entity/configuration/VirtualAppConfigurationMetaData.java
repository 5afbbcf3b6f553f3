/*
 * Describes how a VirtualAppConfiguration maps onto the virtual_app_configuration table. The
 * mapping has a LONG primary key id, an entity_id column tied to the entity table by a foreign
 * key, and the power state with CPU and memory limit, reservation and unreserved values. Where a
 * ColumnMetaData has a third argument, that argument names the database column for the property
 * given first. For example, cpuLimit is stored in cpu_limit.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;
import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;

public class VirtualAppConfigurationMetaData extends TableMetaData<VirtualAppConfiguration> {

	public VirtualAppConfigurationMetaData() {
		setTableName("virtual_app_configuration");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

		// Registered before the resource columns, so entity_id precedes them in the column list.
		addEntityIdColumn();

		// The power state is kept as text through the powerStateString property.
		addColumn(new ColumnMetaData("powerStateString", ColumnType.STRING, "power_state"));
		addColumn(new ColumnMetaData("cpuLimit", ColumnType.LONG, "cpu_limit"));
		addColumn(new ColumnMetaData("cpuReservation", ColumnType.LONG, "cpu_reservation"));
		addColumn(new ColumnMetaData("cpuUnreserved", ColumnType.LONG, "cpu_unreserved"));
		addColumn(new ColumnMetaData("memoryLimit", ColumnType.LONG, "memory_limit"));
		addColumn(new ColumnMetaData("memoryReservation", ColumnType.LONG, "memory_reservation"));
		addColumn(new ColumnMetaData("memoryUnreserved", ColumnType.LONG, "memory_unreserved"));

	}

	/**
	 * The same ColumnMetaData object is added as a column and then passed to the constraint. This
	 * makes the foreign key refer to that exact column, indexed as IDX_VA_CONFIG_ENTITY.
	 */
	private void addEntityIdColumn() {
		ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityIdColumn);
		ForeignKeyConstraint entityIdContraint = new ForeignKeyConstraint("FKVACONFIGENTITY", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_VA_CONFIG_ENTITY"));
		addForeignKeyConstraint(entityIdContraint);
	}

	/**
	 * Supplies a fresh empty row object for each row that is read.
	 */
	@Override
	protected VirtualAppConfiguration createRowObject() {
		return new VirtualAppConfiguration();
	}

}
