/*
 * Describes the user_group_entity_membership join table, which links user groups to individual
 * entities: two LONG id columns, each under a foreign key, with an index on the entity side. Each
 * createRowObject call returns a new UserGroupEntityMembership.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class UserGroupEntityMembershipTable extends
		TableMetaData<UserGroupEntityMembership> {

	public static final String name = "user_group_entity_membership";
	
	public UserGroupEntityMembershipTable() {
		super();
		setTableName(name);

		ColumnMetaData userGroupIdColumn = new ColumnMetaData("userGroupId", ColumnType.LONG, "user_group_id");
		addColumn(userGroupIdColumn);

		ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityIdColumn);
		
		addForeignKeyConstraint(new ForeignKeyConstraint("FKAFA79B7E76569825", userGroupIdColumn, "user_group", "user_group_id"));
		// Points at the entity table, so an entity id stored here must exist there; the user group
		// key above is given no index.
		addForeignKeyConstraint(new ForeignKeyConstraint("FKAFA79B7ECFAF81C9", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_058")));
		
		setJoinTable(userGroupIdColumn, entityIdColumn);
	}
	
	@Override
	protected UserGroupEntityMembership createRowObject() {
		return new UserGroupEntityMembership();
	}

}
