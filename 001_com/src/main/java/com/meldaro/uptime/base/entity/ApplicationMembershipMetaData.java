/*
 * Describes the application_erdc_membership table for the generic persistence layer. It maps
 * ApplicationMembership fields to columns, sets the primary key, and declares foreign keys to
 * erdc_instance and entity with their indexes. createRowObject supplies an empty membership to
 * fill from each row.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ApplicationMembershipMetaData extends TableMetaData<ApplicationMembership> {

	public ApplicationMembershipMetaData() {
		setTableName("application_erdc_membership");
		
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "application_erdc_id"));
		
		// The column objects are held in locals because the foreign key constraints below refer to
		// these same instances.
		ColumnMetaData erdcInstanceColumn = new ColumnMetaData("erdcInstanceId", ColumnType.LONG, "erdc_instance_id");
		addColumn(erdcInstanceColumn);
		addColumn(new ColumnMetaData("hostcheck", ColumnType.BOOLEAN));
		
		ColumnMetaData entityColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityColumn);
		
		addForeignKeyConstraint(new ForeignKeyConstraint(
				"FKEE62CB1A7ACAEFF3", erdcInstanceColumn, "erdc_instance", "erdc_instance_id", new IndexInfo("IDX_008")));
		addForeignKeyConstraint(new ForeignKeyConstraint(
				"FKEE62CB1AC1903765", entityColumn, "entity", "entity_id", new IndexInfo("IDX_007")));
	}

	@Override
	protected ApplicationMembership createRowObject() {
		return new ApplicationMembership();
	}

}
