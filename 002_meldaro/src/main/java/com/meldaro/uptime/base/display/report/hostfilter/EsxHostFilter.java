package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.UptimeHost;

/**
 * Filters both legacy ESX and HostSystem Esx objects.
 */
public class EsxHostFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost host) {
        return host.is(SubType.VmwareEsx) || host.is(SubType.HostSystem);
    }

}
