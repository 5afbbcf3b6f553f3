/*
 * Keeps only hosts that report themselves as applications.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;

public class ApplicationHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        return t.isApplication();
    }
}
