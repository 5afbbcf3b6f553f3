/*
 * Describes the user_object_permission table, with one row per role and object permission that
 * holds four BOOLEAN flags and foreign keys to user_role and object_permission.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserObjectPermissionMetaData extends TableMetaData<UserObjectPermission> {

    public UserObjectPermissionMetaData() {
        setTableName("user_object_permission");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_permission_id"));
        // Properties view, add, edit and delete are stored in the columns canView, canAdd, canEdit
        // and canDelete.
        addColumn(new ColumnMetaData("view", ColumnType.BOOLEAN, "canView"));
        addColumn(new ColumnMetaData("add", ColumnType.BOOLEAN, "canAdd"));
        addColumn(new ColumnMetaData("edit", ColumnType.BOOLEAN, "canEdit"));
        addColumn(new ColumnMetaData("delete", ColumnType.BOOLEAN, "canDelete"));
        // Both id columns are kept in locals so the constraints below reference the same column
        // objects; user_role_id is also the column that UserRole and UserRolePermissionPopulator
        // filter on.
        ColumnMetaData userRoleId = new ColumnMetaData("userRoleId", ColumnType.LONG, "user_role_id");
        addColumn(userRoleId);
        ColumnMetaData permissionId = new ColumnMetaData("objectPermissionId", ColumnType.LONG, "permission_id");
        addColumn(permissionId);

        addForeignKeyConstraint(new ForeignKeyConstraint("FK8EB7E35B9503DA80", userRoleId, "user_role", "user_role_id", new IndexInfo("IDX_062")));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK8EB7E35BCE8DD388", permissionId, "object_permission", "permission_id", new IndexInfo("IDX_061")));
    }

    @Override
    protected UserObjectPermission createRowObject() {
        return new UserObjectPermission();
    }
}
