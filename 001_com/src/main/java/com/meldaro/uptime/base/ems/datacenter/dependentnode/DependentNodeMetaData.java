/*
 * Maps dependent nodes to the dependent_node table. The mapping has an id primary key, text name,
 * description and hostname columns, and a boolean pingable column. It also maps a data center id
 * that has a foreign key to entity.entity_id, and the list loader filters on that column.
 */
package com.meldaro.uptime.base.ems.datacenter.dependentnode;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class DependentNodeMetaData extends TableMetaData<DependentNode> {

	public DependentNodeMetaData() {
		setTableName("dependent_node");
		setPrimaryKey(new ColumnMetaData("id"));
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		addColumn(new ColumnMetaData("description", ColumnType.STRING));
		addColumn(new ColumnMetaData("hostname", ColumnType.STRING));
		addColumn(new ColumnMetaData("pingable", ColumnType.BOOLEAN));
		
		// The data_center_id name given here is the column that
		// DependentNodeByDataCenterListLoader filters on.
		ColumnMetaData dataCenterId = new ColumnMetaData("dataCenterId", ColumnType.LONG, "data_center_id");
		addColumn(dataCenterId);
		ForeignKeyConstraint dataCenterIdFK = new ForeignKeyConstraint("FKDEPENDENTENTITY", dataCenterId, "entity", "entity_id", new IndexInfo("IDX_DEPENDENT_ENTITY_ID"));
		addForeignKeyConstraint(dataCenterIdFK);
	}
	
	@Override
	protected DependentNode createRowObject() {
		// Supplies empty row objects for loaders to fill from each result row.
		return new DependentNode();
	}
}
