/*
 * Accepts a host only when its id is in the given collection of visible ids and its type suits a
 * service group. Suitable types are a system, a node, or a VMware object of subtype
 * VirtualMachine, HostSystem or VirtualCenter.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.HostSystem;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.VirtualCenter;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.VirtualMachine;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.Collection;

public class EligibleHostForServiceGroupByTypeFilter extends HostFilter {

    /**
     * Kept by reference, so later changes to the caller's collection change the result; contains
     * runs once per host.
     */
    private final Collection<Long> visibleHostIds;

    public EligibleHostForServiceGroupByTypeFilter(Collection<Long> visibleHostIds) {
        this.visibleHostIds = visibleHostIds;
    }

    @Override
    protected boolean accept(UptimeHost host) {
        return isVisible(host, visibleHostIds) && isValidHostType(host);
    }

    private boolean isVisible(UptimeHost host, Collection<Long> visibleHostIds) {
        return visibleHostIds.contains(host.getHostId());
    }

    private boolean isValidHostType(UptimeHost host) {
        return host.isSystem()
                || isAllowedVmwareObject(host)
                || host.isNode();
    }

    private boolean isAllowedVmwareObject(UptimeHost host) {
        // Cluster and ResourcePool objects fail here even though they are VMware objects.
        return host.isVmwareObject()
                && (host.is(VirtualMachine)
                || host.is(HostSystem)
                || host.is(VirtualCenter));
    }

}
