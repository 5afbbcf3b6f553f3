/*
 * Loads an application by id: a slim host load first, then, only when that host is an Application,
 * a populator using the same session fills in its memberships.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ApplicationLoader extends Loader<Application> {

    private Long id;

    @Override
    public Application load(Session session) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(id);
        UptimeHost host = loader.load(session);
        // A missing host or another host type returns null without running the membership query.
        if (host instanceof Application) {
            ApplicationMembershipPopulator populator = new ApplicationMembershipPopulator();
            populator.setSession(session);
            populator.populate((Application)host);
            return (Application)host;
        }
        return null;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
