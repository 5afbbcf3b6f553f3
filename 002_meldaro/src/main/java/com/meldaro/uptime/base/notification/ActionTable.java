/*
 * Describes the action table: an id key, a name, and the class column.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * An action class to associate to an event.
 *
 */
public class ActionTable extends TableMetaData<Action> {

    public static final String name = "action";

    public ActionTable() {
        setTableName(name);
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        // The classToRun property is stored in a column named class; ActionProfile.runAction loads
        // this value with Class.forName, so it must be a fully qualified class name.
        addColumn(new ColumnMetaData("classToRun", ColumnType.STRING, "class"));
    }

    @Override
    protected Action createRowObject() {
        return new Action();
    }
}
