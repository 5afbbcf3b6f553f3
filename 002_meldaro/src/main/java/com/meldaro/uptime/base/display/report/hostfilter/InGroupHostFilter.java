/*
 * Keeps only hosts that belong to the entity group id fixed at construction.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class InGroupHostFilter extends HostFilter  {

    private final Long entityGroupId;

    public InGroupHostFilter(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }


    @Override
    protected boolean accept(UptimeHost host) {
        // Long equals compares by value, so distinct boxed ids holding the same number match.
        return host.getEntityGroupId().equals(entityGroupId);
    }

}
