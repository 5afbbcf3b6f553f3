/*
 * Drops hosts whose subtype is in the unmonitorable set loaded by preAcceptHook, and every service
 * level agreement or application.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UnmonitorableSubtypeIds;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.Collection;

public class DefaultHostFilter extends HostFilter {

    private Collection<Long> excludeSubtypes;

    @Override
    protected void preAcceptHook() {
        excludeSubtypes = UnmonitorableSubtypeIds.getSubtypeIds();
    }

    @Override
    boolean accept(UptimeHost t) {
        // Boxing to Long matters: a collection of Long never contains an Integer, so contains
        // would always be false.
        Long subtypeId = Long.valueOf(t.getHostSubtypeId());
        return !excludeSubtypes.contains(subtypeId) && !t.isServiceLevelAgreement() && !t.isApplication();
    }
}
