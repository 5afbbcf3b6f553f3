/*
 * Maps UserRoleActionPermission rows to the user_role_action_permission link table, which pairs a
 * user role id with an action permission id. The table declares no primary key of its own. The
 * constructor adds the two columns and a foreign key for each, then marks the pair as join
 * columns. UserRole.save and delete find a role's links through user_role_id.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Join table linking user roles to their action permissions.
 * @see UserRoleActionPermission
 *
 */
public class UserRoleActionPermissionTable extends TableMetaData<UserRoleActionPermission> {

	public static final String name = "user_role_action_permission";
	
	public UserRoleActionPermissionTable() {
		this.setTableName(UserRoleActionPermissionTable.name);
		
		ColumnMetaData userRoleId = new ColumnMetaData("userRoleId", ColumnType.LONG, "user_role_id");
		this.addColumn(userRoleId);
		
		ColumnMetaData permissionId = new ColumnMetaData("permissionId", ColumnType.LONG, "permission_id");
		this.addColumn(permissionId);
		
		// The role constraint carries no IndexInfo, unlike the permission constraint below it.
		this.addForeignKeyConstraint(new ForeignKeyConstraint("FK1DA916E39503DA80", userRoleId, UserRoleTable.name, "user_role_id"));				
		this.addForeignKeyConstraint(new ForeignKeyConstraint("FK1DA916E33E1CA5BF", permissionId, "action_permission", "permission_id", new IndexInfo("IDX_063")));

		// Called after both columns exist, with the role column first and the permission column
		// second.
		this.setJoinTable(userRoleId, permissionId);
	}

	@Override
	protected UserRoleActionPermission createRowObject() {
		return new UserRoleActionPermission();
	}

}
