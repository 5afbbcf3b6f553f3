/*
 * Describes the user_role table, mapping a UserRole's id, name, description and immutable flag.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserRoleMetaData extends TableMetaData<UserRole> {

    public UserRoleMetaData() {
        setTableName("user_role");
        // Column user_role_id is the target of the role foreign keys declared in UserMetaData,
        // UserObjectPermissionMetaData and UserRoleActionPermissionMetaData.
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_role_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("description", ColumnType.STRING));
        addColumn(new ColumnMetaData("immutable", ColumnType.BOOLEAN));
    }

    @Override
    protected UserRole createRowObject() {
        return new UserRole();
    }

}
