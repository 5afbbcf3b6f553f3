/*
 * Maps the object_permission table to ObjectPermission rows. permission_id feeds the id property,
 * name keeps its own name, and friendly_name feeds friendlyName.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ObjectPermissionTable extends TableMetaData<ObjectPermission> {

    public static final String name = "object_permission";
    
    public ObjectPermissionTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "permission_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("friendlyName", ColumnType.STRING, "friendly_name"));
    }

    @Override
    protected ObjectPermission createRowObject() {
        return new ObjectPermission();
    }

}
