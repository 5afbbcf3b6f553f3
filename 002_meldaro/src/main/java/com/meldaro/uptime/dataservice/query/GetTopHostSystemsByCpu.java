/*
 * Supplies HostSystem as the object type for the inherited top-by-CPU query, which is reported as
 * GET_TOP_HOST_SYSTEMS_BY_CPU.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.vmware.HostSystem;

public class GetTopHostSystemsByCpu extends TopVmwareObjectByCpu<HostSystem> {
    @Override
    protected Class<HostSystem> getVmwareObjectClass() {
        return HostSystem.class;
    }

    @Override
    public String getName() {
        return "GET_TOP_HOST_SYSTEMS_BY_CPU";
    }
}
