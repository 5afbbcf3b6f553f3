/*
 * Gives a host's CPU count from its basic system configuration, using the caller's session. It
 * returns 0 when no configuration exists or the count is null.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class CpuCountByHostIdLoader extends Loader<Integer> {

    private Long hostId;

    /**
     * A missing configuration and a missing count both give 0, so callers cannot tell those cases
     * apart from a real zero.
     */
    public Integer load(Session session) {
        SystemConfigurationBasicInfoByHostLoader systemConfigLoader = new SystemConfigurationBasicInfoByHostLoader();
        systemConfigLoader.setHostId(hostId);
        SystemConfiguration config = systemConfigLoader.load(session);
        if (config == null) {
            return 0;
        }

        Integer cpuCount = config.getCpuCount();
        if (cpuCount == null) {
            return 0;
        }

        return cpuCount;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

}
