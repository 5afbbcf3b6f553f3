/*
 * Loads every service group slim through ServiceGroupMetaData, sorted alphabetically by name.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.InstanceListLoader;

public class ServiceGroupSlimListLoader extends InstanceListLoader<ServiceGroup> {
	public ServiceGroupSlimListLoader() {
		super(new ServiceGroupMetaData());
	}

	@Override
	protected String getOrderByClause() {
		return "order by name";
	}
}
