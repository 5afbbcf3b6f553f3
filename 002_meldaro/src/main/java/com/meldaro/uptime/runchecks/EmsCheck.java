/*
 * Passes only when the EMS configuration is disabled; an enabled EMS makes acceptable() return
 * false.
 */
package com.meldaro.uptime.runchecks;

import com.meldaro.uptime.configuration.StartupConfig;

public class EmsCheck {

    private final StartupConfig startupConfig;

    public EmsCheck(StartupConfig startupConfig) {
        this.startupConfig = startupConfig;
    }

    public boolean acceptable() {
        if (emsEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean emsEnabled() {
        return startupConfig.getEmsConfig().isEnabled();
    }

}
