/*
 * Describes the net_device_port_config table, one row per port: an id key, an entity_id foreign
 * key to the entity table, and the port's index, name, type, admin status, speed and physical
 * address. It also creates the empty NetworkDevicePortConfig that each row read is filled into.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetworkDevicePortConfigTable extends TableMetaData<NetworkDevicePortConfig> {

	public static final String  name = "net_device_port_config";
	
	public NetworkDevicePortConfigTable(){
		setTableName(name);
		setPrimaryKey(new ColumnMetaData<Long>("id", ColumnType.LONG));
		addEntityIdColumn();
		addColumn(new ColumnMetaData<Long>("ifIndex", ColumnType.LONG, "if_index"));
		addColumn(new ColumnMetaData<String>("ifName", ColumnType.STRING, "if_name"));
		// ifType is stored as LONG, matching the long that NetworkDeviceConfiguration.addPort
		// narrows from a BigInteger.
		addColumn(new ColumnMetaData<Long>("ifType", ColumnType.LONG, "if_type"));
		addColumn(new ColumnMetaData<Long>("ifAdminStatus", ColumnType.LONG, "if_admin_status"));
		addColumn(new ColumnMetaData<Long>("ifSpeed", ColumnType.LONG, "if_speed"));
		addColumn(new ColumnMetaData<String>("ifPhysAddress", ColumnType.STRING, "if_phys_address"));
	}
	
	private void addEntityIdColumn() {
		ColumnMetaData<Long> entityId = new ColumnMetaData<Long>("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityId);
		// entity_id is the column NetworkDeviceConfiguration bulk-deletes on and
		// NetworkDevicePortsByEntityIdLoader filters on.
		ForeignKeyConstraint constraint = new ForeignKeyConstraint(
				"FK_NET_DEV_PORT_CONF_ENTITY", entityId, "entity", "entity_id",
				new IndexInfo("IDX_NET_DEV_PORT_CONF_ENTITY"));
		addForeignKeyConstraint(constraint);
	}
	
	@Override
	protected NetworkDevicePortConfig createRowObject() {
		return new NetworkDevicePortConfig();
	}

}
