/*
 * Maps VmwareMor to the vmware_mor table: a long primary key, a virtual_center_id column tied to
 * the entity table, the entity id, and the reference columns. Reference types are mapped through
 * the morTypeString and parentMorTypeString fields, so they are stored as text.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmwareMorMetaData extends TableMetaData<VmwareMor>{
	public VmwareMorMetaData() {
		super();
		setTableName("vmware_mor");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		addVirtualCenterIdColumn();
		addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
		addColumn(new ColumnMetaData("morTypeString", ColumnType.STRING, "mor_type"));
		addColumn(new ColumnMetaData("morId", ColumnType.STRING, "mor_id"));
		addColumn(new ColumnMetaData("parentMorTypeString", ColumnType.STRING, "parent_mor_type"));
		addColumn(new ColumnMetaData("parentMorId", ColumnType.STRING, "parent_mor_id"));
	}
	
	/**
	 * Adds virtual_center_id together with a foreign key from it to entity.entity_id named
	 * FKVMMORVCENTITY with index IDX_VM_MOR_VC_ENTITY, so the column refers to an entity row.
	 */
	private void addVirtualCenterIdColumn() {
		ColumnMetaData vcIdColumn = new ColumnMetaData("virtualCenterId", ColumnType.LONG, "virtual_center_id");
		addColumn(vcIdColumn);
		ForeignKeyConstraint entityIdContraint = new ForeignKeyConstraint("FKVMMORVCENTITY",vcIdColumn, "entity", "entity_id", new IndexInfo("IDX_VM_MOR_VC_ENTITY"));
		addForeignKeyConstraint(entityIdContraint);
	}

	/**
	 * Supplies a blank VmwareMor, made with the no-argument constructor, for each row read.
	 */
	@Override
	protected VmwareMor createRowObject() {
		return new VmwareMor();
	}
}
