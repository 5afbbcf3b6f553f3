/*
 * Narrows the parent's where clause to monitored entities whose type is not the data-center system
 * type.
 */
package com.meldaro.uptime.base.entity;

public class UptimeHostMonitoredByIdStringListLoader extends UptimeHostByIdListSlimLoader {

    @Override
    protected String getWhereClause() {
        return super.getWhereClause()
                + " and entity_type_id <> " + EntityTypes.SystemType.DataCenter.id
                + " and monitored = " + 1;
    }
}
