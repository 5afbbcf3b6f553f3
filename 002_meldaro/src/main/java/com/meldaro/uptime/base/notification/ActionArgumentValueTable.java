/*
 * Describes the action_argument_value table, which stores a value for one action argument on
 * behalf of one action profile. Its two reference columns point at action_profile and
 * action_argument, and each foreign key carries its own index info.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Values for a notification action associated with a profile.
 * 
 */
public class ActionArgumentValueTable extends TableMetaData<ActionArgumentValue> {

    public static final String name = "action_argument_value";

    public ActionArgumentValueTable() {
        setTableName(name);

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_argument_value_id"));
        addColumn(new ColumnMetaData("value", ColumnType.STRING));

        // Maps the actionArgumentId property to action_argument_id; the second foreign key below
        // references this column.
        ColumnMetaData actionArgumentValueId = new ColumnMetaData("actionArgumentId", ColumnType.LONG,
                "action_argument_id");
        addColumn(actionArgumentValueId);

        // The profileId property is stored in action_profile_id, tying each value to one action
        // profile.
        ColumnMetaData actionProfileIdColumn = new ColumnMetaData("profileId", ColumnType.LONG, "action_profile_id");
        addColumn(actionProfileIdColumn);

        // The profile link uses IDX_002 and the argument link uses IDX_003.
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FK1FD98E988FEBDF93",
                actionProfileIdColumn,
                "action_profile",
                "action_profile_id",
                new IndexInfo("IDX_002")));
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FK1FD98E98CD63B141",
                actionArgumentValueId,
                "action_argument",
                "action_argument_id",
                new IndexInfo("IDX_003")));
    }

    @Override
    protected ActionArgumentValue createRowObject() {
        return new ActionArgumentValue();
    }
}
