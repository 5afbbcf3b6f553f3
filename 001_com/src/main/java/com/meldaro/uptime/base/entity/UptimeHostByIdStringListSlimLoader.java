/*
 * Loads UptimeHost rows from the entity table whose entity_id is in a caller-supplied,
 * comma-separated id string. execute returns an empty list without querying when that string is
 * null or empty.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;

import java.util.ArrayList;
import java.util.List;

public class UptimeHostByIdStringListSlimLoader extends InstanceListLoader<UptimeHost> {
    private String visibleEntityIds;
    
    @Override
    public List<UptimeHost> execute() {
        if (visibleEntityIds == null || visibleEntityIds.length() == 0) {
            return new ArrayList<UptimeHost>();
        } else {
            return super.execute();
        }
    }

    public UptimeHostByIdStringListSlimLoader() {
        super(new EntityTable());
    }

    @Override
    protected String getWhereClause() {
        // The string goes into the IN list unchanged, so "3,7" yields "where entity_id in (3,7)".
        String clause = "where entity_id in (" + visibleEntityIds + ")";
        return clause;
    }

    public void setVisibleEntityIds(String entityIdList) {
        this.visibleEntityIds = entityIdList;
    }
}
