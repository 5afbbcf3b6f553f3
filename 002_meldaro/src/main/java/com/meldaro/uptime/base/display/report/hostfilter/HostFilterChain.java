/*
 * Combines two or more filters with logical AND, asking them in constructor order and stopping at
 * the first one that refuses the host.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableList.Builder;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.List;

public class HostFilterChain extends HostFilter {

    private final List<HostFilter> filters;

    public HostFilterChain(HostFilter filter1, HostFilter filter2, HostFilter... more) {
        Builder<HostFilter> builder = ImmutableList.<HostFilter> builder();
        builder.add(filter1).add(filter2).add(more);
        filters = builder.build();
    }

    @Override
    protected boolean accept(UptimeHost host) {
        // Calls each member's accept directly, so the chain does not run a member's own
        // preAcceptHook.
        for(HostFilter filter : filters) {
            if (!filter.accept(host)) {
                return false;
            }
        }
        return true;
    }

}
