/*
 * Describes the net_device_config table: an id key, an entity_id column bound by a foreign key to
 * the entity table, contact and location text columns and two boolean columns, and creates an
 * empty NetworkDeviceConfig for each row read.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDeviceConfigTable extends TableMetaData<NetworkDeviceConfig> {
	
	public static final String  name = "net_device_config";
	
	public NetworkDeviceConfigTable() {
		setTableName(name);
		setPrimaryKey(new ColumnMetaData<Long>("id", ColumnType.LONG));
		addEntityIdColumn();
		addColumn(new ColumnMetaData<String>("sysContact", ColumnType.STRING, "sys_contact"));
		addColumn(new ColumnMetaData<String>("sysLocation", ColumnType.STRING, "sys_location"));
		// The boolean properties ifName and if64BitCounters are kept in columns has_ifname and
		// has_if64bitcounters.
		addColumn(new ColumnMetaData<Boolean>("ifName", ColumnType.BOOLEAN, "has_ifname"));
		addColumn(new ColumnMetaData<Boolean>("if64BitCounters", ColumnType.BOOLEAN, "has_if64bitcounters"));
	}

	private void addEntityIdColumn() {
		ColumnMetaData<Long> entityId = new ColumnMetaData<Long>("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityId);
		// The constraint ties entity_id to entity.entity_id and gives it its own named index.
		ForeignKeyConstraint constraint = new ForeignKeyConstraint(
				"FK_NET_DEV_CONF_ENTITY", entityId, "entity", "entity_id",
				new IndexInfo("IDX_NET_DEV_CONF_ENTITY"));
		addForeignKeyConstraint(constraint);
	}

	@Override
    protected NetworkDeviceConfig createRowObject() {
    	return new NetworkDeviceConfig();
    }
}
