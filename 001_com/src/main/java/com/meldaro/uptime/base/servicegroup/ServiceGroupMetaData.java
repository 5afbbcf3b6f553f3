/*
 * Maps the servicegroup table for the generic table layer: id as primary key, text name and
 * description, a boolean recursive flag and created and modified dates, with each row read into a
 * new ServiceGroup.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ServiceGroupMetaData extends TableMetaData<ServiceGroup> {
	
	public ServiceGroupMetaData() {
		setTableName("servicegroup");
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("name"));
		addColumn(new ColumnMetaData("description"));
		addColumn(new ColumnMetaData("recursive", ColumnType.BOOLEAN));
		addColumn(new ColumnMetaData("created", ColumnType.DATE));
		addColumn(new ColumnMetaData("modified", ColumnType.DATE));		
	}

	@Override
	protected ServiceGroup createRowObject() {
		return new ServiceGroup();
	}
}
