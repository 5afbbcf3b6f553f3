/*
 * Extends the parent's id-list filter so that only monitored hosts that are not data centers are
 * loaded.
 */
package com.meldaro.uptime.base.entity;

public class UptimeHostMonitoredByIdStringListLoader extends UptimeHostByIdStringListSlimLoader {

    @Override
    protected String getWhereClause() {
        return super.getWhereClause() + " and entity_type_id <> "
            + EntityTypes.SystemType.DataCenter.id + " and monitored = 1";
    }
}
