/*
 * Keeps hosts whose subtype id is 9 or 15; the int id is widened to long for each comparison.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class Esx3HostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        int hostSubtypeId = t.getHostSubtypeId();
        return hostSubtypeId == 9L
                || hostSubtypeId == 15L;
    }
}
