/*
 * Describes the action_profile_membership join table linking action profiles to actions. It has no
 * primary key of its own; each row pairs an action_profile_id with an action_id, both declared as
 * foreign keys, and setJoinTable marks the two columns as the pair.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

/**
 * Shows which actions are in which profiles.
 *
 */
public class ActionProfileMembershipTable extends TableMetaData<ActionProfileMembership> {

    public static final String name = "action_profile_membership";

    public ActionProfileMembershipTable() {
        setTableName(name);

        ColumnMetaData actionProfileIdColumn = new ColumnMetaData("actionProfileId", ColumnType.LONG, "action_profile_id");
        addColumn(actionProfileIdColumn);

        ColumnMetaData actionIdColumn = new ColumnMetaData("actionId", ColumnType.LONG, "action_id");
        addColumn(actionIdColumn);

        // Unlike the action link below, this constraint is declared without index info.
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FK6AC520D58FEBDF93",
                actionProfileIdColumn,
                "action_profile",
                "action_profile_id"));
        addForeignKeyConstraint(new ForeignKeyConstraint(
                "FK6AC520D5624444D4",
                actionIdColumn,
                "action",
                "action_id",
                new IndexInfo("IDX_004")));
        // Called last, after both columns exist, with the profile column first and the action
        // column second.
        setJoinTable(actionProfileIdColumn, actionIdColumn);
    }

    @Override
    protected ActionProfileMembership createRowObject() {
        return new ActionProfileMembership();
    }
}
