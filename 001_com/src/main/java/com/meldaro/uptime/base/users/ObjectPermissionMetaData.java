/*
 * Maps the object_permission table to ObjectPermission objects, with id read from permission_id,
 * name, and friendlyName read from friendly_name; createRowObject supplies an empty object for
 * each row.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ObjectPermissionMetaData extends TableMetaData<ObjectPermission> {

    public ObjectPermissionMetaData() {
        setTableName("object_permission");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "permission_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("friendlyName", ColumnType.STRING, "friendly_name"));
    }

    protected ObjectPermission createRowObject() {
        return new ObjectPermission();
    }

}
