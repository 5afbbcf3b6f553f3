package com.meldaro.uptime.dataservice.saver.entity;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.license.HostCensusInfo;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicenseProxyCommandExecutor;
import com.meldaro.uptime.vmware.VmwareObject;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Checks the license when an element that is not monitored is about to be switched to monitored;
 * any other change needs no check. A UI-only instance asks the monitoring station, any other
 * instance uses the local checker.
 */
public class SwitchingToMonitoredChecker {

    private static final Logger logger = LogManager.getLogger(SwitchingToMonitoredChecker.class);

    private static final String LICENSE_VIOLATION_MESSAGE = "Setting this entity as monitored will violate the current license";
    private static final String PROXY_ERROR_MESSAGE = "Error communicating with the Monitoring Station (check UI-Only Instance configuration parameters)";

    /**
     * Errors are only appended to, never cleared, and each call adds at most one message.
     */
    public void checkLicensingAndAddError(VmwareObject vmwareObject, String enteredHostname, boolean monitored, ValidationErrors errors) {
        UptimeHost host = vmwareObject.getUptimeHost();
        // Only the switch from not monitored to monitored is checked; a host that is already
        // monitored, or a request to leave it unmonitored, adds no error.
        if (host.isMonitored() || !monitored) {
            return;
        }
        // The census uses the hostname the user entered, not the host's stored one.
        HostCensusInfo hostCensusInfo = new HostCensusInfo(enteredHostname, host.getSystemType(), host.getSubType(), true);
        if (!Uptime.getConfiguration().isUiOnlyInstance()) {
            if (LicenseManager.checker().licenseWillBeViolated(hostCensusInfo)) {
                errors.add(LICENSE_VIOLATION_MESSAGE);
            }
            // Returns here, so a local check is never followed by a station check.
            return;
        }
        try {
            if (LicenseProxyCommandExecutor.licenseWillBeViolated(hostCensusInfo)) {
                errors.add(LICENSE_VIOLATION_MESSAGE);
            }
        } catch (Exception e) {
            // A station that cannot answer gives no permission to monitor.
            logger.debug("License check on the Monitoring Station failed", e);
            errors.add(PROXY_ERROR_MESSAGE);
        }
    }
}
