/*
 * Accepts only hosts of the single subtype given at construction; HostFilterFactory builds it for
 * one-subtype bases such as Cluster or VirtualMachine.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

public class EntitySubTypeHostFilter extends HostFilter {

    private final EntitySubTypes.SubType subType;

    public EntitySubTypeHostFilter(EntitySubTypes.SubType subType) {
        this.subType = subType;
    }

    @Override
    protected boolean accept(UptimeHost host) {
        return host.is(subType);
    }

}
