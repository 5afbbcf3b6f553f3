/*
 * Decides whether this instance may talk to the monitoring core, using the UI-only and developer
 * flags from its configuration and a license-proxy probe.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;

public class UiOnlyInstanceCheck {
    private final UptimeConfig config;

    public UiOnlyInstanceCheck(UptimeConfig uptimeConfig) {
        config = uptimeConfig;
    }

    public boolean canCommunicateWithCore() {
        // Short-circuits, so the monitoring-station probe runs only for a UI-only, non-developer
        // instance.
        return isNotUiOnlyInstance(config) || isDeveloper(config) || LicenseProxyCommandExecutor.isMonitoringStationUp();
    }

    private boolean isNotUiOnlyInstance(UptimeConfig config) {
        return !config.isUiOnlyInstance();
    }

    private boolean isDeveloper(UptimeConfig config) {
        return config.isDeveloper();
    }
}
