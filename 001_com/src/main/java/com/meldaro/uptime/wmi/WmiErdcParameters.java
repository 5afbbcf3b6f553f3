/*
 * Resolves the WMI login for a monitored host once, when it is constructed.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.AuthenticatingPerfErdcParameters;

public class WmiErdcParameters extends AuthenticatingPerfErdcParameters {
    private final WmiLogin wmiAuthentication;

    public WmiErdcParameters(Parameters map) {
        super(map);
        WmiLogin globalWmiLogin = Uptime.getGlobalWmiConnection();
        // The global login is used only when the flag is set and a global login exists; otherwise
        // the per-host wmi-domain, wmi-username and wmi-password values are read, even if the flag
        // was set.
        if (shouldUseGlobalWmiSettings(map) && globalWmiLogin != null) {
            wmiAuthentication = globalWmiLogin;
        } else {
            String domain = map.getString("wmi-domain");
            String username = map.getString("wmi-username");
            String password = map.getString("wmi-password");
            wmiAuthentication = new WmiLogin(domain, username, password);
        }
    }

    private boolean shouldUseGlobalWmiSettings(Parameters map) {
        return map.getBoolean("use-global-wmi-credentials");
    }

    public WmiLogin getWmiAuthentication() {
        return wmiAuthentication;
    }
}
