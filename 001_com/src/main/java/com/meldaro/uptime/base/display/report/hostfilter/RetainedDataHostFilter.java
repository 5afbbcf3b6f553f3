/*
 * Keeps hosts whose id is in the set of entities with retained parameters. The set is loaded once
 * per filtering run in preAcceptHook.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.display.report.servicemetrics.RetainedParameterCountByEntitiesLoader;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.Set;

public class RetainedDataHostFilter extends HostFilter {

    private Set<Long> entitiesWithRetained;

    @Override
    protected void preAcceptHook() {
        RetainedParameterCountByEntitiesLoader loader = new RetainedParameterCountByEntitiesLoader();
        entitiesWithRetained = loader.execute();
    }

    @Override
    public boolean accept(UptimeHost t) {
        // The set is null until the hook runs, so accept works only when called through
        // getAcceptedSubset.
        return entitiesWithRetained.contains(t.getHostId());
    }
   
}
