/*
 * Decides at startup whether this instance can reach the monitoring core. It first checks the
 * config: instances that are not UI-only, and developer setups, pass at once. Otherwise it runs
 * two license proxy commands, and any exception from them is logged as fatal and counted as a
 * failure.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UiOnlyInstanceCheck  {
    private final static Logger logger = LogManager.getLogger(UiOnlyInstanceCheck.class);
    private final UptimeConfig config;

    public UiOnlyInstanceCheck(UptimeConfig uptimeConfig) {
        this.config = uptimeConfig;
    }

    /**
     * In the remote case, the reload runs first and the system validity check for id 1 runs
     * second; both must finish without throwing for the result to be true.
     */
    public boolean canCommunicateWithCore() {
        if (isNotUiOnlyInstance(config) || isDeveloper(config))
            return true;
        try {
            LicenseProxyCommandExecutor.runReload();
            LicenseProxyCommandExecutor.runCheckValidityIfSystemMonitored(EntityTypes.SystemType.System, 1);
            return true;
        } catch (Exception e) {
            logger.fatal("Unable to communicate with Monitoring Station. Check your UI-Only Instance configuration");
            return false;
        }
    }

    private boolean isNotUiOnlyInstance(UptimeConfig config) {
        return !config.isUiOnlyInstance();
    }

    private boolean isDeveloper(UptimeConfig config) {
        return config.isDeveloper();
    }
}
