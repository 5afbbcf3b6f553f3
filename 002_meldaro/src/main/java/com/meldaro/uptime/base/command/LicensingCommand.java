/*
 * Base for licensing commands: the final execute checks that this is a monitoring instance before
 * it hands off to executeLicensing, and it fails with a RuntimeException otherwise.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.license.LicenseManager;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

public abstract class LicensingCommand extends BaseCommand {

    @Override
    public final void execute() throws IOException {
        if (!(Uptime.getConfiguration().isMonitoringInstance())) {
            throw new RuntimeException("Licensing command " + getClass().getName() + " may only be run on" +
                    " monitoring instance" + getExtraErrorMessage());

        }

        executeLicensing();
    }

    private String getExtraErrorMessage() {
        if (StringUtils.isEmpty(Uptime.getStartupConfig().getUiOnlyInstanceMonitoringStationHost())) {
            // The setting hint is added only when the UI-only monitoring station host option is
            // empty.
            return "; please set uiOnlyInstance.monitoringStationHost option";
        }
        return "";
    }

    protected abstract void executeLicensing() throws IOException;

    protected void saveLicense(String license) throws IOException {
        LicenseManager.saveLicense(license);
    }

}
