/*
 * Keeps hosts whose subtype, looked up by id in a new EntitySubTypes for each host, reports itself
 * as an LPAR.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

public class AixLparHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        EntitySubTypes subtypes = new EntitySubTypes();
        return subtypes.getSubTypeById(t.getHostSubtypeId()).isLpar();
    }
}
