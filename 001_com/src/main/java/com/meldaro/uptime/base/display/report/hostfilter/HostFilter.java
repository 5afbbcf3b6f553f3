/*
 * Base class for report host filters. getAcceptedSubset calls preAcceptHook once, then tests each
 * host with accept and returns a new list of the accepted hosts in input order. Subclasses that
 * build lookup state in the hook rely on this order, because their accept reads that state.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.ArrayList;
import java.util.List;

public abstract class HostFilter {

    /**
     * Package-private, so only classes in this package can implement it.
     */
    abstract boolean accept(UptimeHost host);

    /**
     * Final so callers cannot skip the hook before accept runs.
     */
    public final List<UptimeHost> getAcceptedSubset(Iterable<UptimeHost> hosts) {
        preAcceptHook();
        List<UptimeHost> result = new ArrayList<UptimeHost>();
        for (UptimeHost host : hosts) {
            if (accept(host)) {
                result.add(host);
            }
        }
        return result;
    }

    // Runs once before the hosts are filtered; subclasses load lookup data here.
    protected void preAcceptHook() {
    }
}
