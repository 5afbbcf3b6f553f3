/*
 * Tries a WMI connection to one IP using the tracker's shared login and records the outcome on
 * that IP's result.
 */
package com.meldaro.uptime.base.command.autodiscovery;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResult;
import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.erdc.communication.WmiConnectionValidator;
import com.meldaro.uptime.wmi.WmiLogin;

public class WmiDiscoveryTask extends AutoDiscoveryTask {

    public WmiDiscoveryTask(AutoDiscoveryResultTracker tracker, String ip) {
        super(tracker, ip);
    }
    
    @Override
    protected void doCheck(String ip) {
        WmiLogin wmiLogin = tracker.getWmiLogin();
        
        WmiConnectionValidator validator = new WmiConnectionValidator(wmiLogin);
        boolean canConnect = validator.canConnect(ip);
        AutoDiscoveryResult systemResult = tracker.getSystemByIp(ip);
        // The flag is written in both cases, so a failed connection stores false rather than
        // leaving the previous value.
        systemResult.setWmiDiscovered(canConnect);
    }

}
