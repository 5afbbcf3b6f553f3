/*
 * Finds a host by name through the generic by-name loader, then fills in the slim row with
 * UptimeHostPopulator using the same session.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class UptimeHostByNameLoader extends ByNameLoader<UptimeHost> {
    public UptimeHostByNameLoader() {
        super(new EntityTable());
    }
    
    @Override
    protected void populateObject(final Session session, UptimeHost slimHost) {
        UptimeHostPopulator populator = new UptimeHostPopulator();
        populator.setSession(session);
        populator.populate(slimHost);
    }
}
