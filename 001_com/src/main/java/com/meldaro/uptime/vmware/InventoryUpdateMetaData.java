/*
 * Describes the virtual_inventory_update table for the database layer: a long primary key id, a
 * long entity id stored in entity_id, operation and value strings, and a timestamp date, with each
 * row read into an UpdateLogEntry.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class InventoryUpdateMetaData extends TableMetaData {

    public InventoryUpdateMetaData() {
        setTableName("virtual_inventory_update");

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
        addColumn(new ColumnMetaData("entityId", ColumnType.LONG, "entity_id"));
		
		addColumn(new ColumnMetaData("operation", ColumnType.STRING));
		addColumn(new ColumnMetaData("value", ColumnType.STRING, "value"));
        addColumn(new ColumnMetaData("timestamp", ColumnType.DATE));
	}
	
    @Override
	protected Object createRowObject() {
		// Returns a new entry on each call, so rows never share an object.
		return new UpdateLogEntry();
	}

}
