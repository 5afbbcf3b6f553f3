/*
 * Accepts hosts whose ERDC base is named ERDCsolaris and that report at least two CPUs, loading
 * the base and the CPU count through fresh loaders on every call.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.CpuCountByHostIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;

/**
 * Filters in Solaris hosts that have 2 or more CPUs
 */
public class MultiCpuSolarisFilter extends HostFilter {
    @Override
    public boolean accept(UptimeHost host) {
        ErdcBaseLoader query = new ErdcBaseLoader();
        query.setErdcBaseId(host.getErdcBaseId());
        ErdcBase base = query.load();
        // The CPU count is loaded only for Solaris bases, so other hosts cost a single lookup.
        if (base.isNameEqual("ERDCsolaris")) {
            Integer cpuCount = getCpuCount(host.getHostId());
            // A count of exactly 2 passes, while 1 or fewer falls through to false.
            if (cpuCount >= 2) {
                return true;
            }
        }
        return false;
    }

    private Integer getCpuCount(Long hostId) {
        CpuCountByHostIdLoader query = new CpuCountByHostIdLoader();
        query.setHostId(hostId);
        return query.load();
    }

}
