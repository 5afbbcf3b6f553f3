/*
 * Maps VmoAction objects to the vmo_action table, with id as primary key and the workflow id and
 * name in their own columns. An action's inputs are not columns here; they are vmo_action_input
 * rows pointing back at this id.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmoActionMetaData extends TableMetaData<VmoAction> {

    public VmoActionMetaData() {
	setTableName("vmo_action");

	setPrimaryKey(new ColumnMetaData("id"));
	
	addColumn(new ColumnMetaData("workflowId", ColumnType.STRING, "workflow_id"));
	addColumn(new ColumnMetaData("workflowName", ColumnType.STRING, "workflow_name"));
    }

    @Override
    protected VmoAction createRowObject() {
	return new VmoAction();
    }
}
