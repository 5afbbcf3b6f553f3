/*
 * Reads only the alert profiles whose ids are given, using an IN clause on alert_profile_id.
 * Unlike the other loaders it runs no AlertProfilePopulator, so delivery profiles and notification
 * groups stay empty.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

public class AlertProfileSlimBulkLoader extends InstanceListLoader<AlertProfile> {
    private final Collection<Long> alertProfileIds;

    public AlertProfileSlimBulkLoader(final Collection<Long> alertProfileIds) {
        super(new AlertProfileTable());
        this.alertProfileIds = alertProfileIds;
    }

    @Override
    protected String getWhereClause() {
        return " where " + SqlHelper.getInClauseFor("alert_profile_id", alertProfileIds);
    }
}
