/*
 * Maps Action objects to the action table with an id key, a name column and a class-name column.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionMetaData extends TableMetaData<Action> {

	public ActionMetaData() {
		setTableName("action");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_id"));
		addColumn(new ColumnMetaData("name", ColumnType.STRING));
		// The classToRun field is stored in a column named class, not classToRun.
		addColumn(new ColumnMetaData("classToRun", ColumnType.STRING, "class"));
	}

	@Override
	protected Action createRowObject() {
		return new Action();
	}

}
