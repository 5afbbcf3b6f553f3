/*
 * Loads an UptimeHost by name through ByNameLoader with UptimeHostMetaData, then fills in the
 * loaded slim host with UptimeHostPopulator on the same session.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.Session;

public class UptimeHostByNameLoader extends ByNameLoader<UptimeHost> {

    public UptimeHostByNameLoader() {
        super(new UptimeHostMetaData());
    }

    @Override
    protected void populateObject(Session session, UptimeHost slimHost) {
        UptimeHostPopulator populator = new UptimeHostPopulator();
        populator.setSession(session);
        populator.populate(slimHost);
    }
}
