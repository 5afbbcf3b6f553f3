/*
 * Loads EntityTable rows whose entity_id is in a list that must be passed to setEntityIds first;
 * SqlHelper builds the IN clause from that list.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

/**
 * Loads a list of slim UptimeHosts from a list of ids
 */
public class UptimeHostByIdListSlimLoader extends InstanceListLoader<UptimeHost> {

    private Collection<Long> entityIds;

    public UptimeHostByIdListSlimLoader() {
        super(new EntityTable());
    }

    @Override
    protected String getWhereClause() {
        // The clause is built from whatever list is set when loading runs, so setEntityIds must be
        // called before that.
        return "where " + SqlHelper.getInClauseFor("entity_id", entityIds);
    }

    public void setEntityIds(Collection<Long> entityIdList) {
        this.entityIds = entityIdList;
    }
}
