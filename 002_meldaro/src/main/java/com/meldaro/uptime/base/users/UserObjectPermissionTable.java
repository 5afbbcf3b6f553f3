/*
 * Describes how UserObjectPermission rows map to the user_object_permission table. Each row has a
 * long primary key, four boolean flag columns and two long foreign keys. One foreign key ties the
 * row to a user role and the other to an object permission. The constructor builds the whole
 * mapping, and createRowObject supplies the empty instance that the base class fills from a row.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Table metadata for the object permissions granted to a user role.
 * @see UserObjectPermission
 *
 */
public class UserObjectPermissionTable extends TableMetaData<UserObjectPermission> {

    public static final String name = "user_object_permission";

    public UserObjectPermissionTable() {
        this.setTableName(UserObjectPermissionTable.name);
        // The property id is stored in column user_permission_id. UserRole.save nulls this id on
        // every object permission before writing it.
        this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_permission_id"));

        this.addColumn(new ColumnMetaData("view", ColumnType.BOOLEAN, "canView"));
        this.addColumn(new ColumnMetaData("add", ColumnType.BOOLEAN, "canAdd"));
        this.addColumn(new ColumnMetaData("edit", ColumnType.BOOLEAN, "canEdit"));
        this.addColumn(new ColumnMetaData("delete", ColumnType.BOOLEAN, "canDelete"));

        ColumnMetaData userRoleId = new ColumnMetaData("userRoleId", ColumnType.LONG, "user_role_id");
        this.addColumn(userRoleId);

        ColumnMetaData permissionId = new ColumnMetaData("objectPermissionId", ColumnType.LONG, "permission_id");
        this.addColumn(permissionId);

        // Both foreign key columns are declared above as locals because each constraint must
        // reference the same column object. The role target is taken from UserRoleTable.name, so
        // the constraint follows that constant.
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FK8EB7E35B9503DA80", userRoleId, UserRoleTable.name, "user_role_id", new IndexInfo("IDX_062")));
        this.addForeignKeyConstraint(new ForeignKeyConstraint("FK8EB7E35BCE8DD388", permissionId, "object_permission", "permission_id", new IndexInfo("IDX_061")));
    }

    @Override
    protected UserObjectPermission createRowObject() {
        return new UserObjectPermission();
    }
}
