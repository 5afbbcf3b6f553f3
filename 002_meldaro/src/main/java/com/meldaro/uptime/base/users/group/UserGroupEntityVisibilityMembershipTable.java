/*
 * Describes user_group_entity_visibility, the join table for a user group's visible entities: it
 * has the same two LONG columns and foreign keys as the entity membership table, in a separate
 * table with its own index. Each createRowObject call returns a new
 * UserGroupVisibleEntityMembership.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupEntityVisibilityMembershipTable extends
		TableMetaData<UserGroupVisibleEntityMembership> {

	public static final String name = "user_group_entity_visibility";
	
	public UserGroupEntityVisibilityMembershipTable() {
		super();
		setTableName(name);

		ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
		addColumn(userGroupIdColumn);

		ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityIdColumn);
		
		addForeignKeyConstraint(new ForeignKeyConstraint("FK734076BA76569825", userGroupIdColumn, "user_group", "user_group_id"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FK734076BACFAF81C9", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_059")));
		
		// Registered as a join table over user group and entity ids after both columns exist,
		// matching the plain membership table's layout.
		setJoinTable(userGroupIdColumn, entityIdColumn);
	}
	
	@Override
	protected UserGroupVisibleEntityMembership createRowObject() {
		return new UserGroupVisibleEntityMembership();
	}

}
