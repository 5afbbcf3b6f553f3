/*
 * Describes the action_profile table: an id key, a name, notification start and end as integers,
 * and a vmo_action_id column that references vmo_action.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ActionProfileTable extends TableMetaData<ActionProfile> {

    public static final String name = "action_profile";

    public ActionProfileTable() {
        setTableName(name);

        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "action_profile_id"));
        addColumn(new ColumnMetaData("name", ColumnType.STRING));
        addColumn(new ColumnMetaData("notificationStart", ColumnType.INTEGER, "notification_start"));
        addColumn(new ColumnMetaData("notificationEnd", ColumnType.INTEGER, "notification_end"));
        // Only the workflow's id is stored here; ActionProfile keeps it in vmoActionId, separate
        // from the VmoAction object it runs.
        ColumnMetaData vmoActionColumn = new ColumnMetaData("vmoActionId", ColumnType.LONG, "vmo_action_id");
        addColumn(vmoActionColumn);

        // References vmo_action.id rather than a table-named id column, and carries index info
        // IDX_AP_VMO_ACTION_ID.
        ForeignKeyConstraint configurationIdFK = new ForeignKeyConstraint(
                "FKAPVMOACTIONID",
                vmoActionColumn,
                "vmo_action",
                "id",
                new IndexInfo("IDX_AP_VMO_ACTION_ID"));

        addForeignKeyConstraint(configurationIdFK);
    }

    @Override
    protected ActionProfile createRowObject() {
        return new ActionProfile();
    }
}
