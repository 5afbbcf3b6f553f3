/*
 * Loads action profiles whose ids are in a given collection, without the populator pass that
 * ActionProfileLoader runs.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

public class ActionProfileSlimBulkLoader extends InstanceListLoader<ActionProfile> {

    private final Collection<Long> actionProfileId;

    public ActionProfileSlimBulkLoader(Collection<Long> actionProfileId) {
        super(new ActionProfileTable());
        this.actionProfileId = actionProfileId;
    }

    @Override
    protected String getWhereClause() {
        return " where " + SqlHelper.getInClauseFor(ActionProfileTable.name + "_id", actionProfileId);
    }
}
