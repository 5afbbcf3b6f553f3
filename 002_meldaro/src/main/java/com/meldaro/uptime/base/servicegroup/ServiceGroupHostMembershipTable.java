/*
 * Describes the servicegroup_hosts join table, which pairs a service group id with a host id. The
 * host column refers to entity.entity_id rather than to a host table, and it carries an index.
 * Both foreign keys are declared alongside their columns, and setJoinTable marks the two columns
 * as the linking pair.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupHostMembershipTable extends TableMetaData<ServiceGroupHostMembership> {
	/**
	 * ServiceGroupDeletingSaver passes this name to its cascading delete, so renaming the table
	 * here also changes which table that delete targets.
	 */
	public final static String name = "servicegroup_hosts";
	
	public ServiceGroupHostMembershipTable(){
		setTableName(ServiceGroupHostMembershipTable.name);

		// The first argument matches the serviceGroupId getter and setter of
		// ServiceGroupHostMembership, and the third is the database column name.
		ColumnMetaData serviceGroupIdMetaData = new ColumnMetaData("serviceGroupId", ColumnType.LONG, "servicegroup_id");
		addColumn(serviceGroupIdMetaData);

		ForeignKeyConstraint serviceGroupFK = new ForeignKeyConstraint("FK2970643649478315",
				serviceGroupIdMetaData, "servicegroup", "id");
		addForeignKeyConstraint(serviceGroupFK);
		
		ColumnMetaData hostIdMetaData = new ColumnMetaData("hostId", ColumnType.LONG, "host_id");
		addColumn(hostIdMetaData);
		
		ForeignKeyConstraint hostFK = new ForeignKeyConstraint("FK297064363D505DE4",
				hostIdMetaData, "entity", "entity_id", new IndexInfo("IDX_044"));
		addForeignKeyConstraint(hostFK);

		setJoinTable(serviceGroupIdMetaData,hostIdMetaData);
	}	
	
	@Override
	 protected ServiceGroupHostMembership createRowObject() {
		return new ServiceGroupHostMembership();
	}

}
