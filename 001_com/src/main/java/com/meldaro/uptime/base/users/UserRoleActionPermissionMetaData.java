/*
 * Describes the user_role_action_permission join table, which links roles to action permissions
 * through two LONG columns and sets no primary key.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserRoleActionPermissionMetaData extends TableMetaData<UserRoleActionPermission> {

    public UserRoleActionPermissionMetaData() {
        setTableName("user_role_action_permission");
        ColumnMetaData userRoleId = new ColumnMetaData("userRoleId", ColumnType.LONG, "user_role_id");
        addColumn(userRoleId);
        ColumnMetaData permissionId = new ColumnMetaData("permissionId", ColumnType.LONG, "permission_id");
        addColumn(permissionId);

        // This constraint has no IndexInfo, unlike the permission constraint below.
        addForeignKeyConstraint(new ForeignKeyConstraint("FK1DA916E39503DA80", userRoleId, "user_role", "user_role_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint("FK1DA916E33E1CA5BF", permissionId, "action_permission", "permission_id", new IndexInfo("IDX_063")));
        // Registers the two columns as the join-table pair in place of a primary key;
        // UserRole.save inserts and deletes rows of this table by user_role_id.
        setJoinTable(userRoleId, permissionId);
    }

    @Override
    protected UserRoleActionPermission createRowObject() {
        return new UserRoleActionPermission();
    }
}
