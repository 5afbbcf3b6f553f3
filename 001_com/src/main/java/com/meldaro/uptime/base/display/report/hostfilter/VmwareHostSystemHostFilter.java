/*
 * Keeps hosts whose subtype id is 9, 16 or 17, each checked by its own helper.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class VmwareHostSystemHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        int subtypeId = t.getHostSubtypeId();
        // All three checks are computed before they are combined; each is a single comparison on
        // the same id, so only one can be true.
        boolean isEsx = isEsx(subtypeId);
        boolean isCluster = isCluster(subtypeId);
        boolean isComputeResource = isComputeResource(subtypeId);

        return isEsx || isCluster || isComputeResource;
    }

    private boolean isEsx(int subtypeId) {
        return 9L == subtypeId;
    }

    private boolean isComputeResource(int subtypeId) {
        return 17 == subtypeId;
    }

    private boolean isCluster(int subtypeId) {
        return 16 == subtypeId;
    }
}
