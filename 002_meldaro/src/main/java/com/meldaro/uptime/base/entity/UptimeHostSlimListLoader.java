/*
 * Loads entity rows through the generic list loader, with an ordering by display name added.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;

public class UptimeHostSlimListLoader extends InstanceListLoader<UptimeHost> {
	public UptimeHostSlimListLoader() {
		super(new EntityTable());
	}
	
	@Override
	protected String getOrderByClause() {
		return "order by display_name";
	}

}
