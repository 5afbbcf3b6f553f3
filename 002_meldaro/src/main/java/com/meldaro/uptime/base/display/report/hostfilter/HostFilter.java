package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses define accept; callers go through the final entry points so that preAcceptHook always
 * runs first.
 */
public abstract class HostFilter {

    protected abstract boolean accept(UptimeHost host);
    
    public final List<UptimeHost> getAcceptedSubset(Iterable<UptimeHost> hosts) {
        // Runs once per call, before any host is tested. An empty input still triggers the hook.
        preAcceptHook();
        List<UptimeHost> result = new ArrayList<UptimeHost>();
        for (UptimeHost host : hosts) {
            if (accept(host)) {
                result.add(host);
            }
        }
        return result;
    }

    public final boolean acceptSingleElement(UptimeHost host) {
        preAcceptHook();
        return accept(host);
    }

    /**
     * Hook for running code before filtering a collection.<br\>
     * Useful for "long operations" that should only run once.
     */
    protected void preAcceptHook() {
    }

}
