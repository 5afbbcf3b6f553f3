/*
 * Matches system hosts of the Agent subtype whose ERDC base name is ERDCwindows. It makes the same
 * host checks as AgentSolarisFilter and differs only in the class name it compares.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCwindows;

public class AgentWindowsFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.Agent) &&
                isErdcBaseName(erdcBaseName, ERDCwindows.class);
    }

}
