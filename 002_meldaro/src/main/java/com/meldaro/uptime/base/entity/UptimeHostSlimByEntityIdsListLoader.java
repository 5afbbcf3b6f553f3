/*
 * Loads entity rows whose ids are in a caller-supplied collection, ordered by display name.
 * setEntityIds must be called before loading, because the where clause is built from that field.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.SqlHelper;

import java.util.Collection;

public class UptimeHostSlimByEntityIdsListLoader extends InstanceListLoader<UptimeHost> {
	private Collection<Long> entityIds;
	
	public UptimeHostSlimByEntityIdsListLoader() {
		super(new EntityTable());
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by display_name";
	}
	
	@Override
    protected String getWhereClause() {
        // SqlHelper turns the ids into an IN condition on entity_id.
        return " where " + SqlHelper.getInClauseFor("entity_id", entityIds);
    }

	public void setEntityIds(Collection<Long> entityIds) {
		this.entityIds = entityIds;
	}

}
