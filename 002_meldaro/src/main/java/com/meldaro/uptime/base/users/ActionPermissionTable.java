/*
 * Maps the action_permission table to ActionPermission objects: a long key and two string columns,
 * with new rows created through createRowObject.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionPermissionTable extends TableMetaData<ActionPermission> {
    public static final String name = "action_permission";

    public ActionPermissionTable() {
        setTableName(name);
        // The key property id is stored in permission_id, the column that
        // IsAdministratorByUserIdLoader joins on.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "permission_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("friendlyName", ColumnType.STRING, "friendly_name"));
    }

    @Override
    protected ActionPermission createRowObject() {
        return new ActionPermission();
    }
}
