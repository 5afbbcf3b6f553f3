/*
 * Describes the flattened_topology table to the database layer. It has an id primary key, and
 * child and ancestor id columns stored as child_entity_id and ancestor_entity_id. Each of those
 * columns has a foreign key to entity.entity_id, and FlattenedTopologyRelation serves as the row
 * type.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class FlattenedTopologyTable extends TableMetaData<FlattenedTopologyRelation> {

	public static final String name = "flattened_topology";

	public FlattenedTopologyTable() {
		setTableName(name);
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		
		// These column names match the ones FlattenedTopologyByEntityLoader uses in its
		// hand-written SQL, so renaming either one here means changing that query too.
		ColumnMetaData child =  new ColumnMetaData("childId", ColumnType.LONG, "child_entity_id");
		ColumnMetaData ancestor =  new ColumnMetaData("ancestorId", ColumnType.LONG, "ancestor_entity_id");
		
		addColumn(child);
		addColumn(ancestor);
		
		addForeignKeyConstraint(new ForeignKeyConstraint("FK419A9D8B780D1A5D", ancestor, "entity", "entity_id", new IndexInfo("IDX_037")));
		addForeignKeyConstraint(new ForeignKeyConstraint("FK419A9D8B34E9BE66", child, "entity", "entity_id", new IndexInfo("IDX_038")));
	}

	@Override
	protected FlattenedTopologyRelation createRowObject() {
		// A new relation object is returned on each call.
		return new FlattenedTopologyRelation(); 
	}
}
