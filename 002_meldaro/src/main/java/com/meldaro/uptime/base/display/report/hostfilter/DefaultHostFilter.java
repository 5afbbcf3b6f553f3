/*
 * Accepts a host unless it is a service level agreement, an application, or has one of six vSphere
 * subtypes held in a fixed set. HostFilterFactory falls back to this filter when a base matches no
 * specific category.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.Cluster;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.ComputeResource;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.ResourcePool;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.VirtualApp;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.VmwareDatacenter;
import static com.meldaro.uptime.base.entity.EntitySubTypes.SubType.VmwareFolder;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.EnumSet;
import java.util.Set;

public class DefaultHostFilter extends HostFilter {

    /**
     * EnumSet gives constant-time lookup, so a host with subtype Cluster fails whatever its other
     * flags are.
     */
    private static final Set<SubType> unmonitorableVsphereSubTypes = EnumSet.of(
            VmwareDatacenter,
            Cluster,
            ComputeResource,
            ResourcePool,
            VirtualApp,
            VmwareFolder
    );

    @Override
    protected boolean accept(UptimeHost host) {
        return isMonitorable(host.getSubType()) &&
            !host.isServiceLevelAgreement() &&
            !host.isApplication();
    }

    private boolean isMonitorable(SubType subType) {
        // EnumSet.contains returns false for null, so a host with no subtype counts as
        // monitorable.
        return !unmonitorableVsphereSubTypes.contains(subType);
    }

}
