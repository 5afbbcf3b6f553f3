/*
 * Maps UserRole to the user_role table, with the id in user_role_id plus name, description and
 * immutable columns. Permission sets are not columns here. They live in the two link tables, whose
 * foreign keys point at this table's name.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Table metadata for user roles.
 *
 */
public class UserRoleTable extends TableMetaData<UserRole> {
	
	public static final String name = "user_role";

	public UserRoleTable() {
		this.setTableName(UserRoleTable.name);
		this.setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "user_role_id"));
		
		this.addColumn(new ColumnMetaData("name", ColumnType.STRING));
		this.addColumn(new ColumnMetaData("description", ColumnType.STRING));
		this.addColumn(new ColumnMetaData("immutable", ColumnType.BOOLEAN));
	}

	@Override
	protected UserRole createRowObject() {
		return new UserRole();
	}
}
