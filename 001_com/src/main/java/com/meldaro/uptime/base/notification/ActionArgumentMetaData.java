/*
 * Maps ActionArgument objects to the action_argument table and links each argument to its parent
 * action through a foreign key.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionArgumentMetaData extends TableMetaData<ActionArgument> {

	public ActionArgumentMetaData() {
		setTableName("action_argument");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_argument_id"));
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		// The same column object is added as a column and then used as the source of the foreign
		// key, which points at action.action_id with index IDX_001.
		ColumnMetaData actionId = new ColumnMetaData("actionId", ColumnType.LONG, "action_id");
		addColumn(actionId);
		addForeignKeyConstraint(new ForeignKeyConstraint("FKCD80AEA6624444D4", actionId, "action", "action_id",
				new IndexInfo("IDX_001")));
	}
	
	@Override
	protected ActionArgument createRowObject() {
		return new ActionArgument();
	}

}
