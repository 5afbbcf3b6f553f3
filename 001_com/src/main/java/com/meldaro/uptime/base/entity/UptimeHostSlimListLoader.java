/*
 * Loads hosts from the entity table through UptimeHostMetaData, sorted by display_name, without
 * any related data filled in.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;

public class UptimeHostSlimListLoader extends InstanceListLoader<UptimeHost> {

    public UptimeHostSlimListLoader() {
        super(new UptimeHostMetaData());
    }

    @Override
    protected String getOrderByClause() {
		return "order by display_name";
	}
}
