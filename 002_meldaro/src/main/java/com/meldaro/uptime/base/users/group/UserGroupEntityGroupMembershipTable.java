/*
 * Describes the user_group_entity_groups join table: a user group id column and an entity group id
 * column, both LONG, each with a foreign key to its parent table, and the entity group key also
 * carries an index. Each createRowObject call returns a new UserGroupEntityGroupMembership.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupEntityGroupMembershipTable extends
		TableMetaData<UserGroupEntityGroupMembership> {

	public static final String name = "user_group_entity_groups";
	
	public UserGroupEntityGroupMembershipTable() {
		super();
		setTableName(name);

		ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
		addColumn(userGroupIdColumn);

		ColumnMetaData entityGroupIdColumn = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
		addColumn(entityGroupIdColumn);
		
		addForeignKeyConstraint(new ForeignKeyConstraint("FK51F4017C76569825", userGroupIdColumn, "user_group", "user_group_id"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FK51F4017CC208DFC2", entityGroupIdColumn, "entity_group", "entity_group_id", new IndexInfo("IDX_057")));
		
		// Marks the two columns as this table's join pair, user group side first, once both have
		// been added.
		setJoinTable(userGroupIdColumn, entityGroupIdColumn);
	}
	
	@Override
	protected UserGroupEntityGroupMembership createRowObject() {
		return new UserGroupEntityGroupMembership();
	}

}
