/*
 * Keeps hosts for which EntityHasWebSphereLoader, given the host's id, returns true. A new loader
 * is built and executed for every host tested.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.display.report.EntityHasWebSphereLoader;
import com.meldaro.uptime.base.entity.UptimeHost;

public class WebSphereHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        return hasWebSphereService(t);
    }

    private boolean hasWebSphereService(UptimeHost t) {
        EntityHasWebSphereLoader typeLoader = new EntityHasWebSphereLoader();
        typeLoader.setEntityId(t.getHostId());
        return typeLoader.execute();
    }
}
