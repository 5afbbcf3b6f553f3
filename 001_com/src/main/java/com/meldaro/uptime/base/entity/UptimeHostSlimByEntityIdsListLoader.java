package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

/**
 * <p/>
 * A loader for the hosts with the given entity ids, using the slimmest representation of data possible. Orders by display_name.
 */
public class UptimeHostSlimByEntityIdsListLoader extends InstanceListLoader<UptimeHost> {
    private Collection<Long> entityIds;

    public UptimeHostSlimByEntityIdsListLoader() {
        super(new UptimeHostMetaData());
    }

    @Override
    protected String getOrderByClause() {
        // Order applies to display_name, so hosts with equal names keep whatever order the
        // database returns.
        return "order by display_name";
    }

    @Override
    protected String getWhereClause() {
        // An empty or null id collection depends on how SqlHelper builds the IN clause.
        return " where " + SqlHelper.getInClauseFor("entity_id", entityIds);
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
