/*
 * Matches application hosts whose ERDC base name is ERDCapplication. No subtype is checked, so a
 * host with a null subtype can still match.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCapplication;

public class ApplicationFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isApplication() &&
                isErdcBaseName(erdcBaseName, ERDCapplication.class);
    }

}
