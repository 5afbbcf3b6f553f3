/*
 * Matches system hosts of the Agent subtype whose ERDC base name is ERDCsolaris. This gives
 * NavMenuKey its AgentSolaris key.
 */
package com.meldaro.uptime.dataservice.navmenu;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.erdc.ERDCsolaris;

public class AgentSolarisFilter extends NavMenuKeyFilter {

    public boolean accept(UptimeHost host, String erdcBaseName) {
        // The name comparison is last in the && chain, so it runs only for hosts that pass both
        // type checks.
        return host.isSystem() &&
                host.is(EntitySubTypes.SubType.Agent) &&
                isErdcBaseName(erdcBaseName, ERDCsolaris.class);
    }

}
