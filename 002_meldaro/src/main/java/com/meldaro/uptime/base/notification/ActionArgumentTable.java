/*
 * Describes the action_argument table for the mapping layer: an id key, a name column, and an
 * action_id column that references the action table, so each argument belongs to one action.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Shows arguments for a specific action.
 *
 */
public class ActionArgumentTable extends TableMetaData<ActionArgument> {

    public static final String name = "action_argument";

    public ActionArgumentTable() {
        setTableName(name);
        // The first argument names the object property and the third the database column, as with
        // actionId and action_id below.
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_argument_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        ColumnMetaData actionIdColumn = new ColumnMetaData("actionId", ColumnType.LONG, "action_id");
        addColumn(actionIdColumn);

        // Links actionId to action.action_id, with index info IDX_001 attached to the constraint.
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FKCD80AEA6624444D4",
                actionIdColumn,
                "action",
                "action_id",
                new IndexInfo("IDX_001")));
    }

    @Override
    protected ActionArgument createRowObject() {
        return new ActionArgument();
    }
}
