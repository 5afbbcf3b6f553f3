/*
 * Maps ActionPermission onto the action_permission table: the primary key, two string columns, and
 * a factory for empty row objects that the loading code fills in.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionPermissionMetaData extends TableMetaData<ActionPermission> {

	public ActionPermissionMetaData() {
	    setTableName("action_permission");
	    // The third argument gives the column name for properties whose name differs, here
	    // permission_id for id.
	    setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "permission_id" ));
	    addColumn(new ColumnMetaData("name", ColumnType.STRING));
	    addColumn(new ColumnMetaData("friendlyName", ColumnType.STRING, "friendly_name"));
	}
	
    
	@Override
    protected ActionPermission createRowObject() {
	    return new ActionPermission();
	}
	


}
