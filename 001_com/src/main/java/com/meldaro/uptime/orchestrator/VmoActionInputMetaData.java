/*
 * Describes the vmo_action_input table to the generic table mapper. Each row has an id primary
 * key, a vmo_action_id column tying it to its parent vmo_action row through a foreign key with its
 * own index, and string columns for name, value and type. createRowObject gives the mapper an
 * empty VmoActionInput to fill.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmoActionInputMetaData extends TableMetaData<VmoActionInput> {

    public VmoActionInputMetaData() {
	setTableName("vmo_action_input");

	setPrimaryKey(new ColumnMetaData("id"));

	// The property vmoActionId is stored in the column vmo_action_id, which is also the column the
	// foreign key and its index are built on.
	ColumnMetaData vmoActionId = new ColumnMetaData("vmoActionId", ColumnType.LONG, "vmo_action_id");
	addColumn(vmoActionId);
	ForeignKeyConstraint vmoActionFk = new ForeignKeyConstraint("FKVMOACTIONID", vmoActionId, "vmo_action", "id", new IndexInfo("IDX_VMO_ACTION_ID"));
	addForeignKeyConstraint(vmoActionFk);


	addColumn(new ColumnMetaData("name", ColumnType.STRING));
	addColumn(new ColumnMetaData("value", ColumnType.STRING));
	addColumn(new ColumnMetaData("type", ColumnType.STRING));
    }

    @Override
    protected VmoActionInput createRowObject() {
	return new VmoActionInput();
    }



}
