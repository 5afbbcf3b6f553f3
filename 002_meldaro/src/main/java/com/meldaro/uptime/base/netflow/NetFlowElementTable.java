/*
 * Describes the netflow_element table for the database layer: a long id primary key, an entity_id
 * column, and a foreign key from that column to entity.entity_id backed by its own index. It
 * creates an empty NetFlowElement for each row that is read.
 */
package com.meldaro.uptime.base.netflow;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class NetFlowElementTable extends TableMetaData<NetFlowElement> {
	public static final String name = "netflow_element";

	public NetFlowElementTable() {
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));

		ColumnMetaData entityIdColumn = new ColumnMetaData("entityId", ColumnType.LONG, "entity_id");
		addColumn(entityIdColumn);

		// The constraint reuses the column object added just above, so the column and the key
		// always refer to the same definition.
		ForeignKeyConstraint foreignKeyConstraint = new ForeignKeyConstraint("FKNETFLOWENTITYID", entityIdColumn, "entity", "entity_id", new IndexInfo("IDX_NETFLOW_ENTITY_ID"));
		addForeignKeyConstraint(foreignKeyConstraint);
	}

	@Override
	protected NetFlowElement createRowObject() {
		return new NetFlowElement();
	}
}
