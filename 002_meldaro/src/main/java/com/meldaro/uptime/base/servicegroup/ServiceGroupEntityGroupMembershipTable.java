/*
 * Describes the servicegroup_entity_groups join table, which pairs a service group id with an
 * entity group id. Its foreign keys point to servicegroup.id and entity_group.entity_group_id,
 * with an index on the entity group column. createRowObject supplies the empty row that loaders
 * fill.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupEntityGroupMembershipTable extends TableMetaData< ServiceGroupEntityGroupMembership > {
	/**
	 * ServiceGroupDeletingSaver uses this name to clear a group's entity group rows before
	 * rewriting them.
	 */
	public final static String name = "servicegroup_entity_groups";
	
	public ServiceGroupEntityGroupMembershipTable() {
		setTableName( name );
	
		ColumnMetaData serviceGroupIdColumn = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
		addColumn(serviceGroupIdColumn);
	
		ColumnMetaData elementGroupId = new ColumnMetaData("entityGroupId", ColumnType.LONG, "entity_group_id");
		addColumn(elementGroupId);
	
		addForeignKeyConstraint(new ForeignKeyConstraint("FKELEMENTGROUPSGID", serviceGroupIdColumn, "servicegroup", "id"));
		addForeignKeyConstraint(new ForeignKeyConstraint("FKSGELEMENTGROUPID", elementGroupId, "entity_group", "entity_group_id", new IndexInfo("IDX_SGENTITYGROUPID")));
	
		setJoinTable(serviceGroupIdColumn, elementGroupId);
	}
	
	@Override
	protected ServiceGroupEntityGroupMembership createRowObject() {
		return new ServiceGroupEntityGroupMembership();
	}
}
