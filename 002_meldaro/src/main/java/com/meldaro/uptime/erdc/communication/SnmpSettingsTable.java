/*
 * Describes the snmp_settings table for the database layer. Each column pairs a SnmpSettings
 * property name with its column name, an entity_id foreign key ties rows to the entity table, and
 * createRowObject supplies the blank object that a row is read into. Enum and password columns map
 * to the string-form properties, so enums are stored by constant name and passwords as ciphertext.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class SnmpSettingsTable extends TableMetaData<SnmpSettings> {
	public static final String name = "snmp_settings";
	
	public SnmpSettingsTable() {
		super();
		
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		addEntityIdColumn();
		// Maps through versionString rather than version, so the column holds "v2" or "v3", and
		// reading it back goes through Version.valueOf.
		addColumn(new ColumnMetaData("versionString", ColumnType.STRING, "version"));
		addColumn(new ColumnMetaData("port", ColumnType.INTEGER));
		addColumn(new ColumnMetaData("readCommunity", ColumnType.STRING, "read_community"));
		addColumn(new ColumnMetaData("authUsername", ColumnType.STRING, "auth_username"));
		// Uses encryptedAuthPassword rather than authPassword, so the column never receives the
		// decrypted value; privacy_password below works the same way.
		addColumn(new ColumnMetaData("encryptedAuthPassword", ColumnType.STRING, "auth_password"));
		addColumn(new ColumnMetaData("authTypeString", ColumnType.STRING, "auth_type"));
		addColumn(new ColumnMetaData("encryptedPrivacyPassword", ColumnType.STRING, "privacy_password"));
		addColumn(new ColumnMetaData("privacyTypeString", ColumnType.STRING, "privacy_type"));
		addColumn(new ColumnMetaData("useGlobalSettings", ColumnType.BOOLEAN, "use_global_settings"));
	}
	
	private void addEntityIdColumn() {
		ColumnMetaData entityId = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityId);

		// Links entity_id to entity.entity_id and names the index that backs the key.
		ForeignKeyConstraint constraint = new ForeignKeyConstraint(
				"FK_SNMP_SETTINGS_ENTITY", entityId, "entity", "entity_id", new IndexInfo("IDX_SNMP_SETTINGS_ENTITY"));
		addForeignKeyConstraint(constraint);
	}

	@Override
	protected SnmpSettings createRowObject() {
		return new SnmpSettings();
	}
}
