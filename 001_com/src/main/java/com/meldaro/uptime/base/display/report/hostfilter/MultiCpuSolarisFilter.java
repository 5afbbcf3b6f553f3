/*
 * Keeps hosts whose collector base class name is "ERDCsolaris" and that have at least two CPUs.
 * Both facts are loaded from the database inside accept, once for each host.
 */
package com.meldaro.uptime.base.display.report.hostfilter;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.configuration.CpuCountByHostIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;

public class MultiCpuSolarisFilter extends HostFilter {

    @Override
    public boolean accept(UptimeHost t) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(t.getErdcBaseId());
        ErdcBase base = loader.load();

        if (base.getClassName().equals("ERDCsolaris")) {
            // The CPU count is loaded only for Solaris hosts; other hosts stop after the base
            // lookup.
            Integer cpuCount = getCpuCount(t.getHostId());
            // The Integer is unboxed here, so a null count throws NullPointerException.
            if (cpuCount >= 2) {
                return true;
            }
        }
        return false;
    }

    private Integer getCpuCount(Long hostId) {
        CpuCountByHostIdLoader loader = new CpuCountByHostIdLoader();
        loader.setHostId(hostId);
        Integer cpuCount = loader.load();
        return cpuCount;
    }
    
}
