/*
 * Describes how VirtualCenterSettings maps to the virtual_center_settings table: a primary key, an
 * entity_id column tied to the entity table, and one column per setting. createRowObject supplies
 * the empty instances that rows fill. The first argument of each column is the name of a
 * VirtualCenterSettings field, followed where given by its type and an explicit column name.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VirtualCenterSettingsMetaData extends TableMetaData<VirtualCenterSettings>{
	/**
	 * The table name is public so other code can refer to the table without repeating the string.
	 */
	public static final String Table_Name = "virtual_center_settings";

	public VirtualCenterSettingsMetaData() {
		super();
		setTableName(Table_Name);
		setPrimaryKey(new ColumnMetaData("id"));
		addEntityIdColumn();
		addColumn(new ColumnMetaData("hostname"));
		addColumn(new ColumnMetaData("username"));
		// The encrypted field is mapped rather than the password, so the stored value is the
		// ciphertext that VirtualCenterSettings keeps.
		addColumn(new ColumnMetaData("encryptedPassword"));
		addColumn(new ColumnMetaData("uuid"));
		addColumn(new ColumnMetaData("syncronized", ColumnType.BOOLEAN));
		
		addColumn(new ColumnMetaData("useWmi", ColumnType.BOOLEAN, "use_wmi"));
		addColumn(new ColumnMetaData("wmiDomain", ColumnType.STRING, "wmi_domain"));
		addColumn(new ColumnMetaData("wmiUsername", ColumnType.STRING, "wmi_username"));
		// Field and column names differ here: encryptedWmiPassword is stored in wmi_password,
		// still as ciphertext.
		addColumn(new ColumnMetaData("encryptedWmiPassword", ColumnType.STRING, "wmi_password"));
		
		addColumn(new ColumnMetaData("useAgent", ColumnType.BOOLEAN, "use_agent"));
		addColumn(new ColumnMetaData("agentPort", ColumnType.INTEGER, "agent_port"));
		addColumn(new ColumnMetaData("agentUseSsl", ColumnType.BOOLEAN, "agent_ssl"));
		
		addColumn(new ColumnMetaData("alertOnNewHosts", ColumnType.BOOLEAN, "alert_new_hosts"));
		addColumn(new ColumnMetaData("alertProfileIdForNewHosts", ColumnType.LONG, "host_alert_id"));
		addColumn(new ColumnMetaData("actionProfileIdForNewHosts", ColumnType.LONG, "host_action_id"));
		addColumn(new ColumnMetaData("alertOnNewVms", ColumnType.BOOLEAN, "alert_new_vms"));
		addColumn(new ColumnMetaData("alertProfileIdForNewVms", ColumnType.LONG, "vm_alert_id"));
		addColumn(new ColumnMetaData("actionProfileIdForNewVms", ColumnType.LONG, "vm_action_id"));
		addColumn(new ColumnMetaData("alertOnVmPoweredOn", ColumnType.BOOLEAN, "alert_vm_power_on"));
		addColumn(new ColumnMetaData("alertProfileIdVmPoweredOn", ColumnType.LONG, "vm_power_alert_id"));
		addColumn(new ColumnMetaData("actionProfileIdVmPoweredOn", ColumnType.LONG, "vm_power_action_id"));
		addColumn(new ColumnMetaData("licensingUseGroupId", ColumnType.LONG, "licensing_user_group_id"));
	}
	
	/**
	 * Adds entity_id as a long column, plus a foreign key from it to entity.entity_id named
	 * FKVIRTUALCENTERENTITY with index IDX_VIRTUAL_CENTER_ENTITY. The same column object is passed
	 * to both calls, so the constraint refers to the column that was added.
	 */
	private void addEntityIdColumn() {
		ColumnMetaData hostIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(hostIdColumn);
		ForeignKeyConstraint entityIdContraint = new ForeignKeyConstraint("FKVIRTUALCENTERENTITY",hostIdColumn, "entity", "entity_id", new IndexInfo("IDX_VIRTUAL_CENTER_ENTITY"));
		addForeignKeyConstraint(entityIdContraint);
	}

	/**
	 * Gives the loader a blank settings object for each row, with its booleans false and its ids
	 * and strings null until the row's values are set.
	 */
	@Override
	protected VirtualCenterSettings createRowObject() {
		return new VirtualCenterSettings();
	}

}
